/*
 * Keeps ad zones as a serializable list with lookup and removal by zone name, and converts between
 * the list and JSON. fromJson builds each zone from the zones array together with the whole
 * profiles array, while fromJsonArray builds zones without profiles; both return whatever was
 * parsed before an error.
 */
package com.calldorado.data;

import android.content.Context;
import android.text.TextUtils;

import com.calldorado.android.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdZoneList extends ArrayList<AdZone> implements Serializable {

    public static final String TAG = AdZoneList.class.getSimpleName();

    /**
     * Collects matches first and removes them afterwards, so the list isn't changed while it is
     * iterated; a null or empty id removes nothing, and every zone with that name is removed.
     */
    public final void removeZonesById(String id) {
        AdZoneList list = new AdZoneList();
        if (id != null && !TextUtils.isEmpty(id)) {
            Iterator it = iterator();
            while (it.hasNext()) {
                AdZone adZone = (AdZone) it.next();
                if (id.equals(adZone.name)) {
                    list.add(adZone);
                }
            }
        }
        removeAll(list);
    }

    public final AdZone getZone(String id) {
        return getZoneById(id);
    }

    /**
     * Scans the whole list without stopping, so with duplicate names the last match is returned;
     * null when none matches or id is null or empty.
     */
    public final AdZone getZoneById(String id) {
        AdZone adZone = null;
        if (id != null && !TextUtils.isEmpty(id)) {
            Iterator it = iterator();
            while (it.hasNext()) {
                AdZone candidate = (AdZone) it.next();
                if (id.equals(candidate.name)) {
                    adZone = candidate;
                }
            }
        }
        return adZone;
    }

    /**
     * Unlike getZoneById, this stops at the first match.
     */
    public final boolean containsZoneId(String id) {
        if (id != null && !TextUtils.isEmpty(id)) {
            Iterator it = iterator();
            while (it.hasNext()) {
                if (id.equals(((AdZone) it.next()).name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static AdZoneList fromJson(JSONObject json) {
        JSONArray zoneArray;
        JSONArray profileArray;
        AdZoneList modelList = new AdZoneList();
        try {
            // Both keys are required: a missing profiles array throws before any zone is parsed,
            // and the list comes back empty.
            zoneArray = json.getJSONArray("zones");
            profileArray = json.getJSONArray("profiles");
            if (zoneArray != null) {
                Logger.debug(TAG, "Parsing " + zoneArray.length() + " ad zones");
                for (int i = 0; i < zoneArray.length(); i++) {
                    AdZone model = AdZone.fromJsonWithProfiles(zoneArray.getJSONObject(i), profileArray);
                    modelList.add(model);
                }
            } else {
                Logger.warn(TAG, "No zonearray to parse here");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    public static JSONArray toJsonArray(Context context, AdZoneList adZones) {
        if (adZones == null) {
            // Unlike AdProfileList.toJsonArray, a null list gives null instead of failing.
            return null;
        }
        JSONArray toJsonArray = new JSONArray();
        Iterator it = adZones.iterator();
        while (it.hasNext()) {
            toJsonArray.put(AdZone.toJson(context, (AdZone) it.next()));
        }
        return toJsonArray;
    }

    /**
     * A null array throws NullPointerException on length, which is caught, so the result is an
     * empty list.
     */
    public static AdZoneList fromJsonArray(JSONArray json) {
        AdZoneList output = new AdZoneList();
        try {
            Logger.debug(TAG, "Parsing " + json.length() + " ad zones");
            for (int i = 0; i < json.length(); i++) {
                AdZone model = AdZone.fromJson(json.getJSONObject(i));
                output.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
        return output;
    }
}
