/*
 * Gson-mapped status reply. The JSON keys status, app_status and message fill three strings, which
 * stay null when absent.
 */
package app.settings2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("app_status")
    public String appStatus;
    @Expose
    @SerializedName("message")
    public String message;
}
