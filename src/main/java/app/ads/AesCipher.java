/*
 * Wraps password-based AES: deriveKey turns a password and salt into a key through a lazily cached
 * shared key factory, initCipher builds an AES/CBC/PKCS5Padding cipher and prepares it with that
 * key, an optional IV and a mode, and execute runs the prepared cipher over one byte array. The
 * library calls are made reflectively, with class and method names produced at runtime by
 * decodeString from the static table that initTables fills when the class loads. Ordinary
 * exceptions are logged and swallowed, giving null or false, while other throwables are rethrown
 * unchecked through sneakyThrow. reinitialize reuses an instance's stored key with a new IV or
 * mode.
 */
package app.ads;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import com.calldorado.android.Logger;

/**
 * Instances keep their password, derived key and cipher in public fields, while the key size,
 * iteration count and key factory are static and shared by every instance.
 */
public final class AesCipher
{

    /**
     * Creates a new instance of the cipher.
     *
     * @param password
     *            The cipher's password.
     * @param salt
     *            The cipher's salt.
     * @param initVector
     *            The cipher's init vector.
     * @param mode
     *            The mode of the cipher.
     * @return A new instance of the cipher represented by this object.
     */
    public static AesCipher create(final String password, final byte[] salt, final byte[] initVector,
            final int mode)
    {
        // The instance is returned whatever initCipher reports; if setup failed, the error has
        // only been logged and secretKey or cipher may still be null.
        AesCipher aesCipher = new AesCipher();
        aesCipher.initCipher(password, salt, initVector, mode);

        return aesCipher;
    }

