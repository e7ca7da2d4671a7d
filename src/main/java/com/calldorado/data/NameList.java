/*
 * Reads a list of TargetingConfig entries from the "namelist" array of a JSON object and writes
 * them back in the same shape. Reading hands each array element to TargetingConfig.fromJson, while
 * writing builds each element's JSON here, one field at a time.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NameList implements Serializable {
    public static final long serialVersionUID = 2374141780621076330L;

    public ArrayList<TargetingConfig> nameList = new ArrayList<>();

    public static NameList fromJson(JSONObject jSONObject) {
        NameList namelist = new NameList();
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("namelist");
            for (int i = 0; i < jSONArray.length(); ++i) {
                // getJSONObject throws for an element that is not an object. That ends the loop,
                // and the entries added before it are kept.
                namelist.nameList.add(TargetingConfig.fromJson(jSONArray.getJSONObject(i)));
            }
        } catch (JSONException ignored) {
        }
        return namelist;
    }

    public static JSONObject toJson(NameList namelist) {
        // A null list gives null, and an empty list gives an object holding an empty "namelist"
        // array.
        if (namelist == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        for (TargetingConfig nameSource : namelist.nameList) {
            JSONObject entryJson;
            // A null entry becomes a null element, so array positions stay aligned with the list.
            if (nameSource == null) {
                entryJson = null;
            } else {
                entryJson = new JSONObject();
                try {
                    // For the written list to read back through fromJson, these key names have to
                    // match the ones TargetingConfig.fromJson looks for.
                    entryJson.put("name", nameSource.name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entryJson.put("targeting_key", nameSource.targetingKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entryJson.put("targeting_value", nameSource.targetingValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray dataArray = new JSONArray();
                // nameSource.data must not be null, because iterating over null throws a
                // NullPointerException that nothing here catches.
                for (String value : nameSource.data) {
                    dataArray.put(value);
                }
                try {
                    entryJson.put("data", dataArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entryJson.put("version", nameSource.version);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entryJson.put("type", nameSource.type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jSONArray.put(entryJson);
        }
        try {
            jSONObject.put("namelist", jSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
