package com.calldorado.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * AES/CBC for the numbers and server replies that the SDK hands between its own components in
 * broadcasts. The key is made once per process, since sender and receiver share the process.
 */
public final class CipherUtil {

    /**
     * A new key is made on every process start, so bytes encrypted before a restart cannot be
     * decrypted after it.
     */
    private static final SecretKey KEY = newKey();
    private static final SecureRandom RANDOM = new SecureRandom();

    private CipherUtil() {
    }

    private static SecretKey newKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            return generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] generateIv() {
        // 16 bytes, the AES block size, which CBC needs for its iv.
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        return iv;
    }

    /**
     * Any cipher failure, including bad padding from wrong data on decrypt, surfaces as an
     * unchecked IllegalStateException.
     */
    private static byte[] run(int mode, byte[] data, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, KEY, new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encrypt(byte[] data, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, iv);
    }

    public static byte[] encrypt(String text, byte[] iv) {
        return encrypt(text.getBytes(StandardCharsets.UTF_8), iv);
    }

    public static String decrypt(byte[] data, byte[] iv) {
        return new String(run(Cipher.DECRYPT_MODE, data, iv), StandardCharsets.UTF_8);
    }

    /** Encrypts with a fresh iv that is put in front of the result; decrypt(byte[]) reads it back. */
    public static byte[] encrypt(String text) {
        byte[] iv = generateIv();
        byte[] body = encrypt(text, iv);
        // The layout is the 16-byte iv, then the ciphertext. A 5-byte text gives 16 + 16 = 32
        // bytes, and a 16-byte text gives 16 + 32 = 48.
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return out;
    }

    public static String decrypt(byte[] data) {
        // This expects that layout. Input shorter than 16 bytes throws from copyOfRange, and an iv
        // with no body fails in the cipher.
        return decrypt(Arrays.copyOfRange(data, 16, data.length), Arrays.copyOf(data, 16));
    }
}
