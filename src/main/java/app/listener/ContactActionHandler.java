package app.listener;

import android.view.View;

import app.sim.model.Contact2;

/**
 * Contact2 here is the app.sim.model type, not the app.contacts.model one.
 */
public interface ContactActionHandler {
  void onContactSelected(Contact2 contact2);

  void onNumberSelected(String number);

  boolean onItemLongClick(View v, int position);

}
