/*
 * Parses a re-engagement response into a list of engagements, each built by ReEngagement.fromJson
 * with the response's reid. Equality and hashing consider only that list, so two responses with
 * different reId but equal engagements compare equal.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReEngagementResponse implements Serializable {

    public static final long serialVersionUID = 1620672609955364060L;

    public ArrayList<ReEngagement> engagements = new ArrayList<>();

    // re-engagement ID from the response
    public String reId = "0";

    public static ReEngagementResponse fromJson(JSONObject json) {

        // parsing 'ret'
        int ret = -1;
        try {
            // A missing ret keeps -1, which skips banner parsing.
            ret = json.getInt("ret");
        } catch (JSONException e) {
        }

        // read ID
        String reId = "";
        try {
            // A missing reid leaves the empty string, which replaces the field's "0" default and
            // also skips banner parsing.
            reId = json.getString("reid");
        } catch (JSONException e) {
        }

        ReEngagementResponse result = new ReEngagementResponse();
        result.reId = reId;

        // banners are only parsed for a successful response with an ID
        if (ret == 0 && !reId.isEmpty()) {

            // parse all engagements
            try {
                // A missing banner array leaves the list empty; an error at element i keeps the
                // engagements added before it.
                JSONArray engagementsArray = json.getJSONArray("banner");

                if (engagementsArray != null && engagementsArray.length() > 0) {
                    for (int i = 0; i < engagementsArray.length(); i++) {
                        ReEngagement engagement =
                                ReEngagement.fromJson(engagementsArray.getJSONObject(i), reId);
                        result.engagements.add(engagement);
                    }
                }
            } catch (JSONException e) {
            }

        }

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        ReEngagementResponse that = (ReEngagementResponse) other;

        // ArrayList.equals compares element by element in order, so the same engagements in
        // another order are unequal.
        if (!engagements.equals(that.engagements)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = engagements.hashCode();
        return result;
    }
}
