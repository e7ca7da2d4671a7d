package app.ads;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action of an ActionList: its type (e.g. "action") and the name of what it runs (e.g. "abentry").
 */
public final class ActionItem implements Serializable {
    public String type;
    public String name;

    public ActionItem(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * org.json's put drops the key for a null value, so a null type or name is left out of the
     * result.
     */
    public static JSONObject toJson(ActionItem item) {
        JSONObject result = new JSONObject();
        try {
            result.put("type", item.type);
            result.put("name", item.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static ActionItem fromJson(JSONObject json) {
        // Missing keys fall back to type "action" and an empty name, so an item written with null
        // fields reads back with these defaults.
        return new ActionItem(json.optString("type", "action"), json.optString("name", ""));
    }
}
