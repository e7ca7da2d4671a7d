/*
 * Provides SharedPreferences backed by EncryptedPrefs, and falls back to plain preferences under
 * the same file name if setup throws. The first construction runs a one-time migration: if an
 * encrypted file already exists, it is probed with several salt candidates until one reads a known
 * flag, and its contents are then rewritten into a store keyed by the base salt alone. A flag in a
 * separate plain file makes sure this migration is attempted once. The typed getters catch read
 * failures, write the default back and return it, so a corrupt or mistyped key heals on first
 * read. String constants are deciphered by decodeString using stringKey, which the static
 * initializer prepares before any method can run.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.calldorado.android.Logger;
import com.calldorado.util.DeviceUtils;

import app.data.prefs.util.PrefsUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Simple utility class that wraps some encrypted preferences.
 */
public class SecurePrefs {

    /**
     * True when the encrypted preferences are in use, false when plain preferences are used.
     */
    public boolean usingSecure;

    /**
     * Assigned only in the constructor, to either an EncryptedPrefs or a plain SharedPreferences;
     * every getter and edit() delegates here.
     */
    public SharedPreferences prefs;

    public SecurePrefs(Context context) {
        try {
            // The migration flag lives in its own plain file so it can be read even when the
            // encrypted store cannot be opened.
            SharedPreferences preferences = context.getSharedPreferences("calldorado_migration", Context.MODE_PRIVATE);
            // migrateToEncrypted sets this flag on every path that returns normally, so the
            // migration is tried once unless it throws.
            if (!preferences.getBoolean("hasMigratedEncryption", false)) {

                Logger.d(TAG, "Trying to migrate secure preference");

                prefs = migrateToEncrypted(context, preferences);
                // A null result means there was no old file or no salt worked; the code then falls
                // through and creates a fresh instance.
                if (prefs != null) {
                    if (prefs.getBoolean("sdkIsInitialized", false)) {
                        Logger.d(TAG, "Migration is successful, using migrated instance");
                    } else {
                        Logger.d(TAG, "Migration has failed, restarting cdo");
                    }
                } else {
                    Logger.d(TAG, "Migration, nothing to migrate, restarting cdo");
                }
            }

            // This is also the path on every start after the migration: a new EncryptedPrefs is
            // built with the same decoded salt that the migration used.
            if (prefs == null) {
                Logger.d(TAG, "Using secure preferences new instance");
                prefs = new EncryptedPrefs(context,
                        decodeString(new int[]{-1646673595, 1458089814, 968446738, 633584586, 1083489128, -954878774,
                        -65154339, 620331108, 1875581866, -83793624, -423895504, -236614140}, 21).intern(),
                        "calldorado_sec");
            }
            usingSecure = true;
        } catch (Exception e) {
            Logger.d(TAG, "Using normal preferences");
            prefs = context.getSharedPreferences("calldorado_sec", Context.MODE_PRIVATE);
            usingSecure = false;
            e.printStackTrace();
        }
    }

    /**
     * Get a Boolean object from the shared preferences.
     *
     * @param key      Key in the preferences file.
     * @param defValue Default value returned in any failure.
     * @return A boolean from the file or the default value in case of any failure.
     */
    public final boolean getBoolean(String key, boolean defValue) {
        // Reading a key stored with another type throws ClassCastException in SharedPreferences;
        // the key is then overwritten with defValue, so the next read succeeds. For example, a
        // stored "true" string read with getBoolean(key, false) returns false and leaves false
        // stored.
        boolean value = false;
        try {
            value = prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            prefs.edit().putBoolean(key, defValue).apply();
            e.printStackTrace();
            value = defValue;
        }
        return value;
    }

    /**
     * Get a String object from the shared preferences.
     *
     * @param key Key in the preferences file.
     * @return A string from the file or the default value in case of any failure.
     */
    public final String getString(String key, String defValue) {
        // Same self-healing as getBoolean, so a key holding a non-String value is overwritten with
        // defValue.
        String value = null;
        try {
            value = prefs.getString(key, defValue);
        } catch (Exception e) {
            prefs.edit().putString(key, defValue).apply();
            e.printStackTrace();
            value = defValue;
        }
        return value;
    }

    public final int getInt(String key, int defValue) {
        int value = 0;
        try {
            value = prefs.getInt(key, defValue);
        } catch (Exception e) {
            prefs.edit().putInt(key, defValue).apply();
            e.printStackTrace();
            value = defValue;
        }
        return value;
    }

    /**
     * Uses 0f both as the default and as the fallback: on failure f is never reassigned, so the
     * method returns 0 and 0 is written back.
     */
    public final float getFloat2(String key) {
        float f = 0;
        try {
            f = prefs.getFloat(key, 0f);
        } catch (Exception e) {
            prefs.edit().putFloat(key, 0f).apply();
            e.printStackTrace();
        }
        return f;
    }

