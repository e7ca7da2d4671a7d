/*
 * Handles a notification request from the messaging service. A response is parsed as ApiResponse
 * JSON, its data field decoded with a PayloadDecoder, and the resulting text handed to
 * MyFirebaseMessagingService.handleNotification together with the service. A request error is only
 * printed.
 */
package app.notify;

import app.MyFirebaseMessagingService;

import com.google.gson.Gson;

import app.codec.PayloadDecoder;

import app.notify.response.ApiResponse;

import app.notify.network.AdResponseListener;

public class NotificationCallback implements AdResponseListener {

    public final MyFirebaseMessagingService service;

    public NotificationCallback(MyFirebaseMessagingService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Object obj, int rcode, boolean fromCache) {
        // A new Gson and PayloadDecoder are made for every response instead of being taken from a
        // saver, so this callback holds no state beyond the service.
        Gson gson = new Gson();
        PayloadDecoder decoder = new PayloadDecoder();
        String response = obj.toString();
        if (response != null) {
            // Parse, decode or handling exceptions are only printed. Nothing is saved and onError is
            // not called.
            try {
                ApiResponse apiResponse = gson.fromJson(response, ApiResponse.class);
                System.out.println("parsing Notification data encrypt " + apiResponse.data);
                String value = new String(decoder.decode(apiResponse.data));
                System.out.println("parsing Notification data decrypt value " + value);
                MyFirebaseMessagingService.handleNotification(service,value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String error, int type) {
        System.out.println("response on notification ERROR "+ error );
    }

}
