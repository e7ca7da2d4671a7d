/*
 * Carries a lookup response's return code, session id and addresses, and maps it to and from JSON
 * under the keys ret, said and addresses.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LookupResponse implements Serializable {

    public String returnCode = null;
    public String sessionId = null;
    public List<String> addresses = new ArrayList();

    /**
     * A missing ret or said leaves the field null; a missing addresses array leaves the list
     * empty.
     */
    public static LookupResponse fromJson(JSONObject json) {
        LookupResponse result = new LookupResponse();
        try {
            result.returnCode = json.getString("ret");
        } catch (JSONException e) {
        }
        try {
            result.sessionId = json.getString("said");
        } catch (JSONException e) {
        }

        JSONArray jsonArray;
        try {
            jsonArray = json.getJSONArray("addresses");

            // The loop stops at the first null or out-of-range index, since isNull is true past
            // the end, so ["a", null, "b"] yields only a.
            for (int i = 0; !jsonArray.isNull(i); i++) {
                result.addresses.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
        }


        return result;
    }

    /**
     * Returns null for a null input; addresses must be non-null, and a null returnCode or
     * sessionId leaves its key out.
     */
    public static JSONObject toJson(LookupResponse l) {
        JSONObject json = null;
        if (l != null) {
            json = new JSONObject();

            try {
                json.put("ret", l.returnCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                json.put("said", l.sessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray jsonArray = new JSONArray();

            for (String addresses : l.addresses) {
                jsonArray.put(addresses);
            }
            try {
                json.put("addresses", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    public LookupResponse(){
    }
    /**
     * Model to parse lookup response
     *
     * @param returnCode ret meaning returncode
     * @param sessionId said
     * @param addresses addresses
     */
    public LookupResponse(String returnCode, String sessionId, ArrayList<String> addresses){
        this.returnCode = returnCode;
        // Stores the caller's list itself, so later changes to it show here.
        this.addresses = addresses;
        this.sessionId = sessionId;
    }
}
