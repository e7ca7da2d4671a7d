/*
 * Handles the confirm button of a delete dialog. It first tells the adapter's deleteListener
 * through onRemove, then removes the contact from the adapter's own list, redraws all rows and
 * closes the dialog.
 */
package app.contacts2;

import android.app.AlertDialog;
import android.view.View;

import app.contacts.model.ContactData;
import app.listener.ContactActionListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteContactClickListener implements android.view.View.OnClickListener {


  public final ContactManagerAdapter adapter;
  public final ContactData contact;
  public final AlertDialog dialog;

  public DeleteContactClickListener(ContactManagerAdapter adapter,
      ContactData contact,
      AlertDialog dialog) {
    this.adapter = adapter;
    this.contact = contact;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    ContactActionListener listener = adapter.deleteListener;
    if (listener != null) {
      listener.onRemove(contact);
      ArrayList<ContactData> list = adapter.contacts;
      if (list != null) {
        // remove(Object) drops the first entry equal to the contact. If none matches, the list is
        // unchanged, but the rows still refresh and the dialog still closes.
        list.remove(this.contact);
        this.adapter.notifyDataSetChanged();
        this.dialog.dismiss();
      } else {
        Intrinsics.throwNpe();
        throw null;
      }
    } else {
      Intrinsics.throwNpe();
      throw null;
    }
  }
}
