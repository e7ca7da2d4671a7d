/*
 * Handles the add-contact button in a dialog. It builds a ContactData from the captured name and
 * number plus four flags read from preferences, and appends that same object both to the
 * activity's saved list and to the adapter's list. It then refreshes the adapter, persists the
 * saved list, hides the empty-state layout and dismisses the dialog. A null saved list, adapter,
 * adapter list or empty-state layout raises NullPointerException at that point, so the steps after
 * it do not run and the dialog stays open.
 */
package app.overlay;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrovo.speakcallername.activity.ManageContact;

import app.common.AdRequestFactory;
import app.contacts.model.ContactData;
import app.contacts2.ContactManagerAdapter;
import app.util.DebugLog;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AddContactClickListener implements View.OnClickListener {
    public final ManageContact contact;
    public final String name;
    public final String number;
    public final AlertDialog dialog;

    public AddContactClickListener(ManageContact contact, String name, String number, AlertDialog dialog) {
        this.contact = contact;
        this.name = name;
        this.number = number;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // When nothing is stored, the CALL, SMS and WA flags default to true and the DISABLE flag
        // defaults to false, so a new contact starts with every alert on and is not disabled.
        boolean booleanValue = AdRequestFactory.getBoolean(contact, "PREF_SELECTED_CONTACT_CALL", true);
        boolean booleanValue2 = AdRequestFactory.getBoolean(contact, "PREF_SELECTED_CONTACT_SMS", true);
        boolean booleanValue3 = AdRequestFactory.getBoolean(contact, "PREF_SELECTED_CONTACT_WA", true);
        boolean booleanValue4 = AdRequestFactory.getBoolean(contact, "PREF_SELECTED_CONTACT_DISABLE", false);
        String str = name;
        String str2 = number;
        // Argument order follows the ContactData constructor: name, number, then the CALL, SMS, WA
        // and DISABLE flags read above.
        ContactData contact2 = new ContactData(str, str2, booleanValue, booleanValue2, booleanValue3, booleanValue4);
        // Every null check below that fails falls through to its matching throwNpe at the end of
        // the nested chain.
        ArrayList savedContacts = contact.savedContacts;
        if (savedContacts != null) {
            savedContacts.add(contact2);
            ContactManagerAdapter contactManagerAdapter = contact.contactAdapter;
            if (contactManagerAdapter != null) {
                // Logs the adapter list size before and after the add; with 3 entries the log
                // shows 3 and then 4.
                StringBuilder sb = DebugLog.builderOf("number name  is111: ");
                ArrayList adapterContacts = contactManagerAdapter.contacts;
                if (adapterContacts != null) {
                    sb.append(adapterContacts.size());
                    Log.d("CallerNameSpeaker", sb.toString());
                    adapterContacts = contactManagerAdapter.contacts;
                    if (adapterContacts != null) {
                        adapterContacts.add(contact2);
                        sb = new StringBuilder();
                        sb.append("number name  is222: ");
                        adapterContacts = contactManagerAdapter.contacts;
                        if (adapterContacts != null) {
                            sb.append(adapterContacts.size());
                            Log.d("CallerNameSpeaker", sb.toString());
                            contactManagerAdapter.notifyDataSetChanged();
                            // The list is persisted only after both adds, so the stored list under
                            // PREF_SELECTED_SAVED_LIST already holds the new entry.
                            AdRequestFactory.putList(contact, "PREF_SELECTED_SAVED_LIST", contact.savedContacts);
                            savedContacts = contact.savedContacts;
                            if (savedContacts != null) {
                                // Right after an add the list is non-empty, so the empty-state
                                // layout is hidden.
                                if (savedContacts.size() > 0) {
                                    RelativeLayout relativeLayout = contact.noContactLayout;
                                    if (relativeLayout != null) {
                                        relativeLayout.setVisibility(View.GONE);
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                }
                                // The dialog is dismissed only once every step above has
                                // succeeded.
                                dialog.dismiss();
                                return;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
