/*
 * Tests the receiver that hands the after-call SDK its custom views, and the buttons of the
 * after-call screen that those views produce. Both tests work on the SDK's application-wide
 * instance. Setup therefore first calls StatsWorker.awaitEarlierSends, and teardown clears the two
 * view fields so one test's views do not reach the next. The first test goes through a real
 * broadcast and the kill switch. The second calls the receiver directly, sets a phone number on
 * the after-call view and opens the after-call screen once per button, because each button
 * finishes the screen.
 */
package com.ralrovo.speakcallername.callrado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.aftercall.AfterCallView;
import app.aftercall.RecordButtonView;
import app.common.AdRequestFactory;

import com.calldorado.analytics.StatsWorker;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ui.CallerIdActivity;
import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.activity.AppSetting;
import com.ralrovo.speakcallername.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomViewReceiverTest {

    final Application app = RuntimeEnvironment.getApplication();
    CalldoradoApplication sdk;

    /**
     * Runs before each test; the instance is fetched only after the wait returns.
     */
    @Before
    public void waitForEarlierStatsSends() throws Exception {
        StatsWorker.awaitEarlierSends();
        sdk = CalldoradoApplication.getInstance(app);
    }

    /**
     * Both fields are set to null so the next test starts with no views left over from this one.
     */
    @After
    public void clearViews() {
        sdk.l = null;
        sdk.j = null;
    }

    /**
     * The broadcast is limited to the app's own package, and idling the main looper lets the
     * registered receivers run before the test checks the fields.
     */
    void searchBroadcast() {
        app.sendBroadcast(new Intent("com.calldorado.android.intent.SEARCH").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchBroadcastSetsBothViewsAndKillSwitchClearsThem() {
        searchBroadcast();
        assertTrue(sdk.l instanceof AfterCallView);
        assertTrue(sdk.j instanceof RecordButtonView);
        // getCustomView is expected to return a RecordButtonView, the same kind of view the test
        // expects in j.
        assertTrue(sdk.getCustomView() instanceof RecordButtonView);

        // The kill switch is turned back off in finally, so a failed assert cannot leave it on for
        // later tests.
        sdk.getClientConfig().setKillSwitch(true);
        try {
            // With the kill switch on, a phone-state broadcast is expected to clear both fields.
            app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
            ShadowLooper.idleMainLooper();
            assertNull(sdk.l);
            assertNull(sdk.j);
        } finally {
            sdk.getClientConfig().setKillSwitch(false);
        }
    }

    /**
     * Opens a new after-call screen with the from extra set to generateIntentToActivity and runs
     * setup so its buttons can be clicked.
     */
    CallerIdActivity afterCallScreen() {
        Intent intent = new Intent(app, CallerIdActivity.class);
        intent.putExtra("from", "generateIntentToActivity");
        return Robolectric.buildActivity(CallerIdActivity.class, intent).setup().get();
    }

    @Test
    public void afterCallButtonsOpenContactPageSmsAndSettings() {
        // The receiver alone, with the SDK's parity counters and kill switch as at the app's start: the
        // SDK's own handlers of the same broadcast move them.
        CalldoradoApplication.B = 0;
        CalldoradoApplication.C = 1;
        sdk.getClientConfig().setKillSwitch(false);
        // The receiver is called directly with the SEARCH action; the phone number set next on the
        // after-call view is what the SMS button must pass on as its address extra.
        new CustomViewReceiver().onReceive(app, new Intent("com.calldorado.android.intent.SEARCH"));
        ((AfterCallView) sdk.l).setFeatureConfig("phone_number", "+4512345678");

        CallerIdActivity activity = afterCallScreen();
        activity.findViewById(R.id.cv1).performClick();
        // The started intents are read from the application's shadow, which is where the screen's
        // starts are expected to be recorded.
        Intent contactPage = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), contactPage.getComponent().getClassName());
        assertEquals("deeplink", contactPage.getStringExtra("click_type"));
        assertEquals("DL_CONTACT_PAGE", contactPage.getStringExtra("click_value"));
        assertTrue(contactPage.getBooleanExtra("PARAM_FROM_CALL_DORADO", false));
        // The contact-page button also sets the first-launch preference flag and finishes the
        // screen, so the next button check builds a new screen.
        assertTrue(AdRequestFactory.getBoolean(app, "PREF_CALLORADO_FIRST_LUANCH", false));
        assertTrue(activity.isFinishing());

        activity = afterCallScreen();
        activity.findViewById(R.id.cv2).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("+4512345678", sms.getStringExtra("address"));
        assertTrue(activity.isFinishing());

        activity = afterCallScreen();
        activity.findViewById(R.id.cv3).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(AppSetting.class.getName(), settings.getComponent().getClassName());
        assertEquals("DL_APP_SETTING_PAGE", settings.getStringExtra("click_value"));
        assertTrue(activity.isFinishing());
    }
}
