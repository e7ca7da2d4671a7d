/*
 * Converts a list of module and config pairs to and from a JSON object under the "dynamic-configs"
 * key. fromJson tolerates missing fields inside an entry by keeping that field's default. It stops
 * at the first entry that is not a JSON object and keeps the entries read before it. toJson writes
 * one array element per list entry, in list order, so a list with no null entries reads back with
 * the same pairs.
 */
package com.calldorado.android.inapp.cdo.communication;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostAppDataConfig implements Serializable {

    public ArrayList<HostAppData> dynamicConfigs = new ArrayList<>();

    public static HostAppDataConfig fromJson(JSONObject json) {
        HostAppDataConfig hostAppDataConfig = new HostAppDataConfig();

        try {
            // A missing "dynamic-configs" key, or a value that is not an array, throws here; the
            // outer catch then returns an empty list.
            JSONArray configs = json.getJSONArray("dynamic-configs");
            for (int i = 0; i < configs.length(); i++) {
                // A null or non-object element throws and ends the whole loop, so later entries
                // are dropped while earlier ones stay in the result.
                JSONObject item = configs.getJSONObject(i);
                HostAppData data = new HostAppData();
                try {
                    // A missing "module" key leaves the "" default rather than skipping the entry.
                    data.module = item.getString("module");
                } catch (JSONException e) {
                    // keep the default value
                }
                try {
                    data.config = item.getString("config");
                } catch (JSONException e) {
                    // keep the default value
                }
                // Each entry is added even if both keys were missing, so the list length matches
                // the number of object elements read.
                hostAppDataConfig.dynamicConfigs.add(data);
            }
        } catch (JSONException e) {
            // do nothing and return what was read so far
        }

        return hostAppDataConfig;
    }

    public static JSONObject toJson(HostAppDataConfig config) {
        // A null config yields null rather than an empty object, so callers must handle a null
        // result.
        if (config == null) {
            return null;
        }

        JSONObject hostAppDataConfig = new JSONObject();

        try {
            JSONArray configs = new JSONArray();
            for (HostAppData data : config.dynamicConfigs) {
                // A null list entry stays null here and is still put into the array, so array
                // positions line up with list positions.
                JSONObject item = null;
                if (data != null) {
                    item = new JSONObject();
                    try {
                        item.put("module", data.module);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        item.put("config", data.config);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                configs.put(item);
            }
            // The array goes in only after the loop, so a failure here leaves the returned object
            // without the "dynamic-configs" key.
            hostAppDataConfig.put("dynamic-configs", configs);
        } catch (JSONException e) {
            // do nothing and return the object as it is
        }

        return hostAppDataConfig;
    }
}
