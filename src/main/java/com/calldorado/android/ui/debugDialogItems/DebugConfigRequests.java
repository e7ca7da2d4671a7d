/*
 * Talks to a debug-config service through Volley and holds small helpers for the debug screens.
 * fetchDebugConfig GETs the config, flags parsed DebugConfigItem entries as coming from it and
 * hands the list to CommReplyHandler; sendDebugConfig POSTs the object built by DebugConfigJson.
 * Both call onStart before queueing and onDone once the request ends, whatever the outcome. The
 * other helpers build a padded ScrollView, keep a NetworkModelList in shared preferences as a
 * string and format a millisecond timestamp.
 */
package com.calldorado.android.ui.debugDialogItems;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.ads.NetworkModelList;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calldorado.android.Logger;
import com.calldorado.android.actionreceiver.chain.CommReplyHandler;
import com.calldorado.data.DebugConfigItem;
import com.calldorado.util.DebugConfigJson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugConfigRequests {

    /**
     * onStart runs before the request is queued and onDone after it succeeds or fails, so a caller
     * can show and hide progress between them.
     */
    public interface DebugRequestCallback {
        void onDone();
        void onStart();
    }

    public static final AtomicInteger requestCounter = new AtomicInteger(1);
    public static final String tag = DebugConfigRequests.class.getSimpleName();

    /**
     * Each call builds and starts its own RequestQueue with a 1 MiB disk cache in the app's cache
     * directory.
     */
    public static void fetchDebugConfig(final Context context, final DebugRequestCallback callback) {
        Cache cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue requestQueue = new RequestQueue(cache, network);
        requestQueue.start();

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, "https://debugconf.service.example/api/rootObject", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.debug(tag, "Response: " + response.toString());

                JSONObject jsonObj = null;
                try {
                    // If the response has no debug_config object, jsonObj stays null and is still
                    // passed to the parser.
                    jsonObj = response.getJSONObject("debug_config");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ArrayList<Object> replyList = null;
                try {
                    // Any parse failure is caught, leaving replyList null and taking the error
                    // branch below.
                    replyList = DebugConfigJson.parseDebugConfig(context, jsonObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (replyList != null) {
                    // Only DebugConfigItem entries are flagged; other reply objects pass through
                    // unchanged.
                    for (Object replyItem : replyList) {
                        if (replyItem instanceof DebugConfigItem) {
                            ((DebugConfigItem) replyItem).fromDebugConfig = true;
                        }
                    }

                    Logger.info(tag, "Debug config parsed: " + replyList.toString());
                    new CommReplyHandler(context).processReply2(null, replyList, null);
                } else {
                    Logger.error(tag, "Parsing error, replylist is null");
                }

                // Reached after both parse success and failure, so onDone follows every response.
                callback.onDone();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(tag, "error=" + error.toString());
                callback.onDone();
            }
        });

        callback.onStart();
        requestQueue.add(jsObjRequest);
    }

    public static ScrollView createScrollView(Context context) {
        ScrollView scrollView = new ScrollView(context);

        // Width fills the parent and height is 0 with weight 2, so inside a vertical LinearLayout
        // the view takes its weighted share of the spare height.
        LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                2f
        );
        // 20dp becomes pixels rounded up: at a density of 2.625, 20 × 2.625 = 52.5 gives 53 px.
        // Without a context the margins and padding fall to 0.
        scrollViewLayoutParams.topMargin = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, context.getResources().getDisplayMetrics())) : 0;
        scrollViewLayoutParams.bottomMargin = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, context.getResources().getDisplayMetrics())) : 0;

        // Fill-viewport stretches the content to at least the visible height.
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(scrollViewLayoutParams);
        scrollView.setPadding(
                context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, context.getResources().getDisplayMetrics())) : 0,
                0,
                context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, context.getResources().getDisplayMetrics())) : 0,
                0
        );

        return scrollView;
    }

    /**
     * Stored as networkList.toString(), which loadNetworkList must be able to read back with
     * parse; apply writes the preference asynchronously.
     */
    public static void saveNetworkList(Context context, NetworkModelList networkList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("NETWORK_SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("NETWORK_STORED_LIST_AS_STRING", networkList.toString());
        editor.apply();
    }

    public static NetworkModelList loadNetworkList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("NETWORK_SHARED_PREFS", Context.MODE_PRIVATE);
        // When nothing has been saved, parse receives null.
        return new NetworkModelList().parse(sharedPreferences.getString("NETWORK_STORED_LIST_AS_STRING", null));
    }

    /**
     * Returns HH:mm:ss.millis in the device's default time zone; the millisecond part is not
     * padded, so 5 ms shows as .5 and 250 ms as .250. An empty or non-numeric string gives an
     * empty result, while null throws because isEmpty runs before the try.
     */
    public static String formatTimestamp(String timestamp) {
        String formatted = "";
        if (!timestamp.isEmpty()) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(Long.parseLong(timestamp));
                formatted = String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)) + ":" +
                        String.format("%02d", cal.get(Calendar.MINUTE)) + ":" +
                        String.format("%02d", cal.get(Calendar.SECOND)) + "." +
                        cal.get(Calendar.MILLISECOND);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return formatted;
    }

    public static void sendDebugConfig(final Context context, final DebugRequestCallback callback) {
        Cache cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue requestQueue = new RequestQueue(cache, network);
        requestQueue.start();

        // If building fails, objectToSend stays null and the POST is still queued without a body.
        JSONObject objectToSend = null;
        try {
            objectToSend = DebugConfigJson.buildDebugConfig(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (objectToSend != null) {
            Logger.info(tag, "Obj to send: " + objectToSend.toString());
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, "https://debugconf.service.example/api/rootObject", objectToSend, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response is only logged; nothing is parsed from it.
                if (response != null) {
                    Logger.info(tag, "onResponse: " + response.toString());
                }

                callback.onDone();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(tag, "error=" + error.toString());
                callback.onDone();
            }
        });

        callback.onStart();
        requestQueue.add(jsObjRequest);
    }
}
