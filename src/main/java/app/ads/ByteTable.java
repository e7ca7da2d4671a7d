/*
 * Fills a 1927-byte array once when the class loads and derives cursor from _handler. Any
 * throwable raised during that setup escapes unchecked, so class initialization fails.
 */
package app.ads;

public final class ByteTable {

    public static int _handler = 1;
    public static final byte[] encodedBytes;
    public static int cursor;

    static {
        try {
            byte[] data = new byte[1927];
            System.arraycopy("".getBytes("ISO-8859-1"), 0, data, 0, 1927);
            encodedBytes = data;
            int next = _handler + 45;
            // With _handler at its initial 1, next is 46, so cursor is 46 % 128 = 46.
            cursor = next % 128;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchecked, so the static initializer can propagate it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
