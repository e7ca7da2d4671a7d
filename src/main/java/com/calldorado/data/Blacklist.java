/*
 * Builds a list of number strings from the "noshowlist" array of a JSON object, returning an empty
 * list when that key is missing.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Blacklist implements Serializable {
    public ArrayList<String> numbers = new ArrayList<>();

    public static Blacklist fromJson(JSONObject jSONObject) {
        Blacklist result = new Blacklist();
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("noshowlist");
            for (int i = 0; i < jSONArray.length(); ++i) {
                // An element that fails to read ends the loop, and the elements added before it
                // are kept.
                result.numbers.add(jSONArray.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return result;
    }
}
