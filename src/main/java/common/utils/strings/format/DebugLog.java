package common.utils.strings.format;

/**
 * String joining for log lines.
 */
public class DebugLog {
    /**
     * Plain concatenation: a null prefix or value appears as "null".
     */
    public static String format(String prefix, String value) {
        return prefix + value;
    }
}
