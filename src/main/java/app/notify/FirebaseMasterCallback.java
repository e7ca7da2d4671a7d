/*
 * Handles the master ads request started from the messaging service. A response's text is saved as
 * the ads response through service.responseSaver with the given context. On error, the service's
 * stored value is saved again unless it equals AdConstants.DEFAULT_VALUE, in which case a new
 * AdConstants supplies the default response.
 */
package app.notify;

import android.content.Context;

import app.MyFirebaseMessagingService;

import app.notify.network.AdResponseListener;

import app.settings2.AdConstants;

public class FirebaseMasterCallback implements AdResponseListener {

    public final MyFirebaseMessagingService service;

    public final Context context;


    public FirebaseMasterCallback(MyFirebaseMessagingService service, Context context) {
        this.service = service;
        this.context= context;
    }

    @Override
    public void onResponse(Object obj, int rcode, boolean fromCache) {
        System.out.println("response master OK from firebase "+obj.toString() +" :"+rcode);
        // Unlike the engine's master callback, the response is saved without chunked logging.
        service.responseSaver.saveAdsResponse(context, obj.toString());
    }

    @Override
    public void onError(String error, int type) {
        System.out.println("response master Failed  from firebase "+error+" :type "+type);
        if(!service.prefsHelper.getStoredValue().equalsIgnoreCase(AdConstants.DEFAULT_VALUE)){
            service.responseSaver.saveAdsResponse(context,service.prefsHelper.getStoredValue());
        }else {
            service.responseSaver.saveAdsResponse(context, new AdConstants(context).getDefaultResponse());
        }
    }

}
