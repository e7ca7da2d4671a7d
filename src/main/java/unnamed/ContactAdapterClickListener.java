/*
 * Turns a click on a contact list row into a callback on the owning ContactAdapter's
 * clickListener. Kind 0 reports the whole contact at position. Kind 1 logs an analytics event and
 * then reports that contact's first phone number.
 */
package unnamed;

import android.view.View;

import app.contacts2.ContactAdapter;
import app.listener.ContactActionHandler;
import app.ads2.AnalyticsLogger;

public final class ContactAdapterClickListener implements View.OnClickListener {
  /**
   * Selects the branch in onClick. Any value other than 0 or 1 makes a click throw
   * NullPointerException.
   */
  public final int kind;
  public final int position;
  /**
   * Must be a ContactAdapter, because both branches cast it on every click.
   */
  public final Object owner;

  public ContactAdapterClickListener(int kind, int position, Object owner) {
    this.kind = kind;
    this.position = position;
    this.owner = owner;
  }

  @Override public final void onClick(View v) {
    switch (kind) {
      case 0: {
        ContactAdapter ca = (ContactAdapter) owner;
        ca.clickListener.onContactSelected(ca.contacts.get(position));
        break;
      }
      case 1: {
        ContactAdapter ca = (ContactAdapter) owner;
        AnalyticsLogger.logEvent(ca.context, "AN_FIREBASE_CONTACT_LIST_CALL");
        ContactActionHandler contactActionHandler = ca.clickListener;
        // get(0) throws IndexOutOfBoundsException when the contact's phoneNumbers list is empty.
        String str = ca.contacts.get(position).phoneNumbers.get(0);
        contactActionHandler.onNumberSelected(str);
        break;
      }
      default:
        throw null;
    }
  }
}
