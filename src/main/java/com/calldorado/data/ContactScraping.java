/*
 * Holds a contact's address parts, name variants, phone numbers, URLs and scraping counters read
 * from a JSON response. fromJson reads each scalar key in its own try, so a missing key keeps the
 * empty string or zero default, and it appends array entries to the lists. The name field itself
 * is not filled there, since the name key holds an object of name arrays. toString renders a text
 * summary.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact details parsed from a scraping response.
 */

public final class ContactScraping implements Serializable {

    public String name = "";
    public String street = "";
    public String streetNo = "";
    public String state = "";
    public String zip = "";
    public String city = "";
    public String country = "";
    public String countryCode = "";
    public int scrapIterations = 0;
    public int datasourceTime = 0;
    public int scrapTime = 0;
    public String sourceNames = "";

    /**
     * Lists start empty and are only appended to, so a parse failure keeps whatever entries were
     * added before it.
     */
    public ArrayList<String> firstNames = new ArrayList<>();
    public ArrayList<String> lastNames = new ArrayList<>();
    public ArrayList<String> fullNames = new ArrayList<>();
    public ArrayList<String> phoneNumbers = new ArrayList<>();
    public ArrayList<String> urls = new ArrayList<>();

    public static ContactScraping fromJson(JSONObject json) {
        ContactScraping result = new ContactScraping();
        try {
            result.street = json.getString("street");
        } catch (JSONException e) {
        }

        try {
            result.streetNo = json.getString("street_no");
        } catch (JSONException e) {
        }

        try {
            result.city = json.getString("city");
        } catch (JSONException e) {
        }

        try {
            result.zip = json.getString("zip");
        } catch (JSONException e) {
        }

        try {
            result.state = json.getString("state");
        } catch (JSONException e) {
        }

        try {
            result.country = json.getString("country");
        } catch (JSONException e) {
        }

        try {
            result.sourceNames = json.getString("source_names");
        } catch (JSONException e) {
        }

        try {
            // Read with getInt, so a missing or non-numeric value keeps 0.
            result.scrapTime = json.getInt("scrap_time");
        } catch (JSONException e) {
        }

        try {
            result.scrapIterations = json.getInt("scrap_iterations");
        } catch (JSONException e) {
        }

        try {
            result.datasourceTime = json.getInt("datasource_time");
        } catch (JSONException e) {
        }

        try {
            result.countryCode = json.getString("country_code");
        } catch (JSONException e) {
        }


        JSONObject obj = null;
        try {
            // All three name arrays share one try: a missing firstname array skips lastname and
            // fullname too, while a missing lastname keeps the first names already added and
            // leaves fullNames empty.
            obj = json.getJSONObject("name");

            JSONArray jsonArray = obj.getJSONArray("firstname");
            for (int i = 0; i < jsonArray.length(); i++) {
                result.firstNames.add(jsonArray.getString(i));
            }

            jsonArray = obj.getJSONArray("lastname");
            for (int i = 0; i < jsonArray.length(); i++) {
                result.lastNames.add(jsonArray.getString(i));
            }

            jsonArray = obj.getJSONArray("fullname");
            for (int i = 0; i < jsonArray.length(); i++) {
                result.fullNames.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {

        }

        JSONArray jsonArray = null;
        try {
            // Phone numbers and URLs are read in separate tries, so one missing array doesn't
            // affect the other.
            jsonArray = json.getJSONArray("phone_numbers");

            for (int i = 0; i < jsonArray.length(); i++) {
                result.phoneNumbers.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
        }

        try {
            jsonArray = json.getJSONArray("urls");

            for (int i = 0; i < jsonArray.length(); i++) {
                result.urls.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
        }

        return result;
    }


    @Override
    public String toString() {

        // Each number is followed by " , ", so ["1", "2"] prints as 1 , 2 , ; URLs are joined with
        // no separator, and the counters, source names and name lists are left out.
        StringBuilder phoneNumber = new StringBuilder();
        StringBuilder url = new StringBuilder();

        for (String number :
                phoneNumbers) {
            phoneNumber.append(number).append(" , ");
        }

        for (String link :
                urls) {
            url.append(link);
        }

        return "ContactScraping [name=" + name
                + ", street=" + street + ", street_no="
                + streetNo + ", state=" + state + ", zip=" + zip +
                ", city=" + city + ", country=" + country
                + ", country_code=" + countryCode +
                ", phonenumbers=" + phoneNumber + ", urls=" + url;
    }
}
