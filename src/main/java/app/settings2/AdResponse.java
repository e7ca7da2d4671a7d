package app.settings2;

import com.google.gson.annotations.SerializedName;

/**
 * Decoded reply of the in-house ad request.
 */
public class AdResponse {
    @SerializedName("status")
    public String status;
    /**
     * Stays null when the reply has no "item" key.
     */
    @SerializedName("item")
    public AdItem item;
}
