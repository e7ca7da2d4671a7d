/*
 * Reacts to a broadcast by reading a stored notification id from the default shared preferences
 * and sending it through an AdRequest task. The static dispatchAlarmData method parses a JSON
 * reply into a PushMessage and, for a status of "0" and one of five known type names, passes it to
 * the matching PushHandler. The callback built in onReceive is given this receiver and the
 * context, the same values dispatchAlarmData takes alongside the JSON text.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import app.notify.request.RequestBody;
import app.push.PushMessage;
import app.push.handler.PushHandler;
import app.push.handler.Type1Handler;
import app.push.handler.Type2Handler;
import app.push.handler.Type3Handler;
import app.push.handler.Type4Handler;
import app.push.handler.Type5Handler;
import app.notify.network.AdRequest;

public class FirebaseAlarmReceiver extends BroadcastReceiver {

    @Override
	public void onReceive(final Context context, Intent intent){

        System.out.println("152 get FirebaseAlarmReceiver.onReceive ");

        // Get notification id
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit();
        // With nothing stored under this key the empty default is used, and the request is sent
        // anyway.
        String noti_id = pref.getString("key_fcm_noti_id", "");

        // Response request task
        RequestBody response_request = new RequestBody();
        AdRequest response_task = new AdRequest(context, new FcmResponseCallback(this, context), 3);
        // The id travels on the task's params, while the request body is sent as freshly
        // constructed.
        response_task.params.notificationId = noti_id;
        response_task.send(response_request);

    }//onReceive

    // Parses the response and passes it to the handler for its type
    public static void dispatchAlarmData(FirebaseAlarmReceiver receiver, Context context, String data_json_string){
        PushHandler alarm_data;
        PushMessage alarm_object = new Gson().fromJson(data_json_string, PushMessage.class);
        // The status match ignores case, and any status other than "0" drops the message without
        // handling.
        if(alarm_object.status.equalsIgnoreCase("0")){
            if(alarm_object.type != null){
                // Type names also match ignoring case, so "TYPE3" picks Type3Handler; an unknown
                // name leaves the handler null and nothing is handled.
                if(alarm_object.type.equalsIgnoreCase("type1")){
                    alarm_data = new Type1Handler();
                }else if(alarm_object.type.equalsIgnoreCase("type2")){
                    alarm_data = new Type2Handler();
                }else if(alarm_object.type.equalsIgnoreCase("type3")){
                    alarm_data = new Type3Handler();
                }else if(alarm_object.type.equalsIgnoreCase("type4")){
                    alarm_data = new Type4Handler();
                }else if(alarm_object.type.equalsIgnoreCase("type5")){
                    alarm_data = new Type5Handler();
                }else{
                    alarm_data = null;
                }
                if(alarm_data != null){
                    alarm_data.handle(context, alarm_object);
                }
            }
        }
    }

}
