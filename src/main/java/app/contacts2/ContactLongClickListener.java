/*
 * Forwards a long press on a contact row to the ContactAdapter's clickListener, with the position
 * fixed when the row was bound.
 */
package app.contacts2;

import android.view.View;

public final class ContactLongClickListener implements View.OnLongClickListener {


  public final ContactAdapter owner;
  public final int position;

  public ContactLongClickListener(ContactAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final boolean onLongClick(View view) {
    return this.owner.clickListener.onItemLongClick(view, this.position);
  }
}
