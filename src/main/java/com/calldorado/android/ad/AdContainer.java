/*
 * Keeps the current ad zone list and a bpid string in memory, backed by one private preference
 * file so both outlast the process. Each setter updates the field and the preferences together
 * under its own lock. Each getter reads preferences only while its field is null, so after a
 * restart the first read restores the value. The zone list is stored as a JSON array string under
 * the key adZones and rebuilt through AdZoneList on load. The two locks are separate, so bpid and
 * zone calls never wait on each other.
 */
package com.calldorado.android.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.android.Logger;
import com.calldorado.data.AdZoneList;

import org.json.JSONArray;
import org.json.JSONException;

public class AdContainer {
    public Context context = null;
    public String bpid = null;
    public final Object bpidLock = new Object();
    public final Object zoneLock = new Object();

    /**
     * Null means nothing is loaded or stored yet, so getAdZones tries preferences again on every
     * call until a list is set.
     */
    public AdZoneList adZones = null;

    public AdContainer(Context context) {
        this.context = context;
    }

    public final void setAdZones(AdZoneList adZoneList) {
        synchronized (this.zoneLock) {
            // Clears the old list before replacing it with a different instance, so anyone still
            // holding the previous instance sees it emptied.
            if (this.adZones != null && this.adZones != adZoneList) {
                this.adZones.clear();
            }
            this.adZones = adZoneList;

            SharedPreferences sharedPreferences =
                    this.context.getSharedPreferences("calldorado.banners", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefsEditor = sharedPreferences.edit();

            if (adZoneList != null) {
                Logger.i("AdContainer", "Ad zone list size = " + adZoneList.size());
                sharedPrefsEditor.putString("adZones", String.valueOf(AdZoneList
                        .toJsonArray(this.context, adZoneList)));
            } else {
                Logger.w("AdContainer", "New adZoneList is null");
                // Storing null for a key removes it, so a later load finds no list and returns
                // null.
                sharedPrefsEditor.putString("adZones", null);
            }

            // apply writes to disk in the background, but the field is already set, so readers in
            // this process see the new list at once.
            sharedPrefsEditor.apply();
        }
    }


    public final String getBpid() {
        synchronized (this.bpidLock) {
            if (this.bpid == null) {
                SharedPreferences sharedPreferences =
                        this.context.getSharedPreferences("calldorado.banners", Context.MODE_PRIVATE);

                // A missing key and the empty string that setBpid(null) stores both lead to "0"
                // below.
                this.bpid = sharedPreferences.getString("bpid", "");

                if (this.bpid.isEmpty()) {
                    this.bpid = "0";
                }

            }
        }
        return this.bpid;
    }

    /**
     * Same as getAdZones, including the lazy load and a possible null result.
     */
    public final AdZoneList getZoneList() {
        return getAdZones();
    }

    public final AdZoneList getAdZones() {
        AdZoneList adZoneList;

        synchronized (this.zoneLock) {
            if (this.adZones == null) {
                SharedPreferences adaptorPrefs =
                        this.context.getSharedPreferences("calldorado.banners", Context.MODE_PRIVATE);
                try {
                    // With no stored string the field stays null and the method returns null after
                    // the warning.
                    String zoneJsonArrayStr = adaptorPrefs.getString("adZones", null);
                    JSONArray zoneJsonArray = null;
                    if (zoneJsonArrayStr != null) {
                        zoneJsonArray = new JSONArray(zoneJsonArrayStr);
                        this.adZones = AdZoneList.fromJsonArray(zoneJsonArray);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is handled like a missing list: the field stays null, so the
                    // next call parses again.
                    this.adZones = null;
                }
            }
            if (this.adZones == null) {
                Logger.w("AdContainer", "Zonelist is null");
            }
            adZoneList = this.adZones;
        }
        return adZoneList;
    }

    public final void setBpid(String newBpId) {
        synchronized (this.bpidLock) {
            this.bpid = newBpId;

            SharedPreferences sharedPreferences =
                    this.context.getSharedPreferences("calldorado.banners", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefsEditor = sharedPreferences.edit();

            if (newBpId != null) {
                sharedPrefsEditor.putString("bpid", newBpId);
            } else {
                // Because the field is null after this call, the next getBpid reloads, reads this
                // empty string and returns "0".
                sharedPrefsEditor.putString("bpid", "");
            }
            // commit writes synchronously, unlike apply in setAdZones, so the value is on disk
            // before the lock is released.
            sharedPrefsEditor.commit();
        }
    }
}
