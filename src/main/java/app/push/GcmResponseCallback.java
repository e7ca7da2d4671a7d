/*
 * Success hands the response text and application context to the service's GCM parser; failure
 * logs the error and clears the registered flag in the service's GCM preference.
 */
package app.push;

import com.ralrovo.speakcallername.engine.MyFirebaseMessagingService;

import app.response.AdResponseListener;

public class GcmResponseCallback implements AdResponseListener {

    public final MyFirebaseMessagingService service;
    public GcmResponseCallback(MyFirebaseMessagingService service){

        this.service =service;

    }
    @Override
    public void onSuccess(Object object, int type,boolean isCache) {
        service.responseParser.parseGcmData(service.getApplicationContext(), object.toString());
    }

    @Override
    public void onFailure(String error, int type) {
        System.out.println("response GCM Failed receiver "+error);
        service.gcmPreference.setRegistered(false);
    }
}
