/*
 * Parses a targeting configuration from JSON into public fields: a name, version, type, targeting
 * key and value, and a list of data strings. Each field is read in its own try block, so a missing
 * key leaves that field null, or the list empty, without affecting the other fields.
 */
package com.calldorado.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TargetingConfig implements java.io.Serializable {
    public String name = null;
    public String version = null;
    public String type = null;
    public String targetingKey = null;
    public String targetingValue = null;
    public List<String> data = new ArrayList();

    /**
     * The result is never null. Callers must check each field, since any of them may be unset.
     */
    public static TargetingConfig fromJson(JSONObject config) {
        TargetingConfig targetingConfig= new TargetingConfig();
        try {
            targetingConfig.name = config.getString("name");
        } catch (JSONException e) {
        }
        try {
            targetingConfig.targetingKey = config.getString("targeting_key");
        } catch (JSONException e) {
        }
        try {
            targetingConfig.targetingValue = config.getString("targeting_value");
        } catch (JSONException e) {
        }
        try {
            JSONArray jsonDataArray = config.getJSONArray("data");
            int i = 0;
            // isNull is also true past the end of the array, so reading stops at the first null or
            // at the end. For ["x", null, "y"], data holds only "x".
            while (!jsonDataArray.isNull(i)) {
                targetingConfig.data.add(jsonDataArray.getString(i));
                i++;
            }
        } catch (JSONException e) {
        }
        try {
            targetingConfig.version = config.getString("version");
        } catch (JSONException e) {
        }
        try {
            targetingConfig.type = config.getString("type");
        } catch (JSONException e) {
        }


        return targetingConfig;
    }
}
