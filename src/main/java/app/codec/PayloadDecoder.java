package app.codec;

import android.util.Base64;

/**
 * Decodes the "data" field of the engine server's replies (Base64 text).
 */
public class PayloadDecoder {
    /**
     * Base64.DEFAULT accepts line breaks; malformed input throws IllegalArgumentException.
     */
    public byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
