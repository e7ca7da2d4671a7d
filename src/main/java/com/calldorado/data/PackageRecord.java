/*
 * Holds a record id, a creation-time string and a list of package entries, and converts the record
 * to and from JSON. fromJson and toJson use the keys pkid, created and package. Each field is
 * wrapped so a missing or bad key is printed and skipped rather than aborting the conversion.
 * getPackages creates the list lazily, getCreatedDate parses the time string, and findPackage
 * looks an entry up by clid.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PackageRecord implements Serializable {

    public String pkid;
    /**
     * Starts as "0", which does not match the getCreatedDate pattern, so a record never given a
     * time yields a null date.
     */
    public String created = "0";
    /**
     * Stays null until getPackages, toJson or a non-empty JSON array creates it.
     */
    public ArrayList<PackageEntry> packages;

    public PackageRecord() {
    }

    /**
     * Creates and stores an empty list on first use, so callers can add to the result directly.
     */
    public final ArrayList<PackageEntry> getPackages() {
        if(packages == null) {
            packages = new ArrayList<>();
        }
        return packages;
    }

    /**
     * Returns null instead of throwing when the string does not match.
     */
    public final Date getCreatedDate() {
        Date createdDate = null;
        try {
            // Colon-separated year, month, day, hour, minute and second, read in the default time
            // zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
            createdDate = format.parse(this.created);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return createdDate;
    }

    /**
     * Builds a record field by field. A missing or mistyped key leaves that field at its initial
     * value.
     */
    public static PackageRecord fromJson(JSONObject pr) {
        PackageRecord prObj = new PackageRecord();
        try {
            prObj.pkid = pr.getString("pkid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            prObj.created = pr.getString("created");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A missing array leaves packages null. An empty array also leaves it null, because
            // the list is only created inside the loop.
            JSONArray packages = pr.getJSONArray("package");

            for (int i = 0; i < packages.length(); i++) {
                if(prObj.packages == null) {
                    prObj.packages = new ArrayList<>();
                }
                // A missing key in entry i throws out of the whole loop, so entries before i are
                // kept and the rest are dropped.
                JSONObject jPackage = packages.getJSONObject(i);
                PackageEntry entry = new PackageEntry();
                entry.name = jPackage.getString("name");
                entry.clid = jPackage.getString("clid");
                entry.apid = jPackage.getString("apid");
                entry.pacemaker = jPackage.getBoolean("pacemaker");
                // Set to the parse time; any timestamp key in the JSON is not read.
                entry.timestamp = System.currentTimeMillis();
                prObj.packages.add(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return prObj;
    }

    /**
     * Returns null for a null record. Otherwise every failed put is printed and skipped.
     */
    public static JSONObject toJson(PackageRecord pkrecord) {

        if (pkrecord == null) {
            return null;
        }

        JSONObject jRecord = new JSONObject();

        try {
            jRecord.put("pkid", pkrecord.pkid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jRecord.put("created", pkrecord.created);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray();
        int i;
        // Side effect: a record with a null list gets an empty one, so it serializes as an empty
        // array.
        if(pkrecord.packages == null) {
            pkrecord.packages = new ArrayList<>();
        }
        for (i = 0; i < pkrecord.packages.size(); i++) {
            PackageEntry entry = pkrecord.packages.get(i);
            JSONObject jPackage;
            // A null entry is written as a null element, so array positions match list positions.
            if (entry == null) {
                jPackage = null;
            } else {
                jPackage = new JSONObject();
                try {
                    jPackage.put("name", entry.name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jPackage.put("clid", entry.clid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jPackage.put("apid", entry.apid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jPackage.put("pacemaker", entry.pacemaker);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jPackage.put("timestamp", entry.timestamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonArray.put(jPackage);
        }
        try {
            jRecord.put("package", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jRecord;
    }

    /**
     * Matches on clid, not name, and returns the first match. Returns null when the list is null
     * or nothing matches.
     */
    public final PackageEntry findPackage(String packageName) {

        if (this.packages != null) {
            for (PackageEntry entry : packages) {
                if (entry.clid.equals(packageName)) {
                    return entry;
                }
            }
        }
        return null;
    }
}
