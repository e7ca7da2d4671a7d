/*
 * Runs DebugHelper.runUpgrade when a package-replaced broadcast concerns this app.
 * ACTION_MY_PACKAGE_REPLACED triggers it directly when enabled. ACTION_PACKAGE_REPLACED triggers
 * it only if the package string from the intent data contains a reflectively obtained name, logged
 * as AppPackageName, whose class and method names decode rebuilds from encodedBytes; otherwise it
 * only logs a skip. Unhandled intents, including a PACKAGE_REPLACED for an unrelated package,
 * continue to nextHandler, and all Throwables leave through rethrow.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calldorado.android.Logger;
import com.calldorado.util.DebugHelper;

public class PackageReplacedHandler extends IntentHandler {

    /**
     * Only this class's decode reads this table; the seeds below are derived from entries 4 and
     * 38.
     */
    public static final byte[] encodedBytes = {70, -104, 37, -110, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62,
            -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
    public static final String TAG = PackageReplacedHandler.class.getSimpleName();

    public PackageReplacedHandler(Context context) {
        super(context);
    }

    @Override
    public final void processIntent2(Intent intent) {
        try {
            boolean handled = false;
            if (intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)
                    && enabled
            ) {
                handled = true;
                Logger.info(TAG, " processing intent ...");
                this.intent = intent;

                DebugHelper.runUpgrade(context, TAG);
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)
                    && enabled
            ) {
                // The intent starts as unhandled here and becomes handled only when the names
                // match below.
                handled = false;
                Logger.info(TAG, " processing intent ... replaced2");

                Uri data = intent.getData(); //package that was changed
                boolean packageFromOtherAppFound = false;
                if (data != null) {
                    // This normalises the data, for example "package:Com.Foo.App" becomes
                    // "com.foo.app"; replaceAll takes a regex, but "package:" contains no special
                    // characters.
                    String packageFromOtherApp = data.toString().trim().toLowerCase().replaceAll("package:", "");
                    String reflected;
                    try {
                        // The class-name seeds are entry 38 minus 1 and its negation; the
                        // method-name seeds are the negated entry 4 and entry 38.
                        byte offsetSeed = (byte) (encodedBytes[38] - 1);
                        byte sizeSeed = (byte) -offsetSeed;
                        Class<?> target = Class.forName(decode(offsetSeed, sizeSeed, (byte) sizeSeed));
                        byte methodOffsetSeed = (byte) -encodedBytes[4];
                        byte methodSizeSeed = (byte) encodedBytes[38];
                        reflected = (String) target.getMethod(decode(methodOffsetSeed, methodSizeSeed, (byte) methodSizeSeed),
                                (Class<?>[]) null).invoke(context, (Object[]) null);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    // This uses contains, not equals, so a changed package such as
                    // com.foo.app.plugin also matches com.foo.app and triggers the upgrade.
                    if (packageFromOtherApp.contains(reflected.trim().toLowerCase())) {
                        packageFromOtherAppFound = true;
                        StringBuilder builder = new StringBuilder("PackageData=")
                                .append(data.toString().trim().toLowerCase().replaceAll("package:", ""))
                                .append(", AppPackageName=");
                        // The same reflective call is evaluated again only to build the log line.
                        String reflectedAgain;
                        try {
                            byte offsetSeed = (byte) (encodedBytes[38] - 1);
                            byte sizeSeed = (byte) -offsetSeed;
                            Class<?> target = Class.forName(decode(offsetSeed, sizeSeed, (byte) sizeSeed));
                            byte methodOffsetSeed = (byte) -encodedBytes[4];
                            byte methodSizeSeed = (byte) encodedBytes[38];
                            reflectedAgain = (String) target.getMethod(decode(methodOffsetSeed, methodSizeSeed, (byte) methodSizeSeed),
                                    (Class<?>[]) null).invoke(context, (Object[]) null);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        Logger.info(TAG, builder.append(reflectedAgain.trim().toLowerCase()).toString());
                        Logger.info(TAG, "Running upgrading logic");
                        handled = true;
                        this.intent = intent;

                        DebugHelper.runUpgrade(context, TAG);

                    }

                }
                // With null data neither branch logs, and the intent stays unhandled.
                if (!packageFromOtherAppFound && data != null) {
                    StringBuilder builder = new StringBuilder("Skipping upgrade of this package=")
                            .append(data.toString().trim().toLowerCase().replaceAll("package:", ""))
                            .append(", Calldorado app listening=");
                    String reflected;
                    try {
                        byte offsetSeed = (byte) (encodedBytes[38] - 1);
                        byte sizeSeed = (byte) -offsetSeed;
                        Class<?> target = Class.forName(decode(offsetSeed, sizeSeed, (byte) sizeSeed));
                        byte methodOffsetSeed = (byte) -encodedBytes[4];
                        byte methodSizeSeed = (byte) encodedBytes[38];
                        reflected = (String) target.getMethod(decode(methodOffsetSeed, methodSizeSeed, (byte) methodSizeSeed),
                                (Class<?>[]) null).invoke(context, (Object[]) null);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    Logger.info(TAG, builder.append(reflected.trim().toLowerCase()).toString());
                }
            }

                // A PACKAGE_REPLACED for a non-matching package reaches the next handler as well.
                if (!handled && nextHandler != null) {
                    nextHandler.processIntent2(intent);

                }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Rebuilds a string from the encoded byte table.
     */
    public static String decode(int offset, short lengthSeed, int valueSeed) {
        byte[] data = PackageReplacedHandler.encodedBytes;
        // The index is incremented before each read, so the first table entry used is offset + 5.
        int dataIndex = offset + 4;
        int value = 103 - valueSeed * 6;
        // The length grows with lengthSeed and must come out at least 1, or the allocation or the
        // first write fails.
        int length = lengthSeed * 9 + 14;
        byte[] out = new byte[length];
        int lastIndex = length - 1;
        int outIndex;
        if (data == null) {
            outIndex = 0;
            value = value + -dataIndex - 8;
        } else {
            outIndex = 0;
        }
        while (true) {
            dataIndex++;
            out[outIndex] = (byte) value;
            if (outIndex == lastIndex) {
                return new String(out, 0);
            }
            outIndex++;
            // This uses the same recurrence as the other decode: previous value minus the table
            // entry minus 8, truncated to a byte.
            value = value + -data[dataIndex] - 8;
        }
    }

    // Throws any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the caught Throwable is rethrown unchanged without a throws
        // clause.
        throw (T) thrown;
    }
}
