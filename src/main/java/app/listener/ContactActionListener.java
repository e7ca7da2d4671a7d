package app.listener;

import app.contacts.model.ContactData;

/**
 * These callbacks take app.contacts.model.ContactData, not the sim model type.
 */
public interface ContactActionListener {

  void onAdd(ContactData contact);

  void onRemove(ContactData contact);

}
