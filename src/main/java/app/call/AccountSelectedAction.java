/*
 * Passes a phone account handle chosen in the SIM selection dialog on to the callback of the
 * DefaultAccountResolver that built it.
 */
package app.call;

import android.telecom.PhoneAccountHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The sim account selected listener
 *
 */
public final class AccountSelectedAction extends Lambda<Unit> implements Function1<PhoneAccountHandle, Unit> {
    public final DefaultAccountResolver presenter;

    @Override
    public Unit invoke(PhoneAccountHandle phoneAccountHandle) {
        // A null handle throws a NullPointerException before the callback runs.
        if (phoneAccountHandle == null) {
            Intrinsics.throwNpe("handle");
            throw null;
        }
        this.presenter.callback.invoke(phoneAccountHandle);
        return Unit.INSTANCE;
    }

    public AccountSelectedAction(DefaultAccountResolver defaultAccountResolver) {
        super(1);
        this.presenter = defaultAccountResolver;
    }
}
