package app.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.PackageRecord;
import com.calldorado.data.ServiceProvider;
import com.calldorado.data.SpmPiData;

import java.security.SecureRandom;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's ranking and identity data to receivers in other installed packages. Every send
 * goes through broadcastToReceivers, which targets each matching receiver explicitly. Static
 * fields are shared global state: the decoders read them, and most methods also rewrite them.
 */
public class PriorityBroadcaster {

    /**
     * Subtracted from every char in decodeString's shift branch; initShift sets it to 36 at class
     * load.
     */
    public static int decodeShift;
    /**
     * Set once by initKeyTable to 79 or 31. Both are odd, so keyFlag & 1 in readContextString is
     * always 1.
     */
    public static int keyFlag;
    // Control-flow state; the string decoders branch on it.
    public static int flowIndex;
    /**
     * Source of the step bytes that decodeName walks and of the key byte read at index 38 in
     * readContextString.
     */
    public static byte[] keyTable;
    public static final String TAG;
    /**
     * Paired with flowIndex: most methods set one field from the other plus a constant, modulo
     * 128, so each value stays in 0..127.
     */
    public static int flowCounter;

    static {
        // Must be set before initKeyTable, which reads it. From 1, initKeyTable computes 8 for
        // flowIndex, 79 for keyFlag (8 is even) and 47 for flowCounter, and then the last static
        // line resets flowCounter to (8 + 121) % 128 = 1.
        flowCounter = 1;
        keyTable = null;
        initShift();
        initKeyTable();
        TAG = PriorityBroadcaster.class.getSimpleName();
        flowCounter = (flowIndex + 121) % 128;
    }

    public PriorityBroadcaster(Context context, String from) {
        Logger.info(TAG, "from = " + from);
        // Master mode: sends the encrypted ranking payload; from and action are not used.
        sendPrioBroadcasts(context, null, null, true);
    }

    public PriorityBroadcaster(Context context, String from, String action) {
        Logger.info(TAG, "from 2 tag = " + from + ", action = " + action);

        // Non-master mode: sends the client id and caller tag, on the given action or on the two
        // default actions when action is null.
        sendPrioBroadcasts(context, from, action, false);
    }

