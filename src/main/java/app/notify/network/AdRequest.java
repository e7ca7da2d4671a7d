/*
 * Sends one POST to the engine server. The type, 1 to 7, picks the endpoint by its position in
 * send's array, and the type also goes into the form and back to the callback. Client builds a
 * form-encoded body from the device fields and Params. It posts the form on a new background
 * thread and returns the reply text, or the exception text, on the main thread through
 * AdResponseListener.
 */
package app.notify.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralrovo.speakcallername.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.ads2.AnalyticsLogger;
import app.notify.request.RequestBody;
import app.utils.DeviceInfo;

/**
 * One request to the engine's server, whose address is the string resource engine_server_url.
 * Types: 1 master config, 2 GCM registration, 3 notification detail, 4 install referrer,
 * 5 referral ads update, 6 in-house ad, 7 topics. The reply (or the error) goes to the callback.
 */
public class AdRequest {
    public final String masterEndpoint = "master";
    public final String gcmEndpoint = "gcm";
    public final String notificationEndpoint = "notification";
    public final String installReferEndpoint = "install_referrer";
    public final String referAdsEndpoint = "referral_ads";
    public final String inhouseEndpoint = "inhouse";
    public final String topicEndpoint = "topics";

    public final Context context;
    public final AdResponseListener callback;
    public final int type;
    public final Client client = new Client();
    public final Params params = new Params();

    public AdRequest(Context context, AdResponseListener callback, int type) {
        // The application context is kept, so a request still running does not hold an activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.type = type;
    }

    /** The request is sent only while the device is online. */
    public boolean canSend() {
        return AnalyticsLogger.isOnline(context);
    }

    public void setAdId(String adId) {
        params.adId = adId;
    }

    /** Sends this request to its type's endpoint. */
    public void send(RequestBody body) {
        // The order must match the type numbers: type 1 is endpoints[0] (master) and type 7 is
        // endpoints[6] (topics). A type outside 1 to 7 throws ArrayIndexOutOfBoundsException.
        String[] endpoints = {masterEndpoint, gcmEndpoint, notificationEndpoint, installReferEndpoint,
                referAdsEndpoint, inhouseEndpoint, topicEndpoint};
        // When offline nothing is sent, and the callback never hears back.
        if (canSend()) {
            client.execute(endpoints[type - 1], body, callback);
        }
    }

    /** Values that one request type adds to the device parameters. */
    public static class Params {
        /**
         * Unset values are sent as they stand: gcm_id as NA, notification_id and ad_id as empty
         * values.
         */
        public String gcmId = "NA";
        public String notificationId = "";
        public String adId = "";
    }

    public class Client {
        /**
         * Joined with commas into the topics field; an empty list sends an empty value.
         */
        public ArrayList<String> topicList = new ArrayList<>();

        public void execute(String endpoint, RequestBody body, final AdResponseListener listener) {
            // Built on the calling thread, so the fields hold the values current when execute
            // runs, not when the thread starts.
            final Uri.Builder form = new Uri.Builder()
                    .appendQueryParameter("type", String.valueOf(type))
                    .appendQueryParameter("package", context.getPackageName())
                    .appendQueryParameter("app_version", DeviceInfo.getAppVersion(context))
                    .appendQueryParameter("os", DeviceInfo.getOsVersion())
                    .appendQueryParameter("device", DeviceInfo.getDeviceName(context))
                    .appendQueryParameter("referrer", PreferenceManager.getDefaultSharedPreferences(context).getString("key_referrerId_3", "NA"))
                    .appendQueryParameter("gcm_id", params.gcmId)
                    .appendQueryParameter("notification_id", params.notificationId)
                    .appendQueryParameter("ad_id", params.adId)
                    .appendQueryParameter("topics", TextUtils.join(",", topicList));
            // The endpoint is appended with no separator, so the resource URL must end in a slash;
            // for example, a base ending in /api/ with type 3 gives /api/notification.
            final String url = context.getString(R.string.engine_server_url) + endpoint;
            // Replies are posted through a main-looper handler, so listeners may touch views.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        // getEncodedQuery gives percent-encoded name=value pairs joined by &,
                        // which is exactly the x-www-form-urlencoded body.
                        out.write(form.build().getEncodedQuery().getBytes("UTF-8"));
                    }
                    int code = connection.getResponseCode();
                    // Any status other than 200 goes to onError as "HTTP" plus the code, e.g.
                    // "HTTP 404".
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + code);
                    }
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        // Reads 4 KB at a time until read returns -1 at end of stream.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            reply.write(buffer, 0, n);
                        }
                    }
                    String response = reply.toString("UTF-8");
                    // fromCache is always false for a live reply.
                    mainHandler.post(() -> listener.onResponse(response, type, false));
                } catch (Exception e) {
                    // Connection, I/O and status failures all end here; onError receives the
                    // exception's toString.
                    mainHandler.post(() -> listener.onError(String.valueOf(e), type));
                }
            }).start();
        }
    }
}
