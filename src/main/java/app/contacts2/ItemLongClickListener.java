package app.contacts2;

import android.view.View;

/**
 * Forwards a long press to ContactAdapter3's recyclerViewClickListener; its return value decides whether the
 * press is consumed.
 */
public final class ItemLongClickListener implements android.view.View.OnLongClickListener {

  public final ContactAdapter3 owner;
  public final int position;

  public ItemLongClickListener(ContactAdapter3 owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final boolean onLongClick(View view) {
    return owner.getRecyclerViewClickListener().onItemLongClick(view, position);
  }
}
