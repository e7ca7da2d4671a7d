/*
 * Gives Gson the full ArrayList<ContactData> type for deserializing contact lists.
 */
package app.ui.layout;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.contacts.model.ContactData;

public final class EntryListTypeToken extends TypeToken<ArrayList<ContactData>> {
}
