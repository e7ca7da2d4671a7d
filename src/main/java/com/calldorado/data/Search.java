/*
 * Holds the result of a caller lookup and turns it into and out of JSON. A result comes from the
 * phone's contacts (fromContact), from JSON (fromJson), or as an empty placeholder. A small
 * synchronized map keeps recent results by number. Most getters read the first item and that
 * item's first phone, and fall back to the searched number when these are missing. broadcastResult
 * serializes the current search with toJson, and fromJson reads the same keys back, with absent
 * values restored as null, 0 or false.
 */
package com.calldorado.data;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The result of a caller lookup: from the server or from the phone's contacts. statusCode 100 =
 * search failed, 101 = no aftercall for the unknown caller.
 */
public class Search implements Serializable {

    private static final String TAG = "Search";
    private static final int STORED_MAX = 20;
    /**
     * A LinkedHashMap in insertion order: after each put, the oldest inserted entry is dropped
     * once the size passes 20, so storing a 21st distinct number evicts the first. Storing a
     * number that is already present replaces its value but keeps its place in the order.
     */
    private static final Map<String, Search> STORED = new LinkedHashMap<String, Search>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Search> eldest) {
            return size() > STORED_MAX;
        }
    };

    public int ret;
    public int statusCode;
    public String number;
    public boolean isContact;
    public boolean scrapable;
    public boolean manualSearch;
    public String contactId;
    /**
     * The getters read only the first item; any further items count only for isSpam and for JSON.
     */
    public ArrayList<Item> items = new ArrayList<>();
    public List<Contact> contacts = new ArrayList<>();

    /** A contact of the phone that has the searched number. */
    public static class Contact implements Serializable {
        public String id;
        public String name;
        public boolean blacklisted;
    }

    /** A search without a caller: one unnamed, untyped item and one contact, as the in-call window reads the first of each. */
    public static Search empty() {
        Search search = new Search();
        Item item = new Item();
        item.type = "";
        search.items.add(item);
        search.contacts.add(new Contact());
        return search;
    }

    /** A result from the phone's contacts for number (rawNumber as dialled). */
    public static Search fromContact(Context context, String number, String rawNumber, boolean manualSearch) {
        Search search = new Search();
        // The number field keeps the dialled form when one is given, while the phone and the
        // lookup below use number.
        search.number = rawNumber != null ? rawNumber : number;
        search.isContact = true;
        search.manualSearch = manualSearch;
        Item item = new Item();
        item.type = "contact";
        Phone phone = new Phone();
        phone.number = number;
        item.phones.add(phone);
        // PhoneLookup matches the encoded number against the contacts. The projection places the
        // contact id at index 0 and the display name at index 1. try-with-resources closes the
        // cursor and skips a null one.
        try (Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // When several contacts share the number, only the first row is used.
            if (cursor != null && cursor.moveToFirst()) {
                search.contactId = cursor.getString(0);
                item.name = cursor.getString(1);
            }
        } catch (RuntimeException e) {
            Logger.warn(TAG, "contact lookup failed: " + e);
        }
        // One Contact is always added, even when the lookup found nothing, mirroring the item.
        Contact contact = new Contact();
        contact.id = search.contactId;
        contact.name = item.name;
        search.contacts.add(contact);
        search.items.add(item);
        return search;
    }

    public static void store(String number, Search search) {
        // The map is not thread-safe by itself, so every read and write holds its lock.
        synchronized (STORED) {
            STORED.put(number, search);
        }
    }

    public static Search getStored(String number) {
        synchronized (STORED) {
            return STORED.get(number);
        }
    }

    /** Tells the SDK's own components that the current search has a result. */
    public static void broadcastResult(Context context) {
        Search search = CalldoradoApplication.getInstance(context).getClientConfig().getCurrentSearch();
        // setPackage limits delivery to receivers inside this app.
        Intent intent = new Intent("com.calldorado.android.intent.SEARCH_RESULT").setPackage(context.getPackageName());
        // With no current search, the intent is still sent, but without the "search" extra.
        if (search != null) {
            intent.putExtra("search", toJson(search).toString());
        }
        context.sendBroadcast(intent);
    }

    public static void onSearchReady(Context context) {
        broadcastResult(context);
    }

    public static boolean hasResults(Search search) {
        return search != null && search.items != null && !search.items.isEmpty();
    }

    public static String getFirstNumberString(Search search) {
        // Example: a search with number "123" and no items returns "123"; a null search returns
        // null.
        if (!hasResults(search) || search.items.get(0).phones.isEmpty()) {
            return search == null ? null : search.number;
        }
        return search.items.get(0).phones.get(0).number;
    }

    public String getNumber() {
        return number;
    }

    public String getFormattedNumber() {
        Phone phone = firstPhone();
        return phone != null && phone.formattedNumber != null ? phone.formattedNumber : number;
    }

    public String getFormattedPhoneNumber() {
        return getFormattedNumber();
    }

    /** 1 when the result is a contact of the phone, 2 when the server found it, 0 when nothing matched. */
    public int getMatchType() {
        // Being a contact wins. fromContact always sets isContact, so it yields 1 even when the
        // lookup found no name.
        return isContact ? 1 : hasResults(this) ? 2 : 0;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public String getContactId() {
        return contactId;
    }

    public String getName() {
        return hasResults(this) ? items.get(0).name : null;
    }

    private Phone firstPhone() {
        return hasResults(this) && !items.get(0).phones.isEmpty() ? items.get(0).phones.get(0) : null;
    }

    public String getPhoneNumber() {
        Phone phone = firstPhone();
        return phone != null ? phone.number : number;
    }

    public String getPhone() {
        return getPhoneNumber();
    }

    public String getAlternativePhoneNumber() {
        return hasResults(this) && items.get(0).phones.size() > 1 ? items.get(0).phones.get(1).number : null;
    }

    public String getFallbackNumber() {
        // Prefers the searched number over the item's phone, the reverse of getPhoneNumber.
        return number != null ? number : getPhoneNumber();
    }

    public String getActionPopupNumber() {
        return getPhoneNumber();
    }

    public boolean isSpam() {
        // Any item whose type is exactly "spam" (case-sensitive) marks the whole result as spam.
        for (Item item : items) {
            if ("spam".equals(item.type)) {
                return true;
            }
        }
        return false;
    }

    public String getSummary() {
        return "number=" + number + ", ret=" + ret + ", status=" + statusCode + ", contact=" + isContact
                + ", items=" + items.size() + ", name=" + getName();
    }

    @Override
    public String toString() {
        return "Search{" + getSummary() + "}";
    }

    public static JSONObject toJson(Search search) {
        JSONObject json = new JSONObject();
        try {
            // org.json's put with a null value leaves the key out, so null fields are absent from
            // the output, and fromJson's null defaults bring them back.
            json.put("ret", search.ret).put("statusCode", search.statusCode).put("number", search.number)
                    .put("isContact", search.isContact).put("scrapable", search.scrapable)
                    .put("manualSearch", search.manualSearch).put("contactId", search.contactId);
            JSONArray items = new JSONArray();
            for (Item item : search.items) {
                JSONObject jItem = new JSONObject().put("id", item.id).put("type", item.type).put("typeData", item.typeData)
                        .put("source", item.source).put("rating", item.rating).put("verified", item.verified)
                        .put("sponsored", item.sponsored).put("name", item.name);
                JSONArray phones = new JSONArray();
                for (Phone phone : item.phones) {
                    phones.put(new JSONObject().put("number", phone.number).put("type", phone.type)
                            .put("formattedNumber", phone.formattedNumber));
                }
                JSONArray addresses = new JSONArray();
                for (Address address : item.addresses) {
                    addresses.put(new JSONObject().put("city", address.city).put("street", address.street)
                            .put("houseNumber", address.houseNumber).put("zip", address.zip)
                            .put("country", address.country).put("countryCode", address.countryCode)
                            .put("countryIso", address.countryIso));
                }
                JSONArray emails = new JSONArray();
                for (Email email : item.emails) {
                    emails.put(new JSONObject().put("address", email.address).put("type", email.type));
                }
                JSONArray urls = new JSONArray();
                for (Url url : item.urls) {
                    urls.put(new JSONObject().put("address", url.address).put("type", url.type));
                }
                items.put(jItem.put("phones", phones).put("addresses", addresses).put("emails", emails)
                        .put("urls", urls).put("categories", new JSONArray(item.categories)));
            }
            json.put("items", items);
            JSONArray contacts = new JSONArray();
            for (Contact contact : search.contacts) {
                contacts.put(new JSONObject().put("id", contact.id).put("name", contact.name).put("blacklisted", contact.blacklisted));
            }
            json.put("contacts", contacts);
        } catch (JSONException e) {
            Logger.error(TAG, "toJson: " + e.getMessage());
        }
        return json;
    }

    public static Search fromJson(JSONObject json) {
        Search search = new Search();
        search.ret = json.optInt("ret");
        search.statusCode = json.optInt("statusCode");
        search.number = json.optString("number", null);
        search.isContact = json.optBoolean("isContact");
        search.scrapable = json.optBoolean("scrapable");
        search.manualSearch = json.optBoolean("manualSearch");
        search.contactId = json.optString("contactId", null);
        JSONArray items = json.optJSONArray("items");
        for (int n = 0; items != null && n < items.length(); n++) {
            JSONObject jItem = items.optJSONObject(n);
            Item item = new Item();
            item.id = jItem.optString("id", null);
            item.type = jItem.optString("type", null);
            item.typeData = jItem.optString("typeData", null);
            item.source = jItem.optString("source", null);
            item.rating = (float) jItem.optDouble("rating", 0);
            // Absent flags stay null rather than false, keeping the three states that toJson
            // wrote.
            item.verified = jItem.has("verified") ? jItem.optBoolean("verified") : null;
            item.sponsored = jItem.has("sponsored") ? jItem.optBoolean("sponsored") : null;
            item.name = jItem.optString("name", null);
            JSONArray array = jItem.optJSONArray("phones");
            for (int m = 0; array != null && m < array.length(); m++) {
                Phone phone = new Phone();
                phone.number = array.optJSONObject(m).optString("number", null);
                phone.type = array.optJSONObject(m).optString("type", null);
                phone.formattedNumber = array.optJSONObject(m).optString("formattedNumber", null);
                item.phones.add(phone);
            }
            array = jItem.optJSONArray("addresses");
            for (int m = 0; array != null && m < array.length(); m++) {
                JSONObject jAddress = array.optJSONObject(m);
                Address address = new Address();
                address.city = jAddress.optString("city", null);
                address.street = jAddress.optString("street", null);
                address.houseNumber = jAddress.optString("houseNumber", null);
                address.zip = jAddress.optString("zip", null);
                address.country = jAddress.optString("country", null);
                address.countryCode = jAddress.optString("countryCode", null);
                address.countryIso = jAddress.optString("countryIso", null);
                item.addresses.add(address);
            }
            array = jItem.optJSONArray("emails");
            for (int m = 0; array != null && m < array.length(); m++) {
                Email email = new Email();
                email.address = array.optJSONObject(m).optString("address", null);
                email.type = array.optJSONObject(m).optString("type", null);
                item.emails.add(email);
            }
            array = jItem.optJSONArray("urls");
            for (int m = 0; array != null && m < array.length(); m++) {
                Url url = new Url();
                // A missing URL address becomes the empty string, unlike the other string fields,
                // which become null.
                url.address = array.optJSONObject(m).optString("address", "");
                url.type = array.optJSONObject(m).optString("type", null);
                item.urls.add(url);
            }
            array = jItem.optJSONArray("categories");
            for (int m = 0; array != null && m < array.length(); m++) {
                item.categories.add(array.optString(m));
            }
            search.items.add(item);
        }
        JSONArray contacts = json.optJSONArray("contacts");
        // Contacts missing "blacklisted" read as false.
        for (int n = 0; contacts != null && n < contacts.length(); n++) {
            Contact contact = new Contact();
            contact.id = contacts.optJSONObject(n).optString("id", null);
            contact.name = contacts.optJSONObject(n).optString("name", null);
            contact.blacklisted = contacts.optJSONObject(n).optBoolean("blacklisted");
            search.contacts.add(contact);
        }
        return search;
    }
}
