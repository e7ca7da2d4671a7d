package app.base;

import android.content.Intent;
import android.net.Uri;
import android.telecom.PhoneAccountHandle;

import com.ralrovo.speakcallername.R;

import helpers.DialerRoleHelper;

import k.a0.t;

import p.c_2;
import p.g.a.l_2;
import p.g.b.f;

/**
 * Callback that starts a call to phoneNumber. The Boolean argument decides whether the call is
 * placed or the number is only shown in the dialer.
 */
public final class CallLauncher extends f implements l_2<Boolean, c_2> {
    public final BaseActivity2 hostActivity;
    public final String phoneNumber;
    public final PhoneAccountHandle phoneAccountHandle;

    @Override
    public final Object a(Object obj) {
        boolean ignoreCallPermission = ((Boolean) obj).booleanValue();
        // true places the call at once with ACTION_CALL. false uses ACTION_DIAL, which only
        // prefills the dialer.
        String action = ignoreCallPermission ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        Intent callIntent = new Intent(action);
        // fromParts encodes the number, so characters such as '#' reach the dialer intact.
        callIntent.setData(Uri.fromParts("tel", this.phoneNumber, null));
        PhoneAccountHandle phoneAccountHandle = this.phoneAccountHandle;
        // With no handle the extra is left out and the system picks the account.
        if (!(phoneAccountHandle == null)) {
            DialerRoleHelper.prepareTelecom();
            callIntent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccountHandle);
        }

        // Checking for a handler first avoids ActivityNotFoundException. When none exists,
        // no_app_found is used instead.
        if (callIntent.resolveActivity(this.hostActivity.getPackageManager())!=null) {
            this.hostActivity.startActivity(callIntent);
            return c_2.a;
        } else {
            t.a(this.hostActivity, R.string.no_app_found, 0, 2);
            return c_2.a;
        }
    }

    public CallLauncher(BaseActivity2 hostActivity, String phoneNumber, PhoneAccountHandle phoneAccountHandle) {
        super(1);
        this.hostActivity = hostActivity;
        this.phoneNumber = phoneNumber;
        this.phoneAccountHandle = phoneAccountHandle;
    }
}
