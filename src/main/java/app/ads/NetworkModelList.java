package app.ads;

import android.text.TextUtils;

import com.calldorado.android.SdkLog;

import shared.common.log.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkModelList extends ArrayList<DebugLogEntry> {

    public final int maxItems = 100;
    public static final String TAG = NetworkModelList.class.getSimpleName();

    /**
     * Parse all of the Networkmodels form the @databaseString.
     * If the databaseString is empty, returns an empty Networkmodel list.
     *
     * @param databaseString
     * @return A list of Network models
     */
    public final NetworkModelList parse(String databaseString) {
        NetworkModelList parsed = new NetworkModelList();
        if (databaseString != null) {
            // Array with all of the NetworkModels
            String[] allNetworkModels = databaseString.split("NetworkModel");
            DebugLog.appendAndLog(new StringBuilder("totalNetworkModels= "),
                    Arrays.toString(allNetworkModels), TAG);

            // Parse each of the NetworkModels separately
            for (String allNetworkModel : allNetworkModels) {
                SdkLog.info(TAG, "Networkmodel before= " + allNetworkModel);

                // Empty pieces come from a leading separator or from two markers in a row and are
                // skipped before any field is read.
                if (TextUtils.isEmpty(allNetworkModel)) {
                    continue;
                }
                String id = extractField("id", allNetworkModel);
                SdkLog.info(TAG, "id=" + id);

                String callbackType = extractField("callbackType", allNetworkModel);
                SdkLog.info(TAG, "callbackType=" + callbackType);

                String networkInfo = extractField("networkInfo", allNetworkModel);
                SdkLog.info(TAG, "networkInfo=" + networkInfo);

                String additionalInfo = extractField("additionalInfo", allNetworkModel);
                SdkLog.info(TAG, "additionalInfo=" + additionalInfo);

                String timestampStr = extractField("timestamp", allNetworkModel);
                // A missing timestamp sorts as 0, first. A value that is not a number throws
                // NumberFormatException and stops the whole parse.
                long timestamp = (timestampStr == null ? 0 : Long.valueOf(timestampStr));
                SdkLog.info(TAG, "timestamp=" + timestamp);

                // extractField returns null when a field is absent, so a record without
                // networkInfo or additionalInfo throws NullPointerException on equalsIgnoreCase.
                // The literal text "null" in any case is stored as a real null.
                DebugLogEntry nm = new DebugLogEntry(
                        id,
                        callbackType,
                        (networkInfo.equalsIgnoreCase("null") ? null : networkInfo),
                        (additionalInfo.equalsIgnoreCase("null") ? null : additionalInfo),
                        timestamp);
                SdkLog.info(TAG, "Networkmodel after= " + nm.toString());

                parsed.add(nm);
            }
        }

        // Sort NetworkModels by timestamp
        Collections.sort(parsed, new Comparator<DebugLogEntry>() {
            @Override
            public int compare(DebugLogEntry n1, DebugLogEntry n2) {
                // Equal timestamps compare as 0 and keep their original order. The sort keeps entries
                // in ascending timestamp order.
                return n1.getTimestamp() < n2.getTimestamp() ? -1
                        : (n1.getTimestamp() == n2.getTimestamp() ? 0 : 1);
            }
        });

        return parsed;
    }

    /**
     * Gets the value for a Field from the model string.
     * Field and value separator is ' symbol.
     * Ex: if the model contains id='someID', this method returns someID.
     *
     * @param field    The name of the field.
     * @param fieldsNM The full NetworkModel string.
     * @return Returns the field value extracted from the model string.
     * Returns null, if the field was not found.
     */
    public static String extractField(String field, String fieldsNM) {
        // The field name goes into the regex unescaped, and the lazy group stops at the first
        // quote. A value that contains a quote is cut short, so id='a'b' gives a.
        final Pattern pattern = Pattern.compile(field + "='(.*?)'");
        final Matcher matcher = pattern.matcher(fieldsNM);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Creates a string from the first 100 items on the list.
     *
     * @return
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Both writers stop at maxItems (100) entries. A longer list is cut off without notice,
        // and only a shorter one is logged.
        for (int i = 0; i < maxItems; i++) {
            if (super.size() > i) {
                builder.append(super.get(i).toString());
            } else {
                SdkLog.error(TAG, "Less than " + maxItems
                        + " items. Size is " + super.size());
                break;
            }
        }

        SdkLog.info(TAG, "toStringed=" + builder.toString());
        return builder.toString();
    }

    /**
     * Converts the list items to readable strings.
     */
    public final String toFormattedString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < maxItems; i++) {
            if (super.size() > i) {
                builder.append(super.get(i).toReadableString());
                builder.append("\n\n");
            } else {
                SdkLog.error(TAG, "Less than " + maxItems
                        + " items. Size is " + super.size());
                break;
            }
        }

        SdkLog.info(TAG, "toFormattedString=" + builder.toString());
        return builder.toString();
    }
}
