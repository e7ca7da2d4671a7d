/*
 * Handles the referral request for EngineHandler. A response is parsed as ApiResponse JSON, its
 * data field is decoded by the saver's decoder into text, and that text is passed to
 * AdsResponseSaver.handleFcmResponse. A request error clears the referral flag in topicPrefs.
 */
package app.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.notify.response.ApiResponse;

import app.notify.network.AdResponseListener;

import app.settings2.AdsResponseSaver;

public class ReferralCallback implements AdResponseListener {

    public final EngineHandler engine;

    public ReferralCallback(EngineHandler handler) {
        this.engine = handler;
    }

    @Override
    public void onResponse(Object obj, int rcode, boolean fromCache) {
        System.out.println( "response referal success ");
        AdsResponseSaver saver = engine.responseSaver;
        Context context = engine.context;
        String response = obj.toString();
        if (response != null) {
            try {
                // Parsing, decoding and handling share one try, so a failure at any step skips
                // handleFcmResponse entirely.
                ApiResponse apiResponse = saver.gson.fromJson(response, ApiResponse.class);
                System.out.println("parsing FCM data encrypt " + apiResponse.data);
                String value = new String(saver.decoder.decode(apiResponse.data));
                System.out.println("parsing FCM data decrypt value " + value);
                saver.handleFcmResponse(context, value);
            } catch (Exception e) {
                // On a parse, decode or handling failure, "_referal_register_3" is set to false in
                // the default shared preferences.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("_referal_register_3", false);
                editor.commit();
            }
        }
    }

    @Override
    public void onError(String errorMsg, int code) {
        System.out.println("response referal Failed app launch 1 " + errorMsg);
        // Network errors go through topicPrefs.setReferralFlag rather than the direct preference
        // write in the catch above.
        engine.topicPrefs.setReferralFlag(false);
    }

}
