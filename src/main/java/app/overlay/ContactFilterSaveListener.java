/*
 * Save button for one contact's alert options. It copies the states of four check buttons onto the
 * captured ContactData, rewrites the activity's whole saved list under PREF_SELECTED_SAVED_LIST
 * and dismisses the dialog. The item is changed in place, so the change reaches storage only if
 * that same object is an element of savedContacts.
 */
package app.overlay;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;

import com.ralrovo.speakcallername.activity.ManageContact;

import app.common.AdRequestFactory;
import app.contacts.model.ContactData;

public final class ContactFilterSaveListener implements View.OnClickListener {
    public final ManageContact contact;
    public final ContactData item;
    public final CompoundButton callCheck;
    public final CompoundButton smsCheck;
    public final CompoundButton waCheck;
    public final CompoundButton disableCheck;
    public final AlertDialog dialog;

    /**
     * Parameters are positional: the four buttons are stored in order as callCheck, smsCheck,
     * waCheck and disableCheck, so the call site must pass them in that order.
     */
    public ContactFilterSaveListener(ManageContact contact, ContactData contact2, CompoundButton compoundButton, CompoundButton compoundButton2, CompoundButton compoundButton3, CompoundButton compoundButton4, AlertDialog alertDialog) {
        this.contact = contact;
        this.item = contact2;
        this.callCheck = compoundButton;
        this.smsCheck = compoundButton2;
        this.waCheck = compoundButton3;
        this.disableCheck = compoundButton4;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        item.allDisable = callCheck.isChecked();
        item.callAlert = smsCheck.isChecked();
        item.waAlert = waCheck.isChecked();
        item.smsAlert = disableCheck.isChecked();
        // The entire list is serialized again, not just this entry, so any unsaved changes to
        // other entries are persisted at the same time.
        AdRequestFactory.putList(contact, "PREF_SELECTED_SAVED_LIST", contact.savedContacts);
        dialog.dismiss();
    }
}
