/*
 * Holds a demographic profile as string fields and converts it to and from a JSON object whose
 * keys match the field names, except for the two employment keys. fromJson and toJson handle each
 * field in its own try block, so a missing or bad key affects only that field. merge copies the
 * non-empty fields of one profile onto another, so a partial profile can update a fuller one
 * without blanking the values it lacks.
 */
package com.calldorado.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Demographics {
    /**
     * Every value is kept as text, the probabilities included. The org.json getString returns a
     * numeric JSON value as its text, so an age of 42 arrives as "42", and no range is checked
     * anywhere here.
     */
    public String ageGroup;
    public String birthDate;
    public String interests;
    public String maritalStatus;
    public String education;
    public String age;
    public String maritalProbability;
    public String householdIncome;
    public String parentalStatus;
    public String parentalProbability;
    public String employmentStatus;
    public String employmentProbability;
    public String city;
    public String state;
    public String country;
    public String postalCode;
    public String areaCode;
    public String region;
    public String os;
    public String gender;

    /**
     * Leaves every field null, which is the state that fromJson and merge start from.
     */
    public Demographics() {
    }

    /**
     * Sets only age and gender, so every other field starts null.
     */
    public Demographics(String age, String gender) {
        this.age = age;
        this.gender = gender;
    }

    /**
     * jSONObject must not be null, because getString would then throw a NullPointerException,
     * which is not caught. A key that is absent or unreadable leaves its field null rather than
     * "".
     */
    public static Demographics fromJson(JSONObject jSONObject) {
        // Starting from an empty profile means the result is never null, even when no key matches.
        Demographics demographics = new Demographics();
        try {
            demographics.age = jSONObject.getString("age");
        } catch (JSONException ignored) {
        }
        try {
            demographics.ageGroup = jSONObject.getString("ageGroup");
        } catch (JSONException ignored) {
        }
        try {
            demographics.birthDate = jSONObject.getString("birthDate");
        } catch (JSONException ignored) {
        }
        try {
            demographics.gender = jSONObject.getString("gender");
        } catch (JSONException ignored) {
        }
        try {
            demographics.education = jSONObject.getString("education");
        } catch (JSONException ignored) {
        }
        try {
            demographics.maritalStatus = jSONObject.getString("maritalStatus");
        } catch (JSONException ignored) {
        }
        try {
            demographics.maritalProbability = jSONObject.getString("maritalProbability");
        } catch (JSONException ignored) {
        }
        try {
            demographics.householdIncome = jSONObject.getString("householdIncome");
        } catch (JSONException ignored) {
        }
        try {
            demographics.parentalStatus = jSONObject.getString("parentalStatus");
        } catch (JSONException ignored) {
        }
        try {
            demographics.parentalProbability = jSONObject.getString("parentalProbability");
        } catch (JSONException ignored) {
        }
        try {
            // The JSON key is spelled "employementStatus", and toJson writes the same spelling, so
            // a profile written by toJson reads back into employmentStatus. Changing the key on
            // only one side would break that round trip. The same holds for
            // "employementProbability" below.
            demographics.employmentStatus = jSONObject.getString("employementStatus");
        } catch (JSONException ignored) {
        }
        try {
            demographics.employmentProbability = jSONObject.getString("employementProbability");
        } catch (JSONException ignored) {
        }
        try {
            demographics.city = jSONObject.getString("city");
        } catch (JSONException ignored) {
        }
        try {
            demographics.state = jSONObject.getString("state");
        } catch (JSONException ignored) {
        }
        try {
            demographics.country = jSONObject.getString("country");
        } catch (JSONException ignored) {
        }
        try {
            demographics.postalCode = jSONObject.getString("postalCode");
        } catch (JSONException ignored) {
        }
        try {
            demographics.areaCode = jSONObject.getString("areaCode");
        } catch (JSONException ignored) {
        }
        try {
            demographics.region = jSONObject.getString("region");
        } catch (JSONException ignored) {
        }
        try {
            demographics.os = jSONObject.getString("os");
        } catch (JSONException ignored) {
        }
        try {
            demographics.interests = jSONObject.getString("interests");
        } catch (JSONException ignored) {
        }
        return demographics;
    }

    public static JSONObject toJson(Demographics demographics) {
        // A null profile gives a null result rather than an empty object.
        if (demographics == null) {
            return null;
        }
        // Builds a new JSON object on each call and leaves the profile itself unchanged.
        JSONObject jSONObject = new JSONObject();
        try {
            // The org.json put removes the key when the value is null, so a null field produces no
            // key at all. Reading that output back through fromJson leaves the field null again,
            // which keeps the round trip consistent.
            jSONObject.put("age", demographics.age);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("ageGroup", demographics.ageGroup);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("birthDate", demographics.birthDate);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("gender", demographics.gender);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("education", demographics.education);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("maritalStatus", demographics.maritalStatus);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("maritalProbability", demographics.maritalProbability);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("householdIncome", demographics.householdIncome);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("parentalStatus", demographics.parentalStatus);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("parentalProbability", demographics.parentalProbability);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("employementStatus", demographics.employmentStatus);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("employementProbability", demographics.employmentProbability);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("city", demographics.city);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("state", demographics.state);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("country", demographics.country);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("postalCode", demographics.postalCode);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("areaCode", demographics.areaCode);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("region", demographics.region);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("os", demographics.os);
        } catch (JSONException ignored) {
        }
        try {
            jSONObject.put("interests", demographics.interests);
        } catch (JSONException ignored) {
        }
        return jSONObject;
    }

    /**
     * demographics must not be null, because its fields are read directly. A null target is
     * replaced by a new profile, so the result is never null. A field is copied only when it is
     * non-empty in the source, since TextUtils.isEmpty treats both null and "" as empty. For
     * example, a source with age "30" and gender "" merged onto a target with age "25" and gender
     * "F" gives age "30" and gender "F". The target is changed in place and returned.
     */
    public static Demographics merge(Demographics demographics, Demographics target) {
        if (target == null) {
            target = new Demographics();
        }
        if (!TextUtils.isEmpty(demographics.age)) {
            target.age = demographics.age;
        }
        if (!TextUtils.isEmpty(demographics.ageGroup)) {
            target.ageGroup = demographics.ageGroup;
        }
        if (!TextUtils.isEmpty(demographics.birthDate)) {
            target.birthDate = demographics.birthDate;
        }
        if (!TextUtils.isEmpty(demographics.gender)) {
            target.gender = demographics.gender;
        }
        if (!TextUtils.isEmpty(demographics.education)) {
            target.education = demographics.education;
        }
        if (!TextUtils.isEmpty(demographics.maritalStatus)) {
            target.maritalStatus = demographics.maritalStatus;
        }
        if (!TextUtils.isEmpty(demographics.maritalProbability)) {
            target.maritalProbability = demographics.maritalProbability;
        }
        if (!TextUtils.isEmpty(demographics.parentalStatus)) {
            target.parentalStatus = demographics.parentalStatus;
        }
        if (!TextUtils.isEmpty(demographics.parentalProbability)) {
            target.parentalProbability = demographics.parentalProbability;
        }
        if (!TextUtils.isEmpty(demographics.householdIncome)) {
            target.householdIncome = demographics.householdIncome;
        }
        if (!TextUtils.isEmpty(demographics.employmentStatus)) {
            target.employmentStatus = demographics.employmentStatus;
        }
        if (!TextUtils.isEmpty(demographics.employmentProbability)) {
            target.employmentProbability = demographics.employmentProbability;
        }
        if (!TextUtils.isEmpty(demographics.city)) {
            target.city = demographics.city;
        }
        if (!TextUtils.isEmpty(demographics.state)) {
            target.state = demographics.state;
        }
        if (!TextUtils.isEmpty(demographics.country)) {
            target.country = demographics.country;
        }
        if (!TextUtils.isEmpty(demographics.postalCode)) {
            target.postalCode = demographics.postalCode;
        }
        if (!TextUtils.isEmpty(demographics.areaCode)) {
            target.areaCode = demographics.areaCode;
        }
        if (!TextUtils.isEmpty(demographics.region)) {
            target.region = demographics.region;
        }
        if (!TextUtils.isEmpty(demographics.os)) {
            target.os = demographics.os;
        }
        if (!TextUtils.isEmpty(demographics.interests)) {
            target.interests = demographics.interests;
        }
        return target;
    }
}
