/*
 * Receives the result of connecting to the Play install referrer service for EngineHandler. On an
 * OK response it reads the referrer details from engine.referrerClient and stores the referrer
 * string in topicPrefs under "key_referrerId_3". It then asks EngineHandler to request an ads
 * update and closes the connection. Other response codes are only printed, and the disconnect
 * callback only logs.
 */
package app.engine;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class InstallReferrerListener implements InstallReferrerStateListener {

    public final EngineHandler engine;

    @Override
    public void onInstallReferrerServiceDisconnected() {
        System.out.println("EngineHandler.onInstallReferrerServiceDisconnected ");
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerResponse.OK:
                try {
                    ReferrerDetails response = engine.referrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();
                    boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                    System.out.println("EngineHandler New InstallReferrer response ok.. "+  referrerUrl +"  "+referrerClickTime+"  "+appInstallTime+"  "+instantExperienceLaunched+"  "+engine.topicPrefs.getStoredValue()+"  "+engine.topicPrefs.getLastValue());
                    // commit writes synchronously, so the referrer is already persisted when
                    // requestAdsUpdate runs; the timestamps and instant flag above are only
                    // logged.
                    engine.topicPrefs.editor.putString("key_referrerId_3", referrerUrl);
                    engine.topicPrefs.editor.commit();

                    EngineHandler.requestAdsUpdate(engine);


                    // The connection is closed only on this success path; if anything above
                    // throws, the catch runs instead and endConnection is skipped.
                    engine.referrerClient.endConnection();


                } catch (Exception e) {
                    // On any failure reading or storing the referrer, "NA" replaces the stored
                    // value and the referral flag is cleared.
                    engine.topicPrefs.editor.putString("key_referrerId_3", "NA");
                    engine.topicPrefs.editor.commit();
                    engine.topicPrefs.setReferralFlag(false);
                }
                break;
            // Non-OK codes leave both the stored referrer and the open connection untouched.
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                System.out.println("EngineHandler New InstallReferrer Response.FEATURE_NOT_SUPPORTED");
                break;

            case InstallReferrerResponse.DEVELOPER_ERROR:
                System.out.println("EngineHandler New InstallReferrer Response.DEVELOPER_ERROR");
                break;
            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                System.out.println("EngineHandler New InstallReferrer Response.SERVICE_UNAVAILABLE");

                break;

            case InstallReferrerResponse.SERVICE_DISCONNECTED:
                System.out.println("EngineHandler New InstallReferrer Response.SERVICE_DISCONNECTED");
        }
    }


    public InstallReferrerListener(EngineHandler handler) {
        this.engine = handler;
    }

}
