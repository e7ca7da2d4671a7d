/*
 * Turns a successful notification response into a call on the messaging service: the text is read
 * as JSON into ApiResponse, its data field is decrypted with PayloadDecoder, and the decrypted
 * text goes to handleNotificationData. A failure is only logged.
 */
package app.push;

import com.google.gson.Gson;
import com.ralrovo.speakcallername.engine.MyFirebaseMessagingService;

import app.crypto.PayloadDecoder;
import app.remote.model.ApiResponse;
import app.response.AdResponseListener;

public class NotificationCallback implements AdResponseListener {
    public final MyFirebaseMessagingService service;

    public NotificationCallback(MyFirebaseMessagingService service){
        this.service =service;
    }
    @Override
    public void onSuccess(Object object, int type,boolean isCache) {
        // A new Gson and PayloadDecoder are built for each response.
        Gson gson = new Gson();
        PayloadDecoder payloadDecoder = new PayloadDecoder();
        String result = object.toString();
        if (result != null) {
            // Any parse, decryption or handling exception is printed and swallowed, so that
            // notification is dropped.
            try {
                ApiResponse apiResponse = gson.fromJson(result, ApiResponse.class);
                System.out.println("parsing Notification data encrypt " + apiResponse.data);
                // The decrypted bytes become a String in the platform default charset, since none
                // is given.
                String decryptedValue = new String(payloadDecoder.decrypt(apiResponse.data));
                System.out.println("parsing Notification data decrypt value " + decryptedValue);
                MyFirebaseMessagingService.handleNotificationData(service, decryptedValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String error, int type) {
        System.out.println("response on notification ERROR " + error);
    }
}
