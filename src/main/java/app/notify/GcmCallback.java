/*
 * Handles a GCM request from the messaging service. A response's text is saved through
 * service.responseSaver using the application context, and an error clears the service prefs flag
 * with setFlag(false).
 */
package app.notify;

import app.MyFirebaseMessagingService;

import app.notify.network.AdResponseListener;

public class GcmCallback implements AdResponseListener {

    public final MyFirebaseMessagingService service;


    public GcmCallback(MyFirebaseMessagingService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Object obj, int rcode, boolean fromCache) {
        service.responseSaver.saveGcmResponse(service.getApplicationContext(),obj.toString());
    }

    @Override
    public void onError(String error, int type) {
        System.out.println("response GCM Failed receiver "+error);
        service.prefs.setFlag(false);
    }

}
