package com.calldorado.analytics;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The oldest stored events, up to a row and size limit, as one send; lastId is the newest row in it. */
public final class StatsBatch {
    final List<StatsEvent> events = new ArrayList<>();
    /**
     * -1 while empty; deleting with it removes nothing, as AUTOINCREMENT ids start at 1.
     */
    long lastId = -1;

    public int size() {
        return events.size();
    }

    JSONArray toJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (StatsEvent event : events) {
            array.put(event.toJson());
        }
        return array;
    }

    public String serialize() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            // A failed serialisation gives an empty array rather than an exception.
            return "[]";
        }
    }
}