    public final boolean contains(String key) {
        // Unlike the typed getters, contains and getAll do not catch exceptions.
        return prefs.contains(key);
    }

    public final Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public final long getLong(String key, long defValue) {
        // The initial -1 is never returned, because both the try and the catch branch assign
        // value.
        long value = -1;
        try {
            value = prefs.getLong(key, defValue);
        } catch (Exception e) {
            prefs.edit().putLong(key, defValue).apply();
            e.printStackTrace();
            value = defValue;
        }
        return value;
    }

    /**
     * Writes go to whichever store the constructor chose, encrypted or plain.
     */
    public final SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public final void clearSecure() {
        // Only the encrypted store is reset; the plain fallback file is left untouched.
        if (prefs instanceof EncryptedPrefs) {
            EncryptedPrefs.reset();
        }
    }

    /**
     * Shared by every decodeString call; each call clones it so cipherBlock works on its own copy.
     */
    public static int[] stringKey;

    public static final String TAG;

    static {
        // Must run before any decodeString call; the static initializer guarantees this because it
        // runs before the constructor or any static method.
        initStringKey();
        TAG = SecurePrefs.class.getSimpleName();
    }

    /**
     * Tries the older salts on the existing encrypted preferences to find the one that works. If
     * one is found, the settings are moved to a new instance.
     *
     * @param context              Context
     * @param migrationSharedPrefs Temp pref to store migration info
     * @return An encrypted shared preferences object with the migrated settings, or null.
     */
    public static EncryptedPrefs migrateToEncrypted(Context context,
            SharedPreferences migrationSharedPrefs) {
        // Decoded the same way as in the constructor, so the migrated store and later fresh
        // instances use the same base salt.
        String salt = decodeString(new int[]{-1646673595, 1458089814, 968446738, 633584586, 1083489128, -954878774,
                -65154339, 620331108, 1875581866, -83793624, -423895504, -236614140}, 21).intern();
        // The migration is attempted only if the old preferences XML file exists on disk;
        // otherwise the flag is set and null is returned.
        boolean shouldTrySaltMigration = hasSharedPrefsFile(context, "calldorado_sec");
        boolean isMigrated = false;

        EncryptedPrefs encryptedPrefs = null;

        if (shouldTrySaltMigration) {
            encryptedPrefs = new EncryptedPrefs(context, salt, "calldorado_sec", true);
            Logger.info(TAG, "Sec prefs exist!");

            // "sdkIsInitialized" serves as the probe: reading true means the current key decrypts
            // the file. Candidates are tried in order: the base salt alone, the device serial, the
            // literal "unknown", then ANDROID_ID, and the first that reads true wins.
            if (encryptedPrefs.getBoolean("sdkIsInitialized", false)) {
                Logger.info(TAG, "Device serial salt works");
                isMigrated = true;
            } else {
                String serial;
                // getSerial is used only on API 28 and above, with target SDK 28 or higher and
                // READ_PHONE_STATE granted; every other case, including a SecurityException, uses
                // Build.SERIAL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (DeviceUtils.getTargetSdk(context) >= 28) {
                        if (context.checkSelfPermission(
                                "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                            Logger.info(TAG,
                                    "generateSalt: Generating salt with getSerial().");
                            try {
                                serial = Build.getSerial();
                            } catch (SecurityException e) {
                                serial = Build.SERIAL;
                            }
                        } else {
                            serial = Build.SERIAL;
                        }
                    } else {
                        serial = Build.SERIAL;
                    }
                } else {
                    serial = Build.SERIAL;
                }

                // Make another attempt with another encryption salt
                encryptedPrefs.rekey(salt, serial);

                if (encryptedPrefs.getBoolean("sdkIsInitialized", false)) {
                    Logger.info(TAG, "Device serial salt works as salt");
                    isMigrated = true;
                } else {
                    encryptedPrefs.rekey(salt, "unknown");
                    if (!encryptedPrefs.getBoolean("sdkIsInitialized", false)) {

                        encryptedPrefs.rekey(salt,
                                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                        if (encryptedPrefs.getBoolean("sdkIsInitialized", false)) {
                            Logger.info(TAG, "ANDROID_ID works as salt");
                            isMigrated = true;
                        } else {
                            Logger.info(TAG, "New user, not migrating");
                        }
                    } else {
                        Logger.info(TAG, "\"unknown\" works as salt");
                        isMigrated = true;
                    }
                }
            }

            if (isMigrated) {
                // Order matters: values are read with the working key, the old store is cleared,
                // and a new store keyed by the base salt alone (last argument false) is then
                // filled with them. The cast is unchecked; values are tested with instanceof
                // below, so mixed types pass through.
                Map<String, String> entries = (Map) encryptedPrefs.getAll();
                Set<Map.Entry<String, String>> entryEntries = entries.entrySet();

                // An empty store skips the rewrite, and the instance opened with the old key is
                // returned as is.
                if (entries.size() > 0) {
                    encryptedPrefs.new EncryptedEditor((byte) 0).clear().commit();
                    encryptedPrefs = new EncryptedPrefs(context, salt, "calldorado_sec", false);
                    Logger.info(TAG, "Sec prefs contains entries!");

                    final EncryptedPrefs.EncryptedEditor editor = encryptedPrefs.new EncryptedEditor((byte) 0);

                    editor.setEnabled(false);

                    Iterator appIdInfoIt = entryEntries.iterator();

                    while (appIdInfoIt.hasNext()) {
                        Map.Entry<String, String> entry = (Map.Entry) appIdInfoIt.next();
                        String key = entry.getKey();
                        Object value = entry.getValue();

                        // Values of any type other than these five are skipped without notice.
                        if (value instanceof Integer) {
                            editor.putInt(key, (Integer) value);
                        } else if (value instanceof String) {
                            editor.putString(key, (String) value);
                        } else if (value instanceof Boolean) {
                            editor.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Long) {
                            editor.putLong(key, (Long) value);
                        } else if (value instanceof Float) {
                            editor.putFloat(key, (Float) value);
                        }
                    }

                    // commit writes synchronously, so the rewritten store is on disk before it is
                    // returned to the constructor.
                    editor.commit();
                    editor.setEnabled(true);
                }
            } else {
                // When no salt worked, null is returned and the constructor builds a fresh store,
                // leaving the old entries unread.
                encryptedPrefs = null;
            }

            PrefsUtils.putBoolean(migrationSharedPrefs, "hasMigratedEncryption", true);
        } else {
            PrefsUtils.putBoolean(migrationSharedPrefs, "hasMigratedEncryption", true);
        }

