package com.calldorado.util;

import android.util.Base64;

/**
 * Text form of binary data in the SDK's intents: Base64 without line breaks.
 */
public final class BytesCodec {

    private BytesCodec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * This takes the Base64 text as bytes. Malformed input throws IllegalArgumentException.
     */
    public static byte[] decode(byte[] text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
