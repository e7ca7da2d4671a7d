/*
 * An immutable event record that StatsDatabase builds from its rows and writes into each batch's
 * JSON.
 */
package com.calldorado.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/** One stored statistics event: its name, time, ad unit (if any) and value (if any). */
public final class StatsEvent {
    public final String event;
    public final long timestamp;
    public final String adUnit;
    public final String value;

    public StatsEvent(String event, long timestamp, String adUnit, String value) {
        this.event = event;
        this.timestamp = timestamp;
        this.adUnit = adUnit;
        this.value = value;
    }

    /**
     * A null adUnit or value becomes JSONObject.NULL, so the key stays in the output as null,
     * since put with a plain null would drop it.
     */
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("event", event).put("timestamp", timestamp)
                .put("adUnit", adUnit == null ? JSONObject.NULL : adUnit)
                .put("value", value == null ? JSONObject.NULL : value);
    }
}
