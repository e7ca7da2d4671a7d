/*
 * Holds call records in a copy-on-write list and renders them as one line of summaries.
 */
package app.ads;

import java.util.concurrent.CopyOnWriteArrayList;

public class CallList extends CopyOnWriteArrayList<CallRecord> {
    public static final String TAG = CallList.class.getSimpleName();

    public final String toDisplayString() {
        StringBuilder builder = new StringBuilder();

        // An empty list prints "Empty!"; otherwise each summary is followed by a space, including
        // after the last.
        if (isEmpty()) {
            builder.append("Empty!");
        } else {
            for (CallRecord record : this) {
                builder.append(record.getSummary());
                builder.append(" ");
            }
        }
        return builder.toString();
    }
}
