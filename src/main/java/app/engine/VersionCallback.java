/*
 * Handles the version check request for EngineHandler. A response is parsed as an ApiResponse, its
 * data decoded, and the text handed to AdsResponseSaver.handleVersionResponse with a callback that
 * sends the master request answered by MasterLogCallback. When the response can't be read or the
 * request fails, a previously saved ads response or the built-in default is saved instead.
 */
package app.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.notify.request.RequestBody;

import app.notify.response.ApiResponse;

import app.notify.network.AdRequest;

import app.notify.network.AdResponseListener;

import app.settings2.AdConstants;

import app.settings2.AdsResponseSaver;

public class VersionCallback implements AdResponseListener {

    public final EngineHandler engine;

    public VersionCallback(EngineHandler handler) {
        this.engine = handler;
    }

    @Override
    public void onResponse(Object obj, int rcode, boolean fromCache) {
        System.out.println("response version OK "+obj);
        AdsResponseSaver saver = engine.responseSaver;
        Context context = engine.context;
        String response = obj.toString();
        // The master request is sent only if handleVersionResponse calls onFlowStart; it carries
        // an empty RequestBody, and its answer arrives at a new MasterLogCallback for the same
        // engine.
        AdsResponseSaver.FlowCallback callback = new AdsResponseSaver.FlowCallback() {
            @Override
            public void onFlowStart() {
                System.out.println("checking version flow domasterRequest");
                RequestBody body = new RequestBody();
                new AdRequest(engine.context,new MasterLogCallback(engine), 1).send(body);
            }
        };
        if (response != null) {
            try {
                ApiResponse apiResponse = saver.gson.fromJson(response, ApiResponse.class);
                System.out.println("parsing Version data encrypt " + apiResponse.data);
                String value = new String(saver.decoder.decode(apiResponse.data));
                System.out.println("parsing Version data decrypt value " + value);
                saver.handleVersionResponse(context, value, callback);
            } catch (Exception e) {
                System.out.println("exception version response " + e);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The fallback reads "_ads_response_3" from the default shared preferences; when
                // that key is missing, a fresh AdConstants supplies the default response.
                saver.saveAdsResponse(context, preferences.getString("_ads_response_3", new AdConstants(context).getDefaultResponse()));
            }
        } else {
            // A null response string takes the same fallback as a parse failure.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            saver.saveAdsResponse(context, preferences.getString("_ads_response_3", new AdConstants(context).getDefaultResponse()));
        }

    }

    @Override
    public void onError(String error, int type) {
        System.out.println("response version ERROR " + error);
        // Errors use prefsHelper rather than the preference key read above: a stored value other
        // than DEFAULT_VALUE is reused, otherwise the engine's default response is saved.
        if(!engine.prefsHelper.getStoredValue().equalsIgnoreCase(AdConstants.DEFAULT_VALUE)){
            engine.responseSaver.saveAdsResponse(engine.context,engine.prefsHelper.getStoredValue());
        }else {
            engine.responseSaver.saveAdsResponse(engine.context, engine.adConstants.getDefaultResponse());
        }
    }


}
