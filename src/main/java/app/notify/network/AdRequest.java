package app.notify.network;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralrovo.speakcallername.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ads2.AnalyticsLogger;
import app.notify.request.RequestBody;
import app.utils.DeviceInfo;

/**
 * One request to the engine's server, whose address is the string resource engine_server_url.
 * Types: 1 master config, 2 GCM registration, 3 notification detail, 4 install referrer,
 * 5 referral ads update, 6 in-house ad, 7 topics. The reply (or the error) goes to the callback.
 */
public class AdRequest {
    public static RequestQueue queue;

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
        String[] endpoints = {masterEndpoint, gcmEndpoint, notificationEndpoint, installReferEndpoint,
                referAdsEndpoint, inhouseEndpoint, topicEndpoint};
        if (canSend()) {
            client.execute(endpoints[type - 1], body, callback);
        }
    }

    /** Values that one request type adds to the device parameters. */
    public static class Params {
        public String gcmId = "NA";
        public String notificationId = "";
        public String adId = "";
    }

    public class Client {
        public ArrayList<String> topicList = new ArrayList<>();

        public void execute(String endpoint, RequestBody body, final AdResponseListener listener) {
            final Map<String, String> form = new HashMap<>();
            form.put("type", String.valueOf(type));
            form.put("package", context.getPackageName());
            form.put("app_version", DeviceInfo.getAppVersion(context));
            form.put("os", DeviceInfo.getOsVersion());
            form.put("device", DeviceInfo.getDeviceName(context));
            form.put("referrer", PreferenceManager.getDefaultSharedPreferences(context).getString("key_referrerId_3", "NA"));
            form.put("gcm_id", params.gcmId);
            form.put("notification_id", params.notificationId);
            form.put("ad_id", params.adId);
            form.put("topics", TextUtils.join(",", topicList));
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }
            StringRequest request = new StringRequest(Request.Method.POST, context.getString(R.string.engine_server_url) + endpoint,
                    response -> listener.onResponse(response, type, false),
                    error -> listener.onError(String.valueOf(error), type)) {
                @Override
                protected Map<String, String> getParams() {
                    return form;
                }
            };
            request.setShouldCache(false);
            queue.add(request);
        }
    }
}
