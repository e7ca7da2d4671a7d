/*
 * Sets up install-referrer tracking, the cached ads config and notification topic registration,
 * all sharing one PrefsStore (topicPrefs) for state. loadAds either starts the install-referrer
 * request and, when no referrer is stored yet, a connection to the install referrer service, or
 * re-saves the cached ads response. requestAdsUpdate sends a follow-up request only when the
 * referrer flag is unset and the stored referrer isn't "NA". subscribeTopics posts the topic list,
 * decodes the reply, records success in topicPrefs, and may schedule a one-off broadcast alarm
 * through setFcmAlarm.
 */
package app.engine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.receiver.TopicAlarmReceiver;
import app.ads2.AnalyticsLogger;
import app.settings2.AdConstants;
import app.settings2.AdsResponseSaver;
import app.settings2.PrefsHelper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.gson.Gson;

import app.codec.PayloadDecoder;
import app.data.PrefsStore;
import app.data.TopicResponse;
import app.notify.request.RequestBody;
import app.notify.response.ApiResponse;
import app.notify.network.AdRequest;
import app.notify.network.AdResponseListener;

import java.util.ArrayList;

/**
 * Handles install referrer requests, the stored ads config and FCM topic registration.
 */
public class EngineHandler  {
    public Context context;
    public AdsResponseSaver responseSaver;
    public PrefsHelper prefsHelper;
    public   AdConstants adConstants;
    public ArrayList<String> pendingTopics;
    /**
     * List that TopicSubscriber hands back to subscribeTopics when its task completes.
     */
    public  ArrayList<String> topics;
    public PrefsStore topicPrefs;
    /**
     * Written under key_topic_app_ver when topic registration succeeds.
     */
    public String appVersion;
    /**
     * Built once per handler; only the first-launch branch of loadAds connects it.
     */
    public InstallReferrerClient referrerClient;

    public EngineHandler(Context context) {

        this.prefsHelper = new PrefsHelper(context);
        this.responseSaver = new AdsResponseSaver();
       this.adConstants=new AdConstants(context);
        this.topicPrefs = new PrefsStore(context);
        this.context = context;
        referrerClient = InstallReferrerClient.newBuilder(context).build();
    }

    /**
     * On first launch requests the install referrer; otherwise saves the stored ads response again.
     */
    public void loadAds(boolean is_first_launch) {
        // First launch sends the referral request; later launches only re-save the cached ads
        // response.
        if (is_first_launch) {
            RequestBody data = new RequestBody();
            // ReferralCallback receives the reply, and the request is skipped entirely when
            // canSend() returns false.
            AdRequest request = new AdRequest(context, new ReferralCallback(this), 4);
            if (request.canSend()) {
                request.client.execute(request.installReferEndpoint, data, request.callback);
            }
            System.out.println("EngineHandler New InstallReferrer " + topicPrefs.hasReferrer() + "  " + topicPrefs.getReferrer());

            // Connects only when the referrer flag is unset and the stored referrer equals "NA"
            // ignoring case; InstallReferrerListener handles the connection result.
            if (!topicPrefs.hasReferrer() && topicPrefs.getReferrer().equalsIgnoreCase("NA")) {
                referrerClient.startConnection(new InstallReferrerListener(this));

            }
        } else {

            SharedPreferences defaultSP = PreferenceManager.getDefaultSharedPreferences(this.context);
            defaultSP.edit();
            new AdConstants(context);
            // Cached response under _ads_response_3, or the AdConstants default when the key is
            // absent; the same key is read again below and that value is handed to
            // AdsResponseSaver.
            String _def = defaultSP.getString("_ads_response_3", new AdConstants(context).getDefaultResponse());
            System.out.println("get pref data " + _def);
            AdsResponseSaver responseSaver = new AdsResponseSaver();
            SharedPreferences savedSP = PreferenceManager.getDefaultSharedPreferences(this.context);
            savedSP.edit();
            new AdConstants(context);
            responseSaver.saveAdsResponse(context, savedSP.getString("_ads_response_3", new AdConstants(context).getDefaultResponse()));


        }

    }

    public static void requestAdsUpdate(EngineHandler engine) {
        // Runs the VersionCallback request only when the referrer flag is unset and the stored
        // referrer is anything other than "NA" ignoring case.
        if (!engine.topicPrefs.hasReferrer() && !engine.topicPrefs.getReferrer().equalsIgnoreCase("NA")) {
            RequestBody data = new RequestBody();
            AdRequest request = new AdRequest(engine.context, new VersionCallback(engine), 5);
            if (request.canSend()) {
                request.client.execute(request.referAdsEndpoint, data, request.callback);
            }
        }
    }

