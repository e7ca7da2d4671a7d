/*
 * Handles the master ads request for EngineHandler. A response is logged and its full text saved
 * through engine.responseSaver. On error, prefsHelper's stored value is saved again unless it
 * equals AdConstants.DEFAULT_VALUE (ignoring case), in which case adConstants supplies the default
 * response.
 */
package app.engine;

import android.util.Log;

import app.notify.network.AdResponseListener;

import app.settings2.AdConstants;

public class MasterLogCallback implements AdResponseListener {

    public final EngineHandler engine;

    public MasterLogCallback(EngineHandler handler) {
        this.engine = handler;
    }

    @Override
    public void onResponse(Object obj, int rcode, boolean fromCache) {
        System.out.println("response master OK " + obj.toString() + " :" + rcode);
        String output = null;
        StringBuilder sb = new StringBuilder();
        sb.append("response master OK long ");
        // Logs the response in chunks of 1000 characters
        for (int i = 0; i <= obj.toString().length() / 1000; i++) {
            int start = i * 1000;
            int end = (i + 1) * 1000;
            if (end > obj.toString().length()) {
                end = obj.toString().length();
            }
            output = obj.toString().substring(start, end);
            Log.d("EngineConstant", "Hello getLongPrint engine data " + obj.toString().substring(start, end));
        }
        sb.append(output);
        System.out.println(sb.toString());
        // The whole response text, not a chunk, is what gets saved.
        engine.responseSaver.saveAdsResponse(engine.context, obj.toString());
    }

    @Override
    public void onError(String error, int type) {
        System.out.println("response master Failed " + error + " :type " + type);
        if (!engine.prefsHelper.getStoredValue().equalsIgnoreCase(AdConstants.DEFAULT_VALUE)) {
            engine.responseSaver.saveAdsResponse(engine.context, engine.prefsHelper.getStoredValue());
        } else {
            engine.responseSaver.saveAdsResponse(engine.context, engine.adConstants.getDefaultResponse());
        }
    }

}
