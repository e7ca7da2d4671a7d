package app.push;

import com.google.gson.annotations.SerializedName;

/**
 * A notification as the engine's server sends it (request 3): status "0" and a type "type1" to
 * "type5" pick the handler; a tap opens click_type / click_value through app.ui.MapperActivity.
 */
public class PushMessage {
    /**
     * A string, compared with "0" rather than parsed as a number.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;
    /**
     * Either click field may be absent, and then it is null. Both are put on the tap intent as
     * they are.
     */
    @SerializedName("click_type")
    public String clickType;
    @SerializedName("click_value")
    public String clickValue;
}
