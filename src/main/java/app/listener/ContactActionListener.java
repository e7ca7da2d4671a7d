package app.listener;

import app.contacts.model.Contact2;

/**
 * These callbacks take app.contacts.model.Contact2, not the sim model type.
 */
public interface ContactActionListener {

  void onAdd(Contact2 contact);

  void onRemove(Contact2 contact);

}
