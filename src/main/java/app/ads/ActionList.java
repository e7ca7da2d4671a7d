/*
 * Keeps a named list of ActionItem entries and converts it to and from JSON as an object with a
 * "name" string and an "actions" array, handing each element to ActionItem. createDefault builds a
 * list for a given type name, and typeName maps an integer sequence type to those names, falling
 * back to "default".
 */
package app.ads;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calldorado.android.SdkLog;

public class ActionList implements Serializable {
    @SuppressWarnings("unused")
    public String name = "search";

    public ArrayList<ActionItem> actions = new ArrayList<>();

    @SuppressWarnings("unused")
    public static ActionList createDefault(String type){
        SdkLog.info(ActionList.class.getSimpleName(),"Default List AND type = " +  type);
        ActionList actionList = new ActionList();
        actionList.name = type;
        // type must be non-null, since equals is called on it. Only "alternatives" gets prefilled
        // with three identical entries; any other type, e.g. "search", returns an empty actions
        // list carrying that name.
        if(type.equals("alternatives")){
            actionList.actions.add(new ActionItem("action", "abentry"));
            actionList.actions.add(new ActionItem("action", "abentry"));
            actionList.actions.add(new ActionItem("action", "abentry"));
            return actionList;
        }
        return actionList;
    }

    @SuppressWarnings("unused")
    public final String getName() {
        return name;
    }

    public final ArrayList<ActionItem> getActions() {
        return actions;
    }


    public static JSONObject toJson(ActionList actionList) {
        // A null list yields null, not an empty object, so callers must handle both.
        if(actionList == null) {
            return null;
        }

        JSONObject result = new JSONObject();

        // A JSONException here is only printed, so the object is still returned, just without that
        // field.
        try {
            result.put("name", actionList.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray actionsJsonArray = new JSONArray();

        for(ActionItem action : actionList.actions) {
            actionsJsonArray.put(ActionItem.toJson(action));
        }

        try {
            result.put("actions", actionsJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static ActionList fromJson(JSONObject json) {
        ActionList result = new ActionList();

        // A missing or non-string "name" leaves the field default "search" in place.
        try {
            result.name = json.getString("name");
        } catch (JSONException e) {
        }

        // Parsing is all-or-nothing: if "actions" is missing or any element is not an object, the
        // exception skips the assignment and the partly built list is dropped, leaving the result
        // with an empty list.
        try {
            JSONArray jsonArray = json.getJSONArray("actions");
            final ArrayList<ActionItem> actions = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                actions.add(ActionItem.fromJson(jsonArray.getJSONObject(i)));
            }

            result.actions = actions;
        } catch (JSONException e) {
        }

        return result;
    }

    /**
     * For example, 7 gives "alternatives", the only name createDefault prefills; values outside 1
     * to 8, such as 0 or 9, give "default".
     */
    public static String typeName(int actionSequenceType) {
        switch (actionSequenceType){
            case 1:
                return "search";
            case 7:
                return "alternatives";
            case 4:
                return "redial";
            case 5:
                return "autosuggest";
            case 6:
                return "unknown";
            case 8:
                return "spam";
            case 3:
                return "missed";
            case 2:
                return "completed";
            default:
                return "default";
        }
    }
}
