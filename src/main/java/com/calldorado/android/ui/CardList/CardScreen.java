/*
 * Parses one card screen from JSON: its "name" and an "actions" array of objects, each with "type"
 * and "name" strings. Missing keys leave the defaults, name "search" and an empty action list.
 */
package com.calldorado.android.ui.CardList;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardScreen implements Serializable
{
    public String name = "search";
    public ArrayList<CardListAction> actions = new ArrayList<>();

    public static CardScreen parseScreen(JSONObject obj)
    {
        CardScreen screen = new CardScreen();

        try
        {
            String name = obj.getString("name");
            screen.name = name;
        } catch (final JSONException e)
        {
        }

        try
        {
            JSONArray actions = obj.getJSONArray("actions");

            // Collected in a separate list and assigned only after the loop, so one element that
            // is not an object discards the whole array and the screen keeps an empty list.
            ArrayList<CardListAction> actionList = new ArrayList<>();
            for (int i = 0; i < actions.length(); i++)
            {
                JSONObject act = actions.getJSONObject(i);

                CardListAction cAcc = new CardListAction();

                // A missing key leaves whatever value the CardListAction constructor set, and the
                // action is still added.
                try
                {
                    cAcc.type = act.getString("type");
                } catch (final JSONException e)
                {
                }

                try
                {
                    cAcc.name = act.getString("name");
                } catch (final JSONException e)
                {
                }

                actionList.add(cAcc);
            }

            screen.actions = actionList;
        } catch (final JSONException e)
        {
        }

        return screen;
    }
}