    /**
     * Re-initializes an existing ciphering instance with the given init vector and mode.
     *
     * @param cipher
     *            The ciphering instance.
     * @param initVector
     *            The ciphers init vector.
     * @param mode
     *            The cipher mode.
     */
    public static void reinitialize(AesCipher cipher, byte[] initVector, int mode)
    {
        // The outer catch is needed because the inner blocks rethrow a plain Throwable; anything
        // that is not an Exception passes the middle catch and leaves through sneakyThrow
        // unchecked.
        try
        {
            try
            {
                // With an IV, the reflective call passes mode, key and an IvParameterSpec; without
                // one it looks up the overload taking only mode and key.
                if (initVector != null)
                {
                    // Only the IV and mode change here; the key and cipher object already stored
                    // on the instance are reused, so initCipher must have set them first.
                    Cipher c = cipher.cipher;
                    SecretKey sk = cipher.secretKey;
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(initVector);
                    try
                    {
                        byte b = (byte) (encodedBytes[56] - 1);
                        Class.forName(decodeString(b, (byte) (b | 0xa), (byte) (decodeSeed & 0xb7)))
                                .getMethod(
                                        decodeString(encodedBytes[56], (byte) -encodedBytes[10],
                                                (byte) -encodedBytes[28]),
                                        int.class, Key.class,
                                        AlgorithmParameterSpec.class)
                                .invoke(c, mode, sk, ivParameterSpec);
                    }
                    catch (Throwable err)
                    {
                        // Method.invoke wraps an exception thrown by the target in
                        // InvocationTargetException, so its cause is rethrown to surface the real
                        // exception; a reflection failure with no cause is rethrown as is.
                        Throwable cause = err.getCause();
                        if (cause != null)
                            throw cause;

                        throw err;
                    }
                }
                else
                {
                    Cipher c = cipher.cipher;
                    SecretKey sk = cipher.secretKey;
                    try
                    {
                        byte b = (byte) (encodedBytes[56] - 1);
                        Class.forName(decodeString(b, (byte) (b | 0xa), (byte) (decodeSeed & 0xb7)))
                                .getMethod(
                                        decodeString(encodedBytes[56], (byte) -encodedBytes[10],
                                                (byte) -encodedBytes[28]),
                                        int.class, Key.class)
                                .invoke(c, mode, sk);
                    }
                    catch (Throwable err)
                    {
                        Throwable cause = err.getCause();
                        if (cause != null)
                            throw cause;

                        throw err;
                    }
                }
            }
            catch (Exception e)
            {
                // The caller gets no signal of failure here; only the log records it.
                String errorMsg = e.getLocalizedMessage();
                Logger.error("init", errorMsg);
            }
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Initializes the AES cipher.
     * 
     * @param password
     *            The cipher's password.
     * @param salt
     *            The cipher's salt.
     * @param initVector
     *            The cipher's init vector.
     * @param mode
     *            The mode of the cipher.
     * @return Returns whether the operation was successful or not.
     */
    private boolean initCipher(String password, byte[] salt, byte[] initVector, int mode)
    {
        // success becomes true only if key derivation, cipher creation and the cipher setup call
        // all finish without an Exception.
        boolean success = false;
        try
        {
            try
            {
                // The password is stored before derivation, so getPassword returns it even when
                // deriveKey fails and yields null.
                this.password = password;
                secretKey = deriveKey(password, salt);
                try
                {
                    byte b = (byte) (encodedBytes[56] - 1);
                    // A static one-String method on the decoded class is invoked with the
                    // transformation name and its result cast to Cipher; if this throws, cipher
                    // keeps its previous value and the remaining steps are skipped.
                    cipher = (Cipher) Class
                            .forName(decodeString(b, (byte) (b | 0xa), (byte) (decodeSeed & 0xb7)))
                            .getMethod(
                                    decodeString(encodedBytes[20], (byte) 18, (short) 43),
                                    String.class)
                            .invoke(null, "AES/CBC/PKCS5Padding");
                }
                catch (Throwable err)
                {
                    Throwable cause = err.getCause();
                    if (cause != null)
                        throw cause;

                    throw err;
                }
                // Same two branches as reinitialize: a non-null IV is wrapped in IvParameterSpec
                // and passed with mode and key, otherwise only mode and key are passed.
                if (initVector != null)
                {
                    Cipher c = cipher;
                    SecretKey sk = secretKey;
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(initVector);
                    try
                    {
                        byte b = (byte) (encodedBytes[56] - 1);
                        Class.forName(decodeString(b, (byte) (b | 0xa), (byte) (decodeSeed & 0xb7)))
                                .getMethod(
                                        decodeString(encodedBytes[56], (byte) -encodedBytes[10],
                                                (byte) -encodedBytes[28]),
                                        int.class, Key.class,
                                        AlgorithmParameterSpec.class)
                                .invoke(c, mode, sk, ivParameterSpec);
                    }
                    catch (Throwable err)
                    {
                        Throwable cause = err.getCause();
                        if (cause != null)
                            throw cause;

                        throw err;
                    }
                }
                else
                {
                    Cipher c = cipher;
                    SecretKey sk = secretKey;
                    try
                    {
                        byte b = (byte) (encodedBytes[56] - 1);
                        Class.forName(decodeString(b, (byte) (b | 0xa), (byte) (decodeSeed & 0xb7)))
                                .getMethod(
                                        decodeString(encodedBytes[56], (byte) -encodedBytes[10],
                                                (byte) -encodedBytes[28]),
                                        int.class, Key.class)
                                .invoke(c, mode, sk);
                    }
                    catch (Throwable err)
                    {
                        Throwable cause = err.getCause();
                        if (cause != null)
                            throw cause;

                        throw err;
                    }
                }
                success = true;
            }
            catch (Exception e)
            {
                String errorMsg = e.getLocalizedMessage();
                Logger.error("getCipher", errorMsg);
            }
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }

        return success;
    }

    /**
     * Gets the key factory. If this is the first time the factory is obtained, it will be
     * constructed.
     * 
     * @return Returns the key factory or null if it could not be created.
     */
    public static synchronized SecretKeyFactory getKeyFactory()
    {
        // synchronized makes concurrent first calls build one shared factory; if creation fails,
        // keyFactory stays null and the next call tries again.
        try
        {
            try
            {
                if (keyFactory == null)
                {
                    try
                    {
                        byte b = (byte) (encodedBytes[56] - 1);
                        // A static one-String method is invoked with the PBKDF2WithHmacSHA1
                        // algorithm name and its result cast to SecretKeyFactory.
                        keyFactory = (SecretKeyFactory) Class
                                .forName(decodeString(b, b, encodedBytes[4]))
                                .getMethod(
                                        decodeString(encodedBytes[20], (byte) 18, (short) 43),
                                        String.class)
                                .invoke(null, "PBKDF2WithHmacSHA1");
                    }
                    catch (Throwable err)
                    {
                        Throwable cause = err.getCause();
                        if (cause != null)
                            throw cause;

                        throw err;
                    }
                }
            }
            catch (Exception e)
            {
                String errorMsg = e.getLocalizedMessage();
                Logger.error("createSecretKeyFactory", errorMsg);
            }
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
        // A null return here makes deriveKey fail and return null as well, because invoking an
        // instance method on a null target throws NullPointerException.
        return keyFactory;
    }

    /**
     * Runs the cipher on the given data. The function will return <code>null</code> if any
     * error occurs!
     * 
     * @param encData
     *            The data to process.
     * @return The processed data. <code>null</code> is returned in the case of an error.
     */
    public final byte[] execute(byte[] encData)
    {
        // null is the only failure signal; a cipher left null by a failed setup also ends here,
        // since invoke on a null target throws NullPointerException.
        byte[] result = null;
        try
        {
            try
            {
                try
                {
                    byte b = (byte) (encodedBytes[56] - 1);
                    Class<?> cipherClass = Class
                            .forName(decodeString(b, (byte) (b | 0xa), (byte) (decodeSeed & 0xb7)));
                    byte b1 = (byte) (encodedBytes[39] - 1);
                    // The whole input goes through in one call, passed as the single byte[]
                    // argument, and the returned array is the processed output.
                    result = (byte[]) cipherClass
                            .getMethod(
                                    decodeString(b1, (byte) (b1 | 0x10), (short) 71),
                                    byte[].class)
                            .invoke(cipher, new Object[] { encData });
                }
                catch (Throwable err)
                {
                    Throwable cause = err.getCause();
                    if (cause != null)
                        throw cause;

                    throw err;
                }
            }
            catch (Exception e)
            {
                Logger.error("execute", "e= " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
        return result;
    }

    /**
     * Returns the password that was used to construct this cipher.
     *
     * @return The password that was used to construct this cipher.
     */
    public final String getPassword()
    {
        return password;
    }

    /**
     * Derives a secret key.
     *
     * @param password
     *            The password.
     * @param encodedSalt
     *            The encoded salt as a byte array.
     * @return The derived key.
     */
    public static SecretKey deriveKey(String password, byte[] encodedSalt)
    {
        // Returns null on any Exception, including a null password, which fails at toCharArray.
        SecretKey secretKey = null;
        try
        {
            try
            {
                PBEKeySpec pbeKeySpec;
                // iterationCount and keyLength are read on each call, so changes to these public
                // statics affect only keys derived afterwards; keyLength is in bits, so the
                // default 256 gives a 32-byte key.
                pbeKeySpec = new PBEKeySpec(password.toCharArray(), encodedSalt, iterationCount,
                        keyLength);

                SecretKeyFactory secretKeyFactory = getKeyFactory();
                SecretKey tempKey;
                try
                {
                    byte b = (byte) (encodedBytes[56] - 1);
                    // An instance method taking a KeySpec is invoked on the factory and its result
                    // cast to SecretKey.
                    tempKey = (SecretKey) Class
                            .forName(decodeString(b, b, encodedBytes[4]))
                            .getMethod(
                                    decodeString(encodedBytes[20], (byte) -encodedBytes[32],
                                            (byte) -encodedBytes[24]),
                                    KeySpec.class)
                            .invoke(secretKeyFactory, new Object[] { pbeKeySpec });
                }
                catch (Throwable err)
                {
                    Throwable cause = err.getCause();
                    if (cause != null)
                        throw cause;

                    throw err;
                }
                // Only the raw bytes of the derived key are kept, rewrapped under the algorithm
                // name AES so the cipher accepts them as an AES key.
                secretKey = new SecretKeySpec(tempKey.getEncoded(), "AES");
            }
            catch (Exception e)
            {
                String errorMsg = e.getLocalizedMessage();
                Logger.error("getSecretKey", errorMsg);
            }
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }

        return secretKey;
    }

    /**
     * The password this cipher was constructed with.
     */
    public String password = null;

    /**
     * The secret key.
     */
    public SecretKey secretKey = null;

    /**
     * The cipher instance.
     */
    public Cipher cipher = null;
    /**
     * Derived key size in bits.
     */
    public static int keyLength = 256;
    /**
     * Number of derivation rounds per key.
     */
    public static int iterationCount = 128;
    /**
     * Cached by getKeyFactory.
     */
    public static SecretKeyFactory keyFactory = null;
    /**
     * Set once by initTables from the static initializer; every decodeString call reads it.
     */
    public static byte[] encodedBytes;
    /**
     * Masked with 0xb7 to form an argument when decoding the cipher class name.
     */
    public static int decodeSeed;

    /**
     * Decodes a string from the encoded table.
     */
    public static String decodeString(short offset, byte start, short shift)
    {
        // The output length is 29 minus start, so start 26 yields three characters; the first
        // character is 106 minus offset, and shift chooses where in the table the later steps are
        // read.
        int length = 29 - start;
        int index = shift + 4;
        int value = 106 - offset;
        byte map[] = encodedBytes;
        byte decoded[] = new byte[length];
        int last = length - 1;
        int pos;
        if (map == null)
        {
            value = last + -value - 10;
            pos = 0;
        }
        else
        {
            pos = 0;
        }
        while (true)
        {
            // Each pass writes one character; the loop ends after writing position length - 1.
            decoded[pos] = (byte) value;
            index++;
            int next = pos + 1;
            if (pos == last)
            {
                // The String(byte[], int) constructor with high byte 0 maps each byte to the char
                // with the same low eight bits.
                return new String(decoded, 0);
            }
            // Each further character is the previous value minus the next table byte minus 10;
            // index is advanced before the read, so the first step uses entry shift + 5.
            value = value + -map[index] - 10;
            pos = next;
        }
    }

    public static void initTables()
    {
        // Every decodeString call reads this one array, so altering any entry changes the class
        // and method names looked up by reflection.
        encodedBytes = (new byte[] {
            60, -8, -113, 2, -1, -31, 11, -33, 64, -63, -25, -17, -1, -14, -5, 55, 
            -47, -28, -8, -25, 3, -25, 31, -36, -30, 41, -37, -12, -27, -5, -13, 
            -17, -15, -5, -21, -8, -19, -1, -23, 7, -29, 5, 8, -28, -8, -25, 3, 
            -25, -8, -25, 33, -47, -15, -11, 9, -23, 1, -12, -1, -31, 11, -33, 
            64, -63, -25, -17, -1, -14, -5, 55, -31, -48, -17, -2, -7, -23, -21, 31, 
            -45, -15, 3, -21
        });        
        decodeSeed = 125;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The unchecked cast to the inferred type parameter lets a checked Throwable escape
        // without a throws clause; the method never returns normally, and its RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Placed after the field declarations, so no later field initializer overwrites the table, and
     * it is filled before any static method runs.
     */
    static 
    {
        initTables();
    }
}
