/*
 * Makes the service's parser process master data on either outcome: the fresh response on success,
 * otherwise a fallback.
 */
package app.push;

import android.content.Context;

import com.ralrovo.speakcallername.engine.MyFirebaseMessagingService;

import app.settings2.AdConstants;

import app.response.AdResponseListener;

public class MasterResponseCallback implements AdResponseListener {
    public final MyFirebaseMessagingService service;
    public final Context context;

    public MasterResponseCallback(MyFirebaseMessagingService service,Context context){

        this.service=service;
        this.context=context;
    }
    @Override
    public void onSuccess(Object object, int type,boolean isCache) {
        System.out.println("response master OK from firebase " + object.toString() + " :" + type);
        service.responseParser.parseMasterData(context, object.toString());
    }

    @Override
    public void onFailure(String error, int type) {
        System.out.println("response master Failed  from firebase " + error + " :type " + type);
        // Stored master data is reused unless it still equals AdConstants.DEFAULT_VALUE, in which
        // case the built-in default master data from AdConstants is parsed, so parseMasterData
        // runs in every case.
        if(!service.preference.getMasterData().equalsIgnoreCase(AdConstants.DEFAULT_VALUE)){
            service.responseParser.parseMasterData(context, service.preference.getMasterData());
        }else{
            service.responseParser.parseMasterData(context, new AdConstants(context).getDefaultMasterData());
        }
    }
}
