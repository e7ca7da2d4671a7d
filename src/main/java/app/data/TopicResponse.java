package app.data;

import com.google.gson.annotations.SerializedName;

/**
 * Decoded reply of the topics request: {"status": "0", "info": {"value": "notiId#yes#delay"}}.
 */
public class TopicResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("info")
    public Info info;

    public static class Info {
        /**
         * Three '#'-separated parts, in the order the class comment shows.
         */
        @SerializedName("value")
        public String value;
    }
}
