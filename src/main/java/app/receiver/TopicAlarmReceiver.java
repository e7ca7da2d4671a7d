/*
 * Uses the same flow as FirebaseAlarmReceiver, but reads its notification id from a different
 * preference key. On a broadcast it sends that id through an AdRequest task, whose callback gets
 * this receiver and the context. dispatchTopicData parses a JSON reply into a PushMessage and
 * routes it by type to one of five PushHandler classes. Unlike the other receiver, it tolerates a
 * null parse result or a missing status before routing.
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

public class TopicAlarmReceiver extends BroadcastReceiver {

    @Override
	public void onReceive(final Context context, Intent intent){

        System.out.println("response FCM topic TopicAlarmReceiver.onReceive ");

        // Get notification id
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit();
        // This key is separate from the one FirebaseAlarmReceiver reads, so each receiver reports
        // its own stored id, or the empty default if none was saved.
        String noti_id = pref.getString("key_onboard_noti_id", "");

        // Response request task
        RequestBody response_request = new RequestBody();
        AdRequest response_task = new AdRequest(context, new TopicResponseCallback(this, context), 3);
        // The id is placed on the task's params, not on the request body, before sending.
        response_task.params.notificationId = noti_id;
        response_task.send(response_request);

    }//onReceive

    // Parses the response and passes it to the handler for its type
    public static void dispatchTopicData(TopicAlarmReceiver receiver, Context context, String data_json_string){
        PushHandler onboard_data;
        PushMessage onboard_object = new Gson().fromJson(data_json_string, PushMessage.class);
        // Gson returns null for empty input, and putting the literal first also covers a missing
        // status, so either case skips handling instead of throwing.
        if(onboard_object != null && "0".equalsIgnoreCase(onboard_object.status)){
            if(onboard_object.type != null){
                // Matching ignores case, so "Type5" selects Type5Handler; any other name leaves
                // the handler null and the message is dropped.
                if(onboard_object.type.equalsIgnoreCase("type1")){
                    onboard_data = new Type1Handler();
                }else if(onboard_object.type.equalsIgnoreCase("type2")){
                    onboard_data = new Type2Handler();
                }else if(onboard_object.type.equalsIgnoreCase("type3")){
                    onboard_data = new Type3Handler();
                }else if(onboard_object.type.equalsIgnoreCase("type4")){
                    onboard_data = new Type4Handler();
                }else if(onboard_object.type.equalsIgnoreCase("type5")){
                    onboard_data = new Type5Handler();
                }else{
                    onboard_data = null;
                }
                if(onboard_data != null){
                    onboard_data.handle(context, onboard_object);
                }
            }
        }
    }

}
