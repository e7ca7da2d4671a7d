/*
 * Holds a list of ActionList screens plus a fuid string, and converts this pair to and from a JSON
 * object with the keys "fuid" and "screens". fromJson builds each entry through
 * ActionList.fromJson, and toJson writes each one back through ActionList.toJson. getScreen finds
 * a screen by type name and falls back to a default ActionList when no stored screen with actions
 * matches.
 */
package app.ads;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScreenConfig implements Serializable
{
    /**TAG: used for debugging
     */
    public static final String TAG = ActionList.class.getSimpleName();

    /*Screen config fuid
     */
    public String fuid = "";

    public ArrayList<ActionList> screens = new ArrayList<ActionList>();


    public ScreenConfig()
    {
        screens = new ArrayList<ActionList>();
    }

    public final String getFuid()
    {
        return fuid;
    }

    /**
     * The int type becomes a name through ActionList.typeName, and the search compares names, not
     * ints.
     */
    public final ActionList getScreen(final int screenType)
    {
        final String screenName = ActionList.typeName(screenType);

        for(ActionList s: screens) {
            // A screen with the right name but an empty action list is skipped, so a later
            // duplicate that has actions can still win; the first such match is returned.
            if(s.getName().equals(screenName) && !s.getActions().isEmpty()) {
                return s;
            }
        }

        //Falls back to a default screen if no screen with actions was found
        return ActionList.createDefault(screenName);
    }


    public static ScreenConfig fromJson(final JSONObject json)
    {
        final ScreenConfig spec = new ScreenConfig();

        // A missing or non-string "fuid" is swallowed, leaving fuid at its "" default.
        try{
            spec.fuid = json.getString("fuid");
        }
        catch (JSONException x) {
        }
        // If element i is not an object, the loop stops there and keeps the entries already added;
        // with three entries and a bad second one, only the first is kept.
        try {
            final JSONArray sListJArray = json.getJSONArray("screens");
            for(int i = 0; i < sListJArray.length(); i ++) {
                spec.screens.add(ActionList.fromJson(sListJArray.getJSONObject(i)));
            }

        } catch (JSONException x){
        }

        return spec;
    }

    public static JSONObject toJson(final ScreenConfig sc)
    {
        // A null config yields null rather than an empty object.
        if(sc == null) {
            return null;
        }

        final JSONObject json = new JSONObject();

        try {
            json.put("fuid", sc.fuid);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        final JSONArray slistJSONArray = new JSONArray();
        for(ActionList slist: sc.screens) {
            slistJSONArray.put(ActionList.toJson(slist));
        }
        try {
            json.put("screens", slistJSONArray);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return json;
    }
}