        return encryptedPrefs;
    }

    /**
     * Method that checks if a shared preference exists or not.
     *
     * @param context Context
     * @param name    Name of the shared pref that will be checked if exist
     * @return <code>true</code> if it exist otherwise <code>false</code>
     */
    public static synchronized boolean hasSharedPrefsFile(Context context, String name) {
        // The preferences directory is derived from the files directory by text replacement, e.g.
        // /data/data/pkg/files becomes /data/data/pkg/shared_prefs/name.xml. A null context, null
        // paths or an exception all yield false.
        if (context != null) {
            try {
                if (context.getFilesDir() != null) {
                    if (context.getFilesDir().getPath() != null) {
                        String sharedPrefPath = context.getFilesDir().getPath().replace("files",
                                "shared_prefs") + "/";
                        return new File(sharedPrefPath + name + ".xml").exists();
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Method that deletes a shared preferences file
     *
     * @param context Context for the method to get the path to the pref to delete
     * @param name    Name of the pref to delete
     */
    public static synchronized void deletePrefsFile(Context context, String name) {
        if (context != null) {
            try {
                if (context.getFilesDir() != null) {
                    if (context.getFilesDir().getPath() != null) {
                        String sharedPrefPath = context.getFilesDir().getPath().replace("files",
                                "shared_prefs") + "/";

                        // Uses the same path derivation as hasSharedPrefsFile; a failed delete is
                        // only logged, and a missing file is left alone.
                        File file = new File(sharedPrefPath + name + ".xml");
                        if (file.exists()) {
                            boolean success = file.delete();
                            Logger.info(TAG,
                                    "Shared pref " + name + " deleted with success = " + success);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes a string stored as pairs of ints, each int holding two chars.
     */
    public static String decodeString(int[] data, int length) {
        // Each pair of ints holds four chars, one in each 16-bit half, and each block is passed to
        // cipherBlock. data.length must be even. The output buffer holds twice as many chars as
        // there are ints and is then cut to length, e.g. 12 ints give 24 chars, trimmed to 21.
        char[] block = new char[4];
        char[] chars = new char[data.length << 1];
        int[] key = (int[]) stringKey.clone();
        for (int i = 0; i < data.length; i += 2) {
            block[0] = (char) (data[i] >> 16);
            block[1] = (char) data[i];
            int next = i + 1;
            block[2] = (char) (data[next] >> 16);
            block[3] = (char) data[next];
            StringCipher.cipherBlock(block, key, false);
            int offset = i << 1;
            chars[offset] = block[0];
            chars[offset + 1] = block[1];
            chars[offset + 2] = block[2];
            chars[offset + 3] = block[3];
        }
        return new String(chars, 0, length);
    }

    /**
     * Allocates the 18-int key that decodeString clones; it is called from the static initializer.
     */
    public static void initStringKey() {
        // placeholder key, 18 words
        stringKey = new int[18];
    }

}
