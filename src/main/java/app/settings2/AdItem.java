package app.settings2;

import com.google.gson.annotations.SerializedName;

/**
 * One in-house ad: type "html" with its content, or an image with its click URL.
 */
public class AdItem {
    @SerializedName("type")
    public String type;
    @SerializedName("content")
    public String content;
    @SerializedName("image_url")
    public String imageUrl;
    /**
     * Fields missing from the reply stay null.
     */
    @SerializedName("click_url")
    public String clickUrl;
}
