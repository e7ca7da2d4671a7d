/*
 * Copies name, address and business details plus a return code from a JSON object into public
 * string fields, each left null when its key is absent.
 */
package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactLookup implements Serializable {
    /**
     * Several fields take their values from JSON keys with other names: returnCode from "ret",
     * lookupType from "type", phoneNumber from "phone", streetNumber from "streetno" and zipCode
     * from "zip".
     */
    public String businessName;
    public String businessCategory;
    public String zipCode;
    public String lookupType;
    public String returnCode;
    public String extraInfo;
    public String city;
    public String streetNumber;
    public String street;
    public String lastName;
    public String phoneNumber;
    public String firstName;

    /**
     * Always returns a new object. jSONObject must not be null, because the first getString would
     * then throw a NullPointerException, which the JSONException handlers do not catch.
     */
    public static ContactLookup fromJson(JSONObject jSONObject) {
        ContactLookup contactLookup = new ContactLookup();
        try {
            // Each key gets its own try block, so one missing or unreadable key does not skip the
            // keys read after it.
            contactLookup.returnCode = jSONObject.getString("ret");
        } catch (JSONException ignored) {
        }
        try {
            contactLookup.lookupType = jSONObject.getString("type");
        } catch (JSONException ignored) {
        }
        try {
            contactLookup.phoneNumber = jSONObject.getString("phone");
        } catch (JSONException ignored) {
        }
        try {
            contactLookup.firstName = jSONObject.getString("firstname");
        } catch (JSONException ignored) {
        }
        try {
            contactLookup.lastName = jSONObject.getString("lastname");
        } catch (JSONException ignored) {
        }
        try {
            contactLookup.street = jSONObject.getString("street");
        } catch (JSONException ignored) {
        }
        try {
            contactLookup.streetNumber = jSONObject.getString("streetno");
        } catch (JSONException ignored) {
        }
        try {
            contactLookup.zipCode = jSONObject.getString("zip");
        } catch (JSONException ignored) {
        }
        try {
            contactLookup.city = jSONObject.getString("city");
        } catch (JSONException ignored) {
        }
        try {
            contactLookup.businessName = jSONObject.getString("businessname");
        } catch (JSONException ignored) {
        }
        try {
            contactLookup.businessCategory = jSONObject.getString("businesscategory");
        } catch (JSONException ignored) {
        }
        return contactLookup;
    }
}
