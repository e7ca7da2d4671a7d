package com.calldorado.data;

import org.json.JSONException;
import org.json.JSONObject;

/** A re-engagement offer shown as a card on the after-call screen. */
public class ReEngagement {
    public enum Type { DYNAMIC_BANNER, DYNAMIC_TEXT, STATIC_BANNER, STATIC_TEXT }

    public Type type;
    /** The deep link the host app opens with. */
    public String prefixPath;

    /** One banner of the server's re-engagement reply ("type", "prefix_path"); reId is the reply's id. */
    public static ReEngagement fromJson(JSONObject json, String reId) throws JSONException {
        ReEngagement reEngagement = new ReEngagement();
        try {
            // The name must match a Type constant exactly, case included. Anything else becomes a
            // JSONException that names reId.
            reEngagement.type = Type.valueOf(json.getString("type"));
        } catch (IllegalArgumentException e) {
            throw new JSONException("re-engagement " + reId + ": unknown type " + json.getString("type"));
        }
        // getString throws when the key is missing, so a banner without prefix_path is rejected.
        reEngagement.prefixPath = json.getString("prefix_path");
        return reEngagement;
    }
}
