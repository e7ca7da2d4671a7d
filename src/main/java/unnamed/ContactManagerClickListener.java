/*
 * Handles clicks on a managed contact's row by opening one of two AlertDialogs built from inflated
 * layouts. Kind 0 asks to confirm deletion and hands the adapter, contact and dialog to
 * DeleteContactClickListener. Every other kind opens the edit dialog, fills its name, number and
 * four check boxes from the contact, and hands them to ContactFilterSaveListener. Cancel in both
 * dialogs goes to DismissDialogClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.activity.ManageContact;

import app.contacts.model.ContactData;
import app.contacts2.ContactManagerAdapter;
import app.contacts2.DeleteContactClickListener;
import app.contacts2.DismissDialogClickListener;
import app.overlay.ContactFilterSaveListener;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * A managed contact's row: kind 0 asks to delete it, kinds 1 (edit button) and 2 (row) edit its
 * call / SMS / WhatsApp / disable flags.
 */
public final class ContactManagerClickListener implements View.OnClickListener {
  public final int kind;
  public final ContactManagerAdapter adapter;
  /**
   * Held as a Kotlin ObjectRef and read on each click, so the dialog shows whatever contact the
   * ref holds at click time.
   */
  public final ObjectRef<ContactData> contact;

  public ContactManagerClickListener(int kind, ContactManagerAdapter adapter, ObjectRef<ContactData> contact) {
    this.kind = kind;
    this.adapter = adapter;
    this.contact = contact;
  }

  @Override public final void onClick(View v) {
    ContactData item = contact.element;
    if (kind == 0) {
      View view = LayoutInflater.from(adapter.context).inflate(R.layout.custom_dialog_common, null);
      ((TextView) view.findViewById(R.id.txt_header)).setText(R.string.delete_this_contact);
      ((TextView) view.findViewById(R.id.txt_content)).setText(item.contactName);
      ((TextView) view.findViewById(R.id.btn_save)).setText(R.string.delete);
      ((TextView) view.findViewById(R.id.btn_cancel)).setText(R.string.cancel);
      // The dialog's buttons are views of the inflated layout, so the builder adds no buttons of
      // its own.
      AlertDialog dialog = new AlertDialog.Builder(adapter.context).setView(view).create();
      view.findViewById(R.id.btn_save).setOnClickListener(new DeleteContactClickListener(adapter, item, dialog));
      view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(dialog));
      dialog.show();
      return;
    }
    // Any kind other than 0 ends up here, and the adapter's context must be a ManageContact
    // activity or this cast throws ClassCastException.
    ManageContact manageContact = (ManageContact) adapter.context;
    View view = LayoutInflater.from(manageContact).inflate(R.layout.dialog_manage_contact, null);
    ((TextView) view.findViewById(R.id.tv_cntct_name)).setText(item.contactName);
    ((TextView) view.findViewById(R.id.tv_cntct_number)).setText(item.contactNumber);
    CheckBox call = view.findViewById(R.id.sw_call);
    CheckBox sms = view.findViewById(R.id.sw_sms);
    CheckBox wa = view.findViewById(R.id.sw_wa);
    CheckBox disable = view.findViewById(R.id.sw_disable);
    call.setChecked(item.callAlert);
    sms.setChecked(item.smsAlert);
    wa.setChecked(item.waAlert);
    disable.setChecked(item.allDisable);
    // The note view is hidden every time, even when the disable box starts checked.
    view.findViewById(R.id.ll_disabled_note).setVisibility(View.GONE);
    AlertDialog dialog = new AlertDialog.Builder(manageContact).setView(view).create();
    // ContactFilterSaveListener stores its boxes as allDisable, callAlert, waAlert, smsAlert.
    view.findViewById(R.id.btn_save).setOnClickListener(new ContactFilterSaveListener(manageContact, item, disable, call, wa, sms, dialog));
    view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(dialog));
    dialog.show();
  }
}
