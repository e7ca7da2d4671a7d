/*
 * Pairs a service-provider item with a package record, both built from one JSON object.
 */
package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpmPiData implements Serializable {

    public ServiceProvider spmItem = null;
    public PackageRecord piItem = null;

    public SpmPiData() {
    }

    /**
     * Each half is read in its own try, so a missing jsonSpmItem or jsonPiItem key leaves only
     * that field null.
     */
    public static SpmPiData fromJson(JSONObject jSpmPi) {
        SpmPiData spmPi = new SpmPiData();
        try {
            spmPi.spmItem = ServiceProvider.fromJson(jSpmPi.getJSONObject("jsonSpmItem"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            spmPi.piItem = PackageRecord.fromJson(jSpmPi.getJSONObject("jsonPiItem"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return spmPi;

    }
}
