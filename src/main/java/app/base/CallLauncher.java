/*
 * Builds a tel: intent for a stored number and starts it from the host activity, or shows a toast
 * when no app can handle it. As a one-argument Kotlin function object, it runs when invoked with a
 * boolean that chooses the intent action.
 */
package app.base;

import android.content.Intent;
import android.net.Uri;
import android.telecom.PhoneAccountHandle;

import com.ralrovo.speakcallername.R;

import android.widget.Toast;

import app.dialer.core.helpers.DialerRoleHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CallLauncher extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final BaseActivity2 hostActivity;
    public final String phoneNumber;
    public final PhoneAccountHandle phoneAccountHandle;

    @Override
    public final Unit invoke(Boolean obj) {
        boolean ignoreCallPermission = obj.booleanValue();
        // True gives ACTION_CALL, which places the call directly; false gives ACTION_DIAL, which
        // opens a dialer with the number filled in.
        String action = ignoreCallPermission ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        Intent callIntent = new Intent(action);
        callIntent.setData(Uri.fromParts("tel", this.phoneNumber, null));
        PhoneAccountHandle phoneAccountHandle = this.phoneAccountHandle;
        // A non-null handle is attached as the telecom phone account extra; a null handle adds no
        // extra.
        if (!(phoneAccountHandle == null)) {
            DialerRoleHelper.prepare();
            callIntent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccountHandle);
        }

        // resolveActivity returns null when no installed activity matches, so startActivity is
        // reached only when a handler exists and the toast covers the other case.
        if (callIntent.resolveActivity(this.hostActivity.getPackageManager())!=null) {
            this.hostActivity.startActivity(callIntent);
            return Unit.INSTANCE;
        } else {
            Toast.makeText(this.hostActivity, R.string.no_app_found, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
    }

    public CallLauncher(BaseActivity2 hostActivity, String phoneNumber, PhoneAccountHandle phoneAccountHandle) {
        // Arity 1 marks this as a one-argument Kotlin function.
        super(1);
        this.hostActivity = hostActivity;
        this.phoneNumber = phoneNumber;
        this.phoneAccountHandle = phoneAccountHandle;
    }
}
