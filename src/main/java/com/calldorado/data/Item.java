package com.calldorado.data;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a search result: a person or business with its numbers, addresses and links.
 */
public class Item implements Serializable {
    public String id;
    public String type;
    public String typeData;
    public String source;
    public float rating;
    /**
     * Boolean rather than boolean, so "absent" stays apart from false. Search.fromJson leaves it
     * null when the key is missing.
     */
    public Boolean verified;
    public Boolean sponsored;
    public String name;
    public String photoUri;
    public ArrayList<Url> urls = new ArrayList<>();
    public ArrayList<String> categories = new ArrayList<>();
    public ArrayList<Address> addresses = new ArrayList<>();
    public ArrayList<Phone> phones = new ArrayList<>();
    public ArrayList<Email> emails = new ArrayList<>();

    public Item() {
    }

    /** An entry with only a photo, picked by the user. */
    public Item(Uri photo) {
        // A null photo leaves photoUri null.
        photoUri = photo == null ? null : photo.toString();
    }

    public String getSource() {
        return source;
    }

    public boolean hasAddress() {
        return addresses != null && !addresses.isEmpty();
    }
}
