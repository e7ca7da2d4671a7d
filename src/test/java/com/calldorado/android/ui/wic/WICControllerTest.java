/*
 * Tests the in-call caller window that WICController manages while the shared call info says an
 * incoming call from NUMBER is ringing. ring() starts the controller as the call-state receiver
 * would and lets the main looper run. The tests then feed in lookup replies, clicks, touches and
 * destroy calls, and check the window's attachment, its texts, the saved client config and any
 * broadcasts sent. Overlay permission is granted in setUp and withdrawn only where the activity
 * fallback is tested.
 */
package com.calldorado.android.ui.wic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WICControllerTest {

    private static final String NUMBER = "+4512345678";

    private Application app;
    private CalldoradoApplication application;
    private WICController controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        application = CalldoradoApplication.getInstance(app);
        controller = application.getWicController();
        // The controller reads this shared call info when it builds the window, so it must be set
        // before ring().
        application.getCallInfo().setPhoneNumber(NUMBER);
        application.getCallInfo().setIncomingCall(true);
        application.getCallInfo().setPhoneState(TelephonyManager.CALL_STATE_RINGING);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Ringing, as CallStateReceiver drives the window for a number that is not a contact. */
    private void ring() {
        controller.start(app, false, 0, false);
        controller.setStatus2(NUMBER, NUMBER);
        // Idling 500 ms of main-looper time runs the work the controller posts after starting.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Collects the text of every TextView under the view, depth-first, so an assertion finds a
     * string wherever the layout places it.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Builds a reply with one business item whose phone matches NUMBER plus one empty contact.
     */
    private static Search lookupResult(String name) {
        Search search = new Search();
        Item item = new Item();
        item.name = name;
        item.type = "business";
        Phone phone = new Phone();
        phone.number = NUMBER;
        item.phones.add(phone);
        search.items.add(item);
        search.contacts.add(new Search.Contact());
        return search;
    }

    @Test
    public void ringingCallShowsTheCallerUpdatesWithTheLookupAndHangUpRemovesIt() {
        ring();
        View window = controller.wicView;
        assertNotNull(window);
        assertTrue(window.isAttachedToWindow());
        assertTrue(texts(window).contains(NUMBER));

        controller.setWicReply(lookupResult("Pizza Place"));
        assertTrue(texts(window).contains("Pizza Place"));
        assertEquals("Pizza Place", controller.layoutBase.getCallerName());

        controller.destroy(true, "CALLSTATE IDLE");
        idle();
        // Destroying clears the controller's reference and detaches the view captured before.
        assertNull(controller.wicView);
        assertFalse(window.isAttachedToWindow());
    }

    @Test
    public void theWindowStaysUpPastTheShowDelay() {
        ring();
        // Advancing 31 seconds of looper time runs any delayed work, and the window must still be
        // attached afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(controller.wicView.isAttachedToWindow());
    }

    @Test
    public void aLookupWithoutATypeStillShowsTheCaller() {
        ring();
        Search search = lookupResult("Pizza Place");
        search.items.get(0).type = null;
        controller.setWicReply(search);
        assertEquals("Pizza Place", controller.layoutBase.getCallerName());
    }

    @Test
    public void withoutOverlayPermissionTheActivityWindowStarts() throws InterruptedException {
        ShadowSettings.setCanDrawOverlays(false);
        ring();
        // Without overlay permission the view is built but never attached.
        assertFalse(controller.wicView.isAttachedToWindow());
        Intent started = null;
        // Polls up to 50 times with a 20 ms sleep, about one second in all; if no start arrives,
        // started stays null and the test fails when it is read.
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(WicDialogActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void quickReplyDialogSendsAndHandsOnToTheAftercall() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        ring();
        WICLayoutA layout = WICLayoutA.getInstance();
        layout.expandedView.smsBtn.performClick();
        idle();
        DialogLayout dialog = layout.smsLayout;
        assertTrue(dialog.isAttachedToWindow());
        // The config holds -1 for this value while the reply dialog is open, and it must be 0 once
        // the message is sent.
        assertEquals(-1, application.getClientConfig().getWaitForSms());

        dialog.messageField.setText("Call you back soon");
        // The dialog's first child holds the button row as its second child, and the second button
        // in that row sends the message.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.getChildAt(0)).getChildAt(1);
        ((Button) buttons.getChildAt(1)).performClick();
        idle();
        assertFalse(dialog.isAttachedToWindow());
        assertEquals(0, application.getClientConfig().getWaitForSms());
        boolean aftercall = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only a MAKE_CALL broadcast whose shouldTriggerAcFromSms extra is true counts as the
            // hand-off to the aftercall.
            aftercall |= "com.calldorado.android.intent.MAKE_CALL".equals(intent.getAction())
                    && intent.getBooleanExtra("shouldTriggerAcFromSms", false);
        }
        assertTrue(aftercall);
    }

    @Test
    public void theNoteKeptForTheNumberShowsInTheWindow() {
        // The feature config turns on the note display with its header text and colours, and the
        // note for NUMBER is kept in a separate preference file.
        app.getSharedPreferences("feature_config", Context.MODE_PRIVATE).edit().putInt("type", 1)
                .putString("headerText", "Note").putString("colorBgHeader", "#FFCC00")
                .putString("colorBgMain", "#FFFFFF").putString("colorText", "#000000")
                .putString("colorDivider", "#888888").putString("colorHeaderText", "#000000").apply();
        app.getSharedPreferences("cdoNoteFeature", Context.MODE_PRIVATE).edit()
                .putString(NUMBER, "Mon 10:00;;Owes me a call").apply();
        ring();
        controller.setWicReply(lookupResult("Pizza Place"));
        idle();
        WICLayoutA layout = WICLayoutA.getInstance();
        assertEquals(View.VISIBLE, layout.noteContainer.getVisibility());
        assertTrue(texts(layout.noteContainer).contains("Owes me a call"));
    }

    @Test
    public void aDraggedWindowKeepsItsPositionForTheNextCall() {
        ring();
        // The drag handler is read from the shadow so synthetic touch events can be fed to it
        // directly.
        View.OnTouchListener drag = shadowOf(controller.layoutBase).getOnTouchListener();
        long now = SystemClock.uptimeMillis();
        // The pointer goes down at y 100 and is released at y 350, a drag of 350 − 100 = 250 that
        // must be saved as the window position.
        drag.onTouch(controller.layoutBase, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        drag.onTouch(controller.layoutBase, MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_MOVE, 10, 350, 0));
        drag.onTouch(controller.layoutBase, MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, 10, 350, 0));
        idle();
        ClientConfig config = application.getClientConfig();
        assertEquals(250, config.getWicPosition());

        controller.destroy(false, "test");
        idle();
        ring();
        // After destroy and a new ring, the rebuilt window must start at the saved y of 250.
        assertEquals(250, controller.layoutParams.y);
    }
}
