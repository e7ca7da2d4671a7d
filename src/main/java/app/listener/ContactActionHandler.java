package app.listener;

import android.view.View;

import app.sim.model.SimpleContactNew;

/**
 * The contact here is the app.sim.model type, not the app.contacts.model one.
 */
public interface ContactActionHandler {
  void onContactSelected(SimpleContactNew contact2);

  void onNumberSelected(String number);

  boolean onItemLongClick(View v, int position);

}
