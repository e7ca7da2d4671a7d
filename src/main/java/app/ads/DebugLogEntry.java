/*
 * Holds one event record whose fields are set once in the constructor and read back through
 * getters. It renders the record two ways: a readable text with optional detail lines, and a
 * labelled single-line form.
 */
package app.ads;

/**
 * One network event of the ad loading (a connectivity callback), kept for the debug network page.
 * toString writes the form that NetworkModelList.parse reads back.
 */
public class DebugLogEntry {
    private final String id;
    private final String callback;
    private final String networkInfo;
    private final String additionalInfo;
    private final long timestamp;

    public DebugLogEntry(String id, String callback, String networkInfo, String additionalInfo, long timestamp) {
        this.id = id;
        this.callback = callback;
        this.networkInfo = networkInfo;
        this.additionalInfo = additionalInfo;
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public String getCallback() {
        return callback;
    }

    public String getNetworkInfo() {
        return networkInfo;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The date is the millisecond timestamp printed in the default format of java.util.Date. A
     * null network or additional info adds no line, so an entry with both null is a single line.
     */
    public String toReadableString() {
        return callback + " at " + new java.util.Date(timestamp)
                + (networkInfo != null ? "\n" + networkInfo : "")
                + (additionalInfo != null ? "\n" + additionalInfo : "");
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside its quotes. The callback is written under
        // the label callbackType.
        return "NetworkModel{id='" + id + "', callbackType='" + callback + "', networkInfo='" + networkInfo
                + "', additionalInfo='" + additionalInfo + "', timestamp='" + timestamp + "'}";
    }
}
