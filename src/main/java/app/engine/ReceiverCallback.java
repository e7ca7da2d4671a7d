/*
 * Handles a GCM request for EngineHandler. A response's text is saved as the GCM response through
 * engine.responseSaver, and an error clears the topicPrefs flag with setFlag(false).
 */
package app.engine;

import app.notify.network.AdResponseListener;

public class ReceiverCallback implements AdResponseListener {

    public final EngineHandler engine;


    public ReceiverCallback(EngineHandler handler) {
        this.engine = handler;
    }

    @Override
    public void onResponse(Object obj, int rcode, boolean fromCache) {
        engine.responseSaver.saveGcmResponse(engine.context,obj.toString());
    }

    @Override
    public void onError(String error, int type) {
        System.out.println("response GCM Failed receiver "+error);
        engine.topicPrefs.setFlag(false);
    }

}
