package app.settings2;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the config's launch or exit prompt list: the launch number at which each prompt shows.
 */
public class PromptItem {
    /**
     * Every field stays the text the config gives; none is parsed here.
     */
    @SerializedName("rate")
    public String rate;
    @SerializedName("cp_start")
    public String cpStart;
    @SerializedName("cp_exit")
    public String cpExit;
    @SerializedName("other_prompt")
    public String otherPrompt;
    @SerializedName("remove_ads")
    public String removeAds;
}