    /**
     * Sends the topic list and handles the reply in an anonymous listener: success sets
     * _register_all_topics and the stored app version, failure clears the flag.
     */
    public final void subscribeTopics(final ArrayList<String> topics){
        final AdResponseListener reqListener = new AdResponseListener() {
            @Override
            public void onResponse(Object response, int rid, boolean is_cache) {
                System.out.println("response FCM topic "+response);
                Gson gson = new Gson();
                PayloadDecoder payloadDecoder = new PayloadDecoder();
                String responseText = response.toString();
                if(responseText!=null){
                    try{
                        // The reply's data field is decoded by PayloadDecoder and the result
                        // parsed as a second JSON object, TopicResponse.
                        ApiResponse fcmTopicData = gson.fromJson(responseText, ApiResponse.class);
                        System.out.println("parsing FCMTopicData data encrypt " + fcmTopicData.data);
                        // new String(byte[]) decodes with the platform default charset.
                        String val = new String(payloadDecoder.decode(fcmTopicData.data));
                        System.out.println("parsing FCMTopicData data decrypt value " + val);
                        if (val != null) {
                            TopicResponse fcmTopicData1 = new Gson().fromJson(val, TopicResponse.class);
                            // Only status "0" counts as success; any other status leaves
                            // _register_all_topics as it was.
                            if (fcmTopicData1.status.equalsIgnoreCase("0")) {
                                topicPrefs.editor.putBoolean("_register_all_topics", true);
                                topicPrefs.editor.commit();
                                topicPrefs.editor.putString("key_topic_app_ver", appVersion);
                                topicPrefs.editor.commit();
                                // Pattern: notificationId#IsOnboard#delayTime
                                if (fcmTopicData1.info != null) {
                                    try {
                                        if (fcmTopicData1.info.value != null && fcmTopicData1.info.value.contains("#")) {

                                            String _onboardData = fcmTopicData1.info.value;
                                            // For example "12#yes#30" gives notiId "12", isOnboard
                                            // "yes" and onboardDelay "30", so "12" is stored and
                                            // setFcmAlarm gets 30.
                                            String[] _valueArray = _onboardData.split("#");

                                            String notiId = _valueArray[0];
                                            String isOnboard = _valueArray[1];
                                            String onboardDelay = _valueArray[2];
                                            if (isOnboard != null && isOnboard.equalsIgnoreCase("yes")) {

                                                topicPrefs.editor.putString("key_onboard_noti_id", notiId);
                                                topicPrefs.editor.commit();
                                                setFcmAlarm(context, Integer.parseInt(onboardDelay));
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A value with fewer than three parts or a non-numeric
                                        // delay ends here with no alarm set, though
                                        // key_onboard_noti_id is already written if only parseInt
                                        // fails.
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    }catch (Exception e){
                        // Malformed JSON or a decoding failure ends here and leaves
                        // _register_all_topics unchanged.
                        System.out.println("parsing FCMTopicData Exception  " + e.getMessage());
                    }


                }
            }

            @Override
            public void onError(String event, int rid) {
                System.out.println("response FCM topic Failed receiver "+event);
                // A failed request marks topics as unregistered.
                topicPrefs.editor.putBoolean("_register_all_topics", false);
                topicPrefs.editor.commit();
            }
        };
        RequestBody data = new RequestBody();
        AdRequest request = new AdRequest(context, reqListener, 7);
        // The topic list is set on the client before execute so the request can carry it.
        request.client.topicList = topics;
        if (request.canSend()) {
            request.client.execute(request.topicEndpoint, data, request.callback);
        }
    }

    /**
     * Stores the value from AnalyticsLogger.randomDelay(delay) under key_fcm_random_onboard and
     * schedules TopicAlarmReceiver that many milliseconds from now.
     */
    public final void setFcmAlarm(Context context,int delay) {
        int time=AnalyticsLogger.randomDelay(delay);
        topicPrefs.editor.putInt("key_fcm_random_onboard",time);
        topicPrefs.editor.commit();
        System.out.println("response FCM topic setFCMAlarm "+time);
        Intent _intent = new Intent(context, TopicAlarmReceiver.class);
        // A fixed request code of 1 with the same intent yields a matching PendingIntent, so
        // AlarmManager replaces any earlier alarm set here.
        PendingIntent _pendingIntent = PendingIntent.getBroadcast(context, 1, _intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC doesn't wake the device; setExactAndAllowWhileIdle still lets the alarm fire in
            // idle mode.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC
                    , System.currentTimeMillis() + time,_pendingIntent);
        }
    }
}
