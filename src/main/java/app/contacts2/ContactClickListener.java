package app.contacts2;

import android.view.View;

/**
 * Forwards a tap to ContactAdapter3's dialPadItemListner with the position captured at bind time.
 */
public final class ContactClickListener implements android.view.View.OnClickListener {

  public final ContactAdapter3 owner;
  public final int position;

  public ContactClickListener(ContactAdapter3 owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    owner.getDialPadItemListner().onItemClick(view, position);
  }
}