    // Decodes an obfuscated string: shifts each char, then optionally rotates and reverses it.
    public static String decodeString(boolean reverse, String encoded, int rotation, int length, int offset) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] chars = new char[length];
        int i = 0;
        // The parity of flowIndex + 99 picks the branch. flowIndex does not change inside the
        // loop, so every pass takes the same branch. With flowIndex 8, as set at class load, the
        // sum is 107, which is odd, so each char becomes source + offset - 36; offset 129 gives a
        // net shift of +93.
        while (i < length) {
            int state = flowIndex + 99;
            flowCounter = state % 128;
            if (state % 2 != 0) {
                chars[i] = (char) (source[i] + offset);
                chars[i] -= decodeShift;
                i++;
            } else {
                chars[i] = (char) (offset >>> source[i]);
                chars[i] >>= decodeShift;
                i += 127;
            }
        }
        // Moves the first rotation chars to the end. For length 5 and rotation 2, "abcde" becomes
        // "cdeab". rotation must not exceed length.
        if (rotation > 0) {
            flowCounter = (flowIndex + 77) % 128;
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            int state = flowIndex + 63;
            flowCounter = state % 128;
            char[] reversed = new char[length];
            // Fills reversed from the end of chars. When the parity is even, j starts at 1 and
            // slot 0 keeps the char value zero.
            for (int j = (state % 2 == 0) ? 1 : 0; j < length; j++) {
                reversed[j] = chars[length - j - 1];
            }
            chars = reversed;
        }
        return new String(chars);
    }

    public static void sendPrioBroadcasts(Context context, String from, String action, boolean master) {
        Logger.d(TAG, "*****************Broadcasting prio change********************");
        if (master) {
            ServiceProvider spm = CalldoradoApplication.getInstance(context).getScreenPrioStore().getScreenPrio();
            PackageRecord item = CalldoradoApplication.getInstance(context).getClientConfig().getPiItem();

            SpmPiData toSend = new SpmPiData();
            toSend.spmItem = spm;
            toSend.piItem = item;

            // A new 16-byte random value on each call. It is passed to the cipher and also sent in
            // extra _2, so each broadcast carries the value that belongs to its ciphertext.
            SecureRandom rand = new SecureRandom();
            byte[] aad = new byte[16];
            rand.nextBytes(aad);

            AesCipher cipher = AesCipher.create(
                    decodeString(false, "", 7, 24, 129).intern(),
                    decodeString(false, "", 10, 24, 123).intern().getBytes(), aad, javax.crypto.Cipher.ENCRYPT_MODE);

            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = ServiceProvider.toJson(toSend.spmItem);
            // A failed put only prints the stack trace; the key is left out and the broadcast
            // still goes out.
            try {
                jsonObject.put("jsonSpmItem", jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject jsonObject2 = PackageRecord.toJson(toSend.piItem);
            try {
                jsonObject.put("jsonPiItem", jsonObject2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The ciphertext covers both JSON objects together, serialised as one string.
            byte[] packagesToSend = cipher.execute(jsonObject.toString().getBytes());

            Intent packageData = new Intent("com.calldorado.android.intent.PACEMAKER");

            packageData.putExtra("CALLDORADO_PACKAGES_EXTRA", packagesToSend);
            packageData.putExtra("CALLDORADO_PACKAGES_EXTRA_2", aad);
            packageData.putExtra("CALLDORADO_PACKAGES_EXTRA_3",
                    CalldoradoApplication.getInstance(context).getClientConfig().getPacemakerData());

            // Broadcast to all receivers of the prefixed pacemaker action
            broadcastToReceivers(context, packageData);

            // Send to receivers of the unprefixed pacemaker action
            packageData = new Intent("PACEMAKER");
            packageData.putExtra("PACKAGES_EXTRA", packagesToSend);
            packageData.putExtra("PACKAGES_EXTRA_2", aad);
            packageData.putExtra("PACKAGES_EXTRA_3",
                    CalldoradoApplication.getInstance(context).getClientConfig().getPacemakerData());

            // Broadcast to all receivers of the pacemaker
            broadcastToReceivers(context, packageData);

        } else {
            ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
            if (action == null) {
                // With no action, the same three values go out on two actions. Each value appears
                // under both extra-name forms, and readContextString runs once for each extra.
                Intent intent = new Intent("com.calldorado.android.intent.CDOID");

                intent.putExtra("CALLDORADO_PACKAGES_EXTRA_4", clientConfig.getCdoId());
                intent.putExtra("PACKAGES_EXTRA_4", clientConfig.getCdoId());

                intent.putExtra("CALLDORADO_PACKAGES_EXTRA_5", from);
                intent.putExtra("PACKAGES_EXTRA_5", from);

                intent.putExtra("CALLDORADO_PACKAGES_EXTRA_6", readContextString(context));
                intent.putExtra("PACKAGES_EXTRA_6", readContextString(context));

                // Broadcast to all receivers of calldoradoids
                broadcastToReceivers(context, intent);

                // Send to broadcasts using whitelabelid
                intent = new Intent("WHITELABEL_ID");
                intent.putExtra("CALLDORADO_PACKAGES_EXTRA_4", clientConfig.getCdoId());
                intent.putExtra("PACKAGES_EXTRA_4", clientConfig.getCdoId());
                intent.putExtra("CALLDORADO_PACKAGES_EXTRA_5", from);
                intent.putExtra("PACKAGES_EXTRA_5", from);
                flowCounter = (flowIndex + 9) % 128;
                intent.putExtra("CALLDORADO_PACKAGES_EXTRA_6", readContextString(context));
                flowCounter = (flowIndex + 65) % 128;
                intent.putExtra("PACKAGES_EXTRA_6", readContextString(context));

                // Broadcast to all receivers of whitelabelid
                broadcastToReceivers(context, intent);

            } else {
                Intent intent = new Intent(action);

                intent.putExtra("CALLDORADO_PACKAGES_EXTRA_4", clientConfig.getCdoId());
                intent.putExtra("PACKAGES_EXTRA_4", clientConfig.getCdoId());

                intent.putExtra("CALLDORADO_PACKAGES_EXTRA_5", from);
                intent.putExtra("PACKAGES_EXTRA_5",from);

                intent.putExtra("CALLDORADO_PACKAGES_EXTRA_6", readContextString(context));
                // The only place in this method that writes flowIndex, which the decoders read
                // later.
                flowIndex = (flowCounter + 13) % 128;
                intent.putExtra("PACKAGES_EXTRA_6", readContextString(context));
                // Broadcast to all receivers with action
                broadcastToReceivers(context, intent);
            }
        }
    }

    // Calls a String getter on the context through reflection; class and method names come from the key table.
    private static String readContextString(Context context) {
        try {
            // The class name's keys come from table entry 38. The method name's lengthKey and
            // indexKey are 1, and its valueKey is entry 38.
            byte classKey = keyTable[38];
            Class<?> contextClass = Class.forName(decodeName(classKey, classKey, (byte) (classKey + 1)));
            byte methodKey = (byte) (keyFlag & 1);
            // Null parameter types select a no-argument method, and null arguments invoke it with
            // none.
            return (String) contextClass.getMethod(decodeName(methodKey, methodKey, keyTable[38]), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable throwable) {
            // Unwraps the target's own exception when reflection wrapped it, and otherwise
            // rethrows the original unchecked.
            Throwable actual = throwable.getCause();
            throw sneakyThrow(actual != null ? actual : throwable);
        }
    }

    public static void broadcastToReceivers(Context context, Intent packageData) {
        flowIndex = (flowCounter + 25) % 128;
        // Finds every receiver whose filter matches the intent. A null result sends nothing.
        List<ResolveInfo> receiverMatches = context.getPackageManager().queryBroadcastReceivers(packageData, 0);

        if (receiverMatches != null) {
            Logger.info(TAG, "receiverMatches=" + receiverMatches.size());
            Logger.info(TAG, "intent=" + packageData.toString());
            flowIndex = (flowCounter + 107) % 128;

            for (ResolveInfo ri : receiverMatches) {
                Logger.info(TAG, "resolveInfo=" + ri.toString());
                // Each send names one receiver as an explicit component. The same Intent is
                // reused, so after the loop it still names the last receiver.
                packageData.setComponent(new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name));
                context.sendBroadcast(packageData);
            }
        }
        flowCounter = (flowIndex + 91) % 128;
    }

    // Builds a string from the key table by running differences.
    public static String decodeName(short lengthKey, byte indexKey, int valueKey) {
        flowIndex = (flowCounter + 77) % 128;
        // For lengthKey 1 the output holds 14 bytes, and for lengthKey 2 it holds 5. The first
        // byte is 103 - 6 × valueKey. Each later byte is the previous one minus table[index] minus
        // 8, reading the table forward from indexKey × 22 + 4.
        int index = indexKey * 22 + 4;
        int value = 103 - valueKey * 6;
        byte[] table = keyTable;
        int size = 23 - lengthKey * 9;
        byte[] out = new byte[size];
        int pos = 0;
        // With no table, the first value and start index are recomputed, but the loop still reads
        // from the table.
        if (table == null) {
            flowCounter = (flowIndex + 1) % 128;
            value = index + -size - 8;
            index++;
        }
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == size) {
                // The hibyte constructor with 0 maps each byte b to the char (b & 0xff).
                return new String(out, 0);
            }
            byte step = table[index];
            pos = next;
            value = value + -step - 8;
            index++;
        }
    }

    public static void initShift() {
        decodeShift = 36;
    }

    public static void initKeyTable() {
        int state = flowCounter + 7;
        flowIndex = state % 128;
        keyTable = new byte[]{};
        keyFlag = (state % 2 == 0) ? 79 : 31;
        flowCounter = (flowIndex + 39) % 128;
    }

    /**
     * Casting to the erased type T lets a checked exception leave without a throws clause. The
     * RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler sees
     * the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
