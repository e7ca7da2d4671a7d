/*
 * Reacts to a search broadcast and to phone state changes by creating two views, an AfterCallView
 * and a RecordButtonView. Each view is stored on the CalldoradoApplication instance fetched
 * through that view's context, in fields l and j, or those fields are cleared, depending on
 * customViewSwitch. The static counters C and B are rewritten along the way, and some branches end
 * in a thrown exception instead of an assignment.
 */
package com.ralrovo.speakcallername.callrado;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.calldorado.android.CalldoradoApplication;

import app.aftercall.AfterCallView;
import app.aftercall.RecordButtonView;

public class CustomViewReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other action leaves the application fields and counters untouched.
        if (intent.getAction().equals("com.calldorado.android.intent.SEARCH") || intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            AfterCallView clientConfig = new AfterCallView(context);
            CalldoradoApplication appInstance = CalldoradoApplication.getInstance(clientConfig.getContext());
            if (appInstance == null) {
                throw null;
            }
            // parity checks on CalldoradoApplication's static counters
            int counter = CalldoradoApplication.C + 93;
            // The modulo keeps the stored counter in the range 0 to 127.
            CalldoradoApplication.B = counter % 128;
            // The ternary yields 78 exactly when counter is odd, so this branch runs for odd sums
            // and even sums fall through.
            if ((counter % 2 != 0 ? 78 : 59) == 78) {
                appInstance.customViewSwitch.isOn();
                throw null;
            }
            // The primary view is stored in l only while customViewSwitch.isOn() reports true. Otherwise l is
            // reset to null, so a stale view is never kept.
            if (appInstance.customViewSwitch.isOn()) {
                int counter2 = CalldoradoApplication.C + 1;
                CalldoradoApplication.B = counter2 % 128;
                if ((counter2 % 2 != 0 ? 32 : 45) == 32) {
                    appInstance.l = clientConfig;
                    throw null;
                }
                appInstance.l = clientConfig;
            } else {
                appInstance.l = null;
            }
            // The secondary view follows the same rule: it is stored in j when customViewSwitch.isOn() is true and
            // cleared to null otherwise.
            RecordButtonView clientEvent = new RecordButtonView(context);
            CalldoradoApplication appInstance1 = CalldoradoApplication.getInstance(clientEvent.getContext());
            if (appInstance1 == null) {
                throw null;
            }
            // The roles swap here: B feeds C, the opposite direction from the updates above.
            int counter3 = CalldoradoApplication.B + 51;
            CalldoradoApplication.C = counter3 % 128;
            // The ternary reduces to a test of customViewSwitch.isOn(). When the switch is on it
            // yields 51, which is not 62, so the assignment branch runs.
            if ((!appInstance1.customViewSwitch.isOn() ? 62 : 51) != 62) {
                int counter4 = CalldoradoApplication.B + 87;
                CalldoradoApplication.C = counter4 % 128;
                // trap is 1 when counter4 is even. j is assigned before trap is checked, so it is
                // already set if the division below runs.
                int trap = counter4 % 2 != 0 ? 0 : 1;
                appInstance1.j = clientEvent;
                if (trap != 0) {
                    // throws ArithmeticException
                    int result = 23 / 0;
                }
                int counter5 = CalldoradoApplication.C + 35;
                CalldoradoApplication.B = counter5 % 128;
            } else {
                appInstance1.j = null;
            }
        }



    }
}
