/*
 * Handles the server's reply to the notification request. Gson parses the outer JSON,
 * PayloadDecoder decodes its data field, and the resulting text goes to
 * FirebaseAlarmReceiver.dispatchAlarmData. Errors are only printed.
 */
package app.receiver;

import android.content.Context;

import com.google.gson.Gson;

import app.codec.PayloadDecoder;
import app.notify.network.AdResponseListener;
import app.notify.response.ApiResponse;

/**
 * The reply to FirebaseAlarmReceiver's notification request: its decoded data goes to dispatchAlarmData.
 */
public class FcmResponseCallback implements AdResponseListener {
    public final FirebaseAlarmReceiver receiver;
    public final Context context;

    public FcmResponseCallback(FirebaseAlarmReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onResponse(Object obj, int rcode, boolean fromCache) {
        try {
            ApiResponse apiResponse = new Gson().fromJson(obj.toString(), ApiResponse.class);
            // new String turns the decoded bytes into text with the platform default charset.
            FirebaseAlarmReceiver.dispatchAlarmData(receiver, context, new String(new PayloadDecoder().decode(apiResponse.data)));
        } catch (Exception e) {
            // A malformed reply or a missing data field is printed and dropped, so nothing is
            // dispatched.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error, int type) {
        System.out.println("response notification ERROR " + error);
    }
}
