/*
 * Turns a server reply JSON into a flat list of typed objects, and builds the query for the debug
 * config server. parseReply reads fixed keys in a fixed order and sends each of SECTIONS through
 * readSection and the "config" object through toConfigItem, which fills DebugConfigItem's public
 * fields by reflection. parseDebugConfig uses the same toConfigItem with an empty reply, so only
 * the config values count there. Absent sections are skipped rather than treated as errors, so the
 * list's length varies with the reply.
 */
package com.calldorado.util;

import android.content.Context;
import android.os.Bundle;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.inapp.cdo.communication.HostAppDataConfig;
import com.calldorado.android.ui.CardList.CardConfig;
import com.calldorado.data.AdZoneList;
import com.calldorado.data.DebugConfigItem;
import com.calldorado.data.LookupResponse;
import com.calldorado.data.PackageRecord;
import com.calldorado.data.ProductSku;
import com.calldorado.data.ReEngagementResponse;
import com.calldorado.data.Search;
import com.calldorado.data.ServerResponse;
import com.calldorado.data.ServiceProvider;
import com.calldorado.data.XmlResponse;

import app.ads.ScreenConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads the server's reply: "config" (the server config, keys named as DebugConfigItem's fields),
 * "search" (a caller lookup result in Search's JSON form), each of SECTIONS in its kind's JSON form,
 * "tags" (strings) and "screenPriority" (a ServiceProvider), each into its object; and the debug
 * config server's config, in the same keys.
 */
public final class DebugConfigJson {

    private static final String TAG = "DebugConfigJson";

    /** The reply's other sections, one key per kind; "screenPriority" and "tags" are read after them. */
    private static final String[] SECTIONS = {"response", "lookup", "productSku", "reEngagement", "xml",
            "packageRecord", "screenConfig", "cardConfig", "hostAppData", "adZones"};

    private DebugConfigJson() {
    }

    /**
     * The list order is fixed: config item, search result, SECTIONS in array order, one String per
     * tag, then the screen priority, and a caller reading by position depends on it. A null reply
     * gives an empty list.
     */
    public static ArrayList<Object> parseReply(Context context, JSONObject reply) {
        ArrayList<Object> objects = new ArrayList<>();
        if (reply == null) {
            return objects;
        }
        JSONObject config = reply.optJSONObject("config");
        if (config != null) {
            objects.add(toConfigItem(reply, config));
        }
        JSONObject search = reply.optJSONObject("search");
        if (search != null) {
            objects.add(Search.fromJson(search));
        }
        for (String key : SECTIONS) {
            // optJSONObject returns null both for an absent key and for a value that is not an
            // object, so a section sent as a string or array is skipped without a log.
            JSONObject section = reply.optJSONObject(key);
            if (section != null) {
                objects.add(readSection(key, section));
            }
        }
        JSONArray tags = reply.optJSONArray("tags");
        // A missing or non-array "tags" runs no pass; non-string entries are added in their string
        // form.
        for (int n = 0; tags != null && n < tags.length(); n++) {
            objects.add(tags.optString(n));
        }
        // Last, as a new screen priority ends in PriorityBroadcaster, whose key strings are empty (README).
        JSONObject screenPriority = reply.optJSONObject("screenPriority");
        if (screenPriority != null) {
            objects.add(ServiceProvider.fromJson(screenPriority));
        }
        return objects;
    }

    private static Object readSection(String key, JSONObject section) {
        // Only "adZones" among SECTIONS reaches the default branch, but any other unlisted key
        // would also be read as an AdZoneList, so a new section needs its own case.
        switch (key) {
            case "response":
                return ServerResponse.fromJson(section);
            case "lookup":
                return LookupResponse.fromJson(section);
            case "productSku":
                return ProductSku.fromJson(section);
            case "reEngagement":
                return ReEngagementResponse.fromJson(section);
            case "xml":
                return XmlResponse.fromJson(section);
            case "packageRecord":
                return PackageRecord.fromJson(section);
            case "screenConfig":
                return ScreenConfig.fromJson(section);
            case "cardConfig":
                return CardConfig.parseConfig(section);
            case "hostAppData":
                return HostAppDataConfig.fromJson(section);
            default:
                return AdZoneList.fromJson(section);
        }
    }

    /** The debug config server's "debug_config" object: a server config under the same keys. */
    public static ArrayList<Object> parseDebugConfig(Context context, JSONObject debugConfig) {
        ArrayList<Object> objects = new ArrayList<>();
        if (debugConfig != null) {
            // The empty reply leaves returnCode at -1 and clid at null; the next line replaces the
            // -1 with 0.
            DebugConfigItem item = toConfigItem(new JSONObject(), debugConfig);
            item.returnCode = 0;
            objects.add(item);
        }
        return objects;
    }

    /** What the debug config server is asked with: this client's ids and package. */
    public static JSONObject buildDebugConfig(Context context) throws JSONException {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        // org.json's put with a null value removes the key, so a client without a clid or account
        // id sends an object without that key rather than a null.
        return new JSONObject().put("clid", config.getClid()).put("accountId", config.getAccountId())
                .put("package", context.getPackageName());
    }

    private static DebugConfigItem toConfigItem(JSONObject reply, JSONObject config) {
        DebugConfigItem item = new DebugConfigItem();
        // "ret" and "clid" come from the outer reply, not from config; when absent they stay -1
        // and null.
        item.returnCode = reply.optInt("ret", -1);
        item.clid = reply.optString("clid", null);
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                // getField only finds public fields, inherited ones included; an unknown key
                // throws NoSuchFieldException, which the catch below logs before moving on to the
                // next key.
                Field field = DebugConfigItem.class.getField(key);
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Class<?> type = field.getType();
                // The getters coerce: a JSON 2.9 or "2" sets an int field to 2, while a value that
                // cannot be read as the field's type throws a JSONException and leaves the field
                // at its default. Fields of any other type are skipped without a log.
                if (type == int.class || type == Integer.class) {
                    field.set(item, config.getInt(key));
                } else if (type == long.class || type == Long.class) {
                    field.set(item, config.getLong(key));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(item, config.getBoolean(key));
                } else if (type == float.class || type == Float.class) {
                    // JSONObject has no float getter, so the value is read as a double and
                    // narrowed.
                    field.set(item, (float) config.getDouble(key));
                } else if (type == double.class || type == Double.class) {
                    field.set(item, config.getDouble(key));
                } else if (type == String.class) {
                    field.set(item, config.getString(key));
                }
            } catch (Exception e) {
                Logger.warn(TAG, "config key " + key + " not read: " + e);
            }
        }
        return item;
    }
}
