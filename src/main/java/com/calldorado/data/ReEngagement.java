package com.calldorado.data;

import org.json.JSONObject;

/** A re-engagement offer shown as a card on the after-call screen. */
public class ReEngagement {
    public enum Type { DYNAMIC_BANNER, DYNAMIC_TEXT, STATIC_BANNER, STATIC_TEXT }

    public Type type;
    /** The deep link the host app opens with. */
    public String prefixPath;

    /** One "banner" entry of a re-engagement reply: its "type" (a Type name) and "prefix_path". */
    public static ReEngagement fromJson(JSONObject json, String reId) {
        ReEngagement engagement = new ReEngagement();
        try {
            engagement.type = Type.valueOf(json.optString("type"));
        } catch (IllegalArgumentException e) {
            engagement.type = Type.STATIC_TEXT;
        }
        engagement.prefixPath = json.optString("prefix_path", null);
        return engagement;
    }
}
