/*
 * Checks the remembered-SIM flow of a call. With no stored choice, DefaultAccountResolver shows a
 * SIM dialog instead of calling. Picking a SIM with the remember box ticked starts the call on
 * that SIM's PhoneAccountHandle and stores the choice in the "Prefs" file under remember_sim_ plus
 * the number. A second invoke then calls straight away on the stored SIM.
 */
package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.ralrovo.speakcallername.activity.CallDetailsActivity;
import com.ralrovo.speakcallername.activity.CallDetailsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.contacts.model.RecentCall;
import app.ui2.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SimChoiceTest {
    @Test
    public void chosenSimIsRememberedForTheNumber() {
        Context context = RuntimeEnvironment.getApplication();
        PhoneAccountHandle[] handles = CallDetailsActivityTest.registerSims(context);
        ArrayList<RecentCall> calls = new ArrayList<>();
        calls.add(new RecentCall(1, "5550101", "Ana", "", 0, 0, CallLog.Calls.INCOMING_TYPE, new ArrayList<>(), 0, 1, false));
        // The activity is started with one incoming call for the number and an empty photo URI.
        CallDetailsActivity activity = Robolectric.buildActivity(CallDetailsActivity.class,
                new Intent(context, CallDetailsActivity.class).putExtra("CONTACT_PHOTO_LIST", calls).putExtra("CONTACT_PHOTO_URI", "")).setup().get();

        DefaultAccountResolver resolver = new DefaultAccountResolver(activity, null, new RecipientAccountAction(activity, "5550101"), "5550101");
        resolver.invoke(true);
        // No call intent before the choice shows that the resolver is waiting on the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(ViewIds.select_sim_remember)).setChecked(true);
        ((RadioGroup) dialog.findViewById(ViewIds.select_sim_radio_group)).getChildAt(1).performClick();
        assertEquals(handles[1], shadowOf(activity).getNextStartedActivity().getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
        assertEquals(Uri.encode("2 - SIM1"), context.getSharedPreferences("Prefs", 0).getString("remember_sim_5550101", ""));

        // The next call to the number goes out on that SIM without asking.
        resolver.invoke(true);
        assertEquals(handles[1], shadowOf(activity).getNextStartedActivity().getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }
}
