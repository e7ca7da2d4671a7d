/*
 * Holds a provider id, a creation timestamp string and a list of SettingHolder entries, and
 * converts them to and from JSON. Each entry pairs a "package" string with an optional priority
 * and a list of settings, which are converted through Setting.fromJsonArray and
 * Setting.toJsonArray. Parsing is lenient: fields that are missing or malformed keep their
 * defaults, and the method still returns an object.
 */
package com.calldorado.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceProvider implements java.io.Serializable {
    /**
     * Both default to "0" until they are parsed from JSON.
     */
    public String spid = "0";
    public String created = "0";
    public ArrayList<SettingHolder> packages = new ArrayList<>();

    /**
     * Expects created in the colon-separated form yyyy:MM:dd:HH:mm:ss. The default "0" or any
     * other unparseable text gives null, so callers must handle a null result.
     */
    public final Date getCreatedDate() {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss").parse(this.created);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static JSONObject toJson(ServiceProvider serviceProvider) {
        if (serviceProvider == null) {
            return null;
        }
        JSONObject json_root = new JSONObject();
        try {
            json_root.put("spid", serviceProvider.spid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json_root.put("created", serviceProvider.created);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray packages = new JSONArray();

        // Keeps list order. A null holder still adds an entry, with a null object, so indexes stay
        // aligned with the list. A null value or setting just leaves that key out.
        Iterator it = serviceProvider.packages.iterator();
        while (it.hasNext()) {
            SettingHolder next = (SettingHolder) it.next();

            JSONObject obj = null;
            if (next != null) {
                obj = new JSONObject();
                try {
                    if (next.value != null) {
                        obj.put("package", next.value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (next.setting != null) {
                        obj.put("settings", Setting.toJsonArray(next.setting));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            packages.put(obj);
        }

        try {
            json_root.put("packages", packages);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json_root;
    }

    /**
     * Each top-level field is read on its own, so one bad field does not stop the others from
     * loading.
     */
    public static ServiceProvider fromJson(JSONObject jsonObject) {
        ServiceProvider serviceProvider = new ServiceProvider();
        try {
            serviceProvider.spid = jsonObject.getString("spid");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        try {
            serviceProvider.created = jsonObject.getString("created");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        try {
            JSONArray jsonPackages = jsonObject.getJSONArray("packages");
            for (int i = 0; i < jsonPackages.length(); i++) {
                JSONObject jsonPackage = jsonPackages.getJSONObject(i);
                SettingHolder settingHolder = new SettingHolder();
                // missing fields are left unset
                try {
                    settingHolder.value = jsonPackage.getString("package");
                } catch (JSONException e) {
                }
                // optInt falls back to 0 when "priority" is absent or cannot be read as a number.
                settingHolder.priority = jsonPackage.optInt("priority", 0);
                try {
                    settingHolder.setting = Setting.fromJsonArray(jsonPackage.getJSONArray("settings"));
                } catch (JSONException e) {
                }
                // Holders are added even when both "package" and "settings" failed. An element
                // that is not an object ends the loop, but earlier holders are kept.
                serviceProvider.packages.add(settingHolder);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return serviceProvider;
    }

}
