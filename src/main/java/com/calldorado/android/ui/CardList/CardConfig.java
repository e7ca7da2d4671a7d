/*
 * Converts a card configuration between JSON and objects. parseConfig reads a "caid" string and a
 * "screens" array, handing each screen object to CardScreen.parseScreen. toJson writes the same
 * keys back, expanding each screen's name and its actions' type and name inline. Parsing never
 * throws: a missing or malformed part leaves its default value.
 */
package com.calldorado.android.ui.CardList;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calldorado.android.Logger;

public final class CardConfig implements Serializable
{
    /**
     * Stays empty until parseConfig finds a "caid" value.
     */
    public String caId = "";
    /**
     * Holds screens in the order of the JSON "screens" array; the constructor replaces the
     * initializer's list with a fresh empty one.
     */
    public ArrayList<CardScreen> screens = new ArrayList<>();

    public CardConfig()
    {
        this.screens = new ArrayList<>();
    }

    public static CardConfig parseConfig(JSONObject obj)
    {
        CardConfig config = new CardConfig();

        try
        {
            // getString throws JSONException when the key is absent, which is caught below so caId
            // stays empty; a non-string value is coerced, so a number 42 becomes "42".
            String caId = obj.getString("caid");
            config.caId = caId;
        } catch (final JSONException e)
        {
        }

        try
        {
            JSONArray screens = obj.getJSONArray("screens");
            // A failure at one element stops the loop but keeps earlier screens: for [screen, 5,
            // screen], the first is added, getJSONObject(1) throws, and the config ends with one
            // screen.
            for (int i = 0; i < screens.length(); i++)
            {
                Logger.debug("CardList", screens.getJSONObject(i).toString());
                config.screens.add(CardScreen.parseScreen(screens.getJSONObject(i)));
            }
        } catch (final JSONException e)
        {
        }

        return config;
    }

    /**
     * Writes the keys parseConfig reads, so for lists without null entries, parsing the result
     * gives back the same caId, screen names and action fields.
     */
    public static JSONObject toJson(final CardConfig v) {
        if(v == null) return null;
        final JSONObject obj = new JSONObject();

        try
        {
            obj.put("caid", v.caId);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        final JSONArray sca = new JSONArray();
        for(final CardScreen sc : v.screens)
        {
            final JSONObject scr;
            // A null screen is still put into the array as null rather than skipped, so array
            // positions match the list.
            if (sc == null)
            {
                scr = null;
            } else
            {
                scr = new JSONObject();
                try
                {
                    scr.put("name", sc.name);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                final JSONArray acts = new JSONArray();
                for (final CardListAction action : sc.actions)
                {
                    final JSONObject act;
                    // Null actions are kept as null entries for the same reason as null screens.
                    if (action == null)
                    {
                        act = null;
                    } else
                    {
                        act = new JSONObject();
                        try
                        {
                            act.put("type", action.type);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        try
                        {
                            act.put("name", action.name);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    acts.put(act);
                }

                try
                {
                    scr.put("actions", acts);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            sca.put(scr);
        }

        try
        {
            obj.put("screens", sca);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return obj;
    }
}
