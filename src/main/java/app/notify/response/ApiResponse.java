package app.notify.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Outer reply of the engine server: {"data": "<encoded payload>"}, decoded with PayloadDecoder.
 */
public class ApiResponse {
    /**
     * Stays null when the reply has no "data" key.
     */
    @Expose
    @SerializedName("data")
    public String data;
}
