package com.calldorado.util;

import android.content.Context;
import android.os.Bundle;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.DebugConfigItem;
import com.calldorado.data.Search;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads the server's reply: "config" (the server config, keys named as DebugConfigItem's fields)
 * and "search" (a caller lookup result in Search's JSON form), each into its object; and the debug
 * config server's config, in the same keys.
 */
public final class DebugConfigJson {

    private static final String TAG = "DebugConfigJson";

    private DebugConfigJson() {
    }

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
        return objects;
    }

    /** The debug config server's "debug_config" object: a server config under the same keys. */
    public static ArrayList<Object> parseDebugConfig(Context context, JSONObject debugConfig) {
        ArrayList<Object> objects = new ArrayList<>();
        if (debugConfig != null) {
            DebugConfigItem item = toConfigItem(new JSONObject(), debugConfig);
            item.returnCode = 0;
            objects.add(item);
        }
        return objects;
    }

    /** What the debug config server is asked with: this client's ids and package. */
    public static JSONObject buildDebugConfig(Context context) throws JSONException {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        return new JSONObject().put("clid", config.getClid()).put("accountId", config.getAccountId())
                .put("package", context.getPackageName());
    }

    private static DebugConfigItem toConfigItem(JSONObject reply, JSONObject config) {
        DebugConfigItem item = new DebugConfigItem();
        item.returnCode = reply.optInt("ret", -1);
        item.clid = reply.optString("clid", null);
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                Field field = DebugConfigItem.class.getField(key);
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(item, config.getInt(key));
                } else if (type == long.class || type == Long.class) {
                    field.set(item, config.getLong(key));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(item, config.getBoolean(key));
                } else if (type == float.class || type == Float.class) {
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
