package app.settings2;

import com.google.gson.annotations.SerializedName;

/**
 * A launch number on which the launch full ad shows.
 */
public class LaunchAdsItem {
    /**
     * Kept as the text the config sends; nothing here parses it.
     */
    @SerializedName("count")
    public String count;
}
