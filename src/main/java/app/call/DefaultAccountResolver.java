/*
 * Acts only when invoked with true, then either hands one PhoneAccountHandle to the stored
 * callback or opens SimSelectDialog, whose AccountSelectedAction later feeds that same callback.
 * The presenter activity supplies the telecom manager, the per-number SIM config and the list of
 * SIM accounts.
 */
package app.call;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.telecom.PhoneAccountHandle;

import app.base.BaseActivity2;
import app.sim.model.SIMAccount;
import app.ui.dialog.SimSelectDialog;

import java.util.ArrayList;
import java.util.Iterator;

import common.extensions.SimExtensionsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Picks the phone account for a call to the number: the one passed in the intent, the SIM saved
 * for the number, the default outgoing account, or else asks the user to choose a SIM.
 *
 */
public final class DefaultAccountResolver extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final BaseActivity2 presenter;
    /**
     * Receives the chosen handle, at most once per invoke; AccountSelectedAction reaches it
     * through this field.
     */
    public final Function1 callback;
    public final Intent intent;
    public final String phoneNumber;

    @Override
    public Unit invoke(Boolean bool) {
        if (bool.booleanValue()) {
            // The default outgoing account for tel URIs is fetched first but used only when the
            // intent carries no account and no SIM label is saved for the number.
            PhoneAccountHandle defaultOutgoingPhoneAccount = SimExtensionsKt.getTelecomManager(this.presenter).getDefaultOutgoingPhoneAccount("tel");
            Intent intent = this.intent;
            Object match = null;
            // A key present with a null value throws rather than falling through to the saved
            // label.
            if (intent != null && intent.hasExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE")) {
                Function1 callback = this.callback;
                Parcelable parcelableExtra = this.intent.getParcelableExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE");
                if (parcelableExtra != null) {
                    callback.invoke(parcelableExtra);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }

            // When savedLabel is non-empty, its URI-decoded form is compared with each SIMAccount
            // label, and the first equal label wins.
            CharSequence savedLabel = SimExtensionsKt.getConfig(this.presenter).getCustomSIM(this.phoneNumber);
            if (savedLabel != null && savedLabel.length() > 0) {
                String decode = Uri.decode(SimExtensionsKt.getConfig(this.presenter).getCustomSIM(this.phoneNumber));
                ArrayList<SIMAccount> simAccounts = SimExtensionsKt.getAvailableSIMCardLabels(this.presenter);
                Iterator<SIMAccount> it = simAccounts.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (Intrinsics.areEqual((Object) ((SIMAccount) next).label, (Object) decode)) {
                            match = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                SIMAccount simAccount = (SIMAccount) match;
                // The match is used only when both the account and its handle are non-null;
                // otherwise the first available SIM is used, so a stale saved label still yields
                // an account, and an empty SIM list makes CollectionsKt.first throw.
                if (!(simAccount == null || (simAccount != null ? simAccount.handle : null) == null)) {
                    this.callback.invoke(simAccount.handle);
                    return Unit.INSTANCE;
                } else {
                    this.callback.invoke(CollectionsKt.first(simAccounts).handle);
                    return Unit.INSTANCE;
                }
            } else if (defaultOutgoingPhoneAccount != null) {
                this.callback.invoke(defaultOutgoingPhoneAccount);
                return Unit.INSTANCE;
            } else {
                // With no saved label and no default account the user picks a SIM in the dialog.
                new SimSelectDialog(this.presenter, this.phoneNumber, new AccountSelectedAction(this));
                return Unit.INSTANCE;
            }
        }
        // A false argument does nothing and leaves the callback uncalled.
        return Unit.INSTANCE;
    }

    public DefaultAccountResolver(BaseActivity2 baseActivity2, Intent intent, Function1 callback, String phoneNumber) {
        super(1);
        this.presenter = baseActivity2;
        this.intent = intent;
        this.callback = callback;
        this.phoneNumber = phoneNumber;

    }
}
