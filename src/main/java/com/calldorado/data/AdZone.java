/*
 * Holds a named ad zone with its list of ad profile models and converts it to and from JSON.
 * fromJson reads the profiles embedded as objects inside the zone. fromJsonWithProfiles instead
 * reads the zone's profiles as id strings and picks the matching models out of a separate profile
 * array. Parse errors are printed and skipped, so both factories still return a zone, possibly
 * with a null name or an empty profile list.
 */
package com.calldorado.data;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdZone implements java.io.Serializable {
    // Name of the AdZone
    public String name;
    // Profile list
    public AdProfileList adProfileList;


    /**
     * Starts with an empty, non-null profile list, so callers and toString can use adProfileList
     * without a null check.
     */
    public AdZone() {
        name = null;
        adProfileList = new AdProfileList();
    }

    public AdZone(String name) {
        this.name = name;
        adProfileList = new AdProfileList();
    }

    /**
     * If "profiles" is missing, the zone keeps its empty list from the constructor. If one entry
     * fails to parse, the loop stops there, but the profiles parsed before it are still assigned.
     */
    public static AdZone fromJson(JSONObject jsonZone) {
        AdZone adZone = new AdZone();

        try {
            adZone.name = jsonZone.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray jsonAdProfileList = jsonZone.getJSONArray("profiles");
            AdProfileList adProfileList = new AdProfileList() ;
            try {
                for (int i = 0; i < jsonAdProfileList.length(); i++) {

                    AdProfileModel adProfileModel = AdProfileModel.fromJson(jsonAdProfileList
                            .getJSONObject(i));
                    // Each model's provider config is parsed once here, at load time, before the
                    // model is stored in the zone.
                    adProfileModel.parseProviderConfig();
                    adProfileList.add(adProfileModel);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adZone.adProfileList = adProfileList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adZone;
    }
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AdZone{");
        sb.append("name='").append(name).append('\'');
        sb.append(", adProfileList=").append(adProfileList.toString());
        sb.append('}');
        return sb.toString();
    }

    /**
     * The zone's "profiles" array holds ids, and jsonProfileList holds the full profile objects
     * shared across zones. A null jsonProfileList gives a zone with no profiles.
     */
    public static AdZone fromJsonWithProfiles(JSONObject jsonZone, JSONArray jsonProfileList) {
        AdZone adZone = new AdZone();

        try {
            adZone.name = jsonZone.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Ids are kept in their JSON order; if one entry is not a string, reading stops and the
        // ids before it are kept.
        ArrayList<String> profileIds =  new ArrayList<String>();
        try {
            JSONArray jsonArrayProfiles = jsonZone.getJSONArray("profiles");
            for (int i = 0; i < jsonArrayProfiles.length(); i++){
                profileIds.add(jsonArrayProfiles.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdProfileList adProfileListAll = new AdProfileList() ;
            try {
                for (int i = 0; jsonProfileList != null && i < jsonProfileList.length(); i++) {

                    AdProfileModel adProfileModel = AdProfileModel.fromJson(jsonProfileList
                            .getJSONObject(i));
                    adProfileModel.parseProviderConfig();
                    adProfileListAll.add(adProfileModel);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Result order follows the zone's id order. For ids ["b","a"] and profiles [a,b], the
            // zone gets b then a. A repeated id, or several profiles sharing an id, adds each
            // match again.
            if (profileIds != null && !profileIds.isEmpty() &&
                    adProfileListAll != null && !adProfileListAll.isEmpty()){
                for (String id : profileIds){
                    for (AdProfileModel adAll : adProfileListAll){
                        if (id.equals(adAll.profileId)){
                            adZone.adProfileList.add(adAll);
                        }
                    }
                }
            }
        return adZone;
    }


    /**
     * A null zone gives null rather than an empty object. The context is only passed on to
     * AdProfileList.toJsonArray for writing the profiles.
     */
    public static JSONObject toJson(Context context, AdZone adZone){
        if(adZone==null){
            return null;
        }
        JSONObject json_zone = new JSONObject();
        try {
            json_zone.put("name", adZone.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json_zone.put("profiles", AdProfileList.toJsonArray(context,adZone.adProfileList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json_zone;
    }

}
