package app.settings2;

import com.google.gson.annotations.SerializedName;

/**
 * A launch number on which the exit full ad shows.
 */
public class ExitAdsItem {
    /**
     * Kept as the text the config sends; nothing here parses it.
     */
    @SerializedName("count")
    public String count;
}
