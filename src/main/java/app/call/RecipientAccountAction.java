/*
 * Receives the phone account handle chosen for a call and issues permission request 9 through the
 * activity, passing a CallLauncher built from the recipient and that handle as its callback.
 */
package app.call;

import android.telecom.PhoneAccountHandle;

import app.base.BaseActivity2;
import app.base.CallLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecipientAccountAction extends Lambda<Unit> implements Function1<PhoneAccountHandle, Unit> {
    public final BaseActivity2 presenter;
    public final String recipient;

    @Override
    public Unit invoke(PhoneAccountHandle phoneAccountHandle) {
        // A null handle throws before any permission is requested.
        if (phoneAccountHandle == null) {
            Intrinsics.throwNpe("handle");
            throw null;
        }
        this.presenter.requestPermissionWithCallback(9, new CallLauncher(this.presenter, this.recipient, phoneAccountHandle));
        return Unit.INSTANCE;
    }

    public RecipientAccountAction(BaseActivity2 baseActivity2, String recipient) {
        super(1);
        this.presenter = baseActivity2;
        this.recipient = recipient;
    }
}
