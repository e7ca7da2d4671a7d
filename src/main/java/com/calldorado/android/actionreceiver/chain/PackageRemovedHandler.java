/*
 * Reacts to package removal and data-cleared broadcasts in the handler chain, forwarding all other
 * actions to the next handler. For the two data-cleared actions it takes the affected package from
 * the packageName extra or the intent data. It skips that package when it equals the result of a
 * reflective call on the context; otherwise it appends it to the ClidPackages record in the client
 * config and bumps its counter. Matching actions then restart the services, unless one of the
 * early returns is hit first. decodeString builds the class and method names for the reflective
 * call from slices of encodedData.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.ClidPackages;

import java.util.ArrayList;

import app.ads.ServiceStarter;

public class PackageRemovedHandler extends IntentHandler {

    /**
     * Byte table read by decodeString. Its last entry, index 38, is also used directly as an
     * argument for the reflective lookup below.
     */
    public static final byte[] encodedData = {125, 45, -24, -46, -21, 2, -22, -5, -2, -3, 46, -61
            , -20, -7, -14,
            7, -17, -14, 62, -29, -52, -7, -14, 7,
            -27, -4, -6, -23, 28, -25, -10, -16, 2,
            -14, -6, 15, -27, -20, 0};

    /**
     * Only its low three bits are used, as the first decodeString argument for the method name.
     */
    public static int seed = 193;

    public static final String logTag = PackageRemovedHandler.class.getSimpleName();
    public PackageRemovedHandler(Context context) {
        super(context);
    }

    /*
        When the data of another package is cleared, that package is counted in the
        client config. On every handled intent the services are started again.
     */

    @Override
    public final void processIntent2(Intent intent) {
        // Any throwable, including checked ones rethrown from the reflective call, is passed
        // through unchanged by sneakyThrow at the bottom.
        try {
            // If the intent match the BroadcastReceiver implement the code action.
            if (enabled && (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED") ||
                    intent.getAction().equals("android.intent.action.PACKAGE_FULLY_REMOVED") ||
                    intent.getAction().equals("android.intent.action.PACKAGE_DATA_CLEARED") ||
                    intent.getAction().equals("com.calldorado.android.intent.DATA_CLEARED"))) {
                Logger.log(logTag, " processing intent ... " + intent.getAction());
                this.intent = intent;


                if (intent.getAction().equals("com.calldorado.android.intent.DATA_CLEARED") ||
                        intent.getAction().equals("android.intent.action.PACKAGE_DATA_CLEARED")) {

                    try {
                        final ClientConfig c = application.getClientConfig();

                        String uninstalledPackage = intent.getStringExtra("packageName");
                        // Falls back to the scheme-specific part of the intent's data URI. With
                        // neither source present the method returns, and the services are not
                        // restarted.
                        if (uninstalledPackage == null && intent.getData() != null) {
                            uninstalledPackage = intent.getData().getSchemeSpecificPart();
                        }
                        if (uninstalledPackage == null) {
                            return;
                        }

                        Object currentPackage;
                        try
                        {
                            // size is base plus one and the offset is its negation, so every
                            // argument of this decodeString call derives from the last table
                            // entry.
                            byte base = encodedData[38];
                            byte size = (byte) (base + 1);
                            currentPackage = Class.forName(decodeString(base, size, (byte) -size))
                                    .getMethod(decodeString((byte) (seed & 7), encodedData[38], (byte) -encodedData[4]), null)
                                    .invoke(context, null);
                        }
                        catch(Throwable t)
                        {
                            // Reflection wraps exceptions thrown by the invoked method, so the
                            // cause is rethrown when present to surface the underlying failure.
                            Throwable th = t.getCause();
                            if(th != null)
                            {
                                throw th;
                            } else
                            {
                                throw t;
                            }
                        }

                        // A match returns early: the record is left untouched and the services are
                        // not restarted.
                        if (uninstalledPackage.equals(currentPackage)) {
                            return;

                        }
                        // A missing record or package list is created fresh. cclid is incremented
                        // once per recorded package, so a package cleared twice is appended and
                        // counted twice.
                        ClidPackages clidPackages = c.getClidPackages();
                        if (clidPackages == null) {
                            clidPackages = new ClidPackages();
                        }

                        clidPackages.cclid++;
                        ArrayList<String> arrayList = clidPackages.packages;
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }

                        arrayList.add(uninstalledPackage);
                        clidPackages.packages = arrayList;

                        // The updated record is written back explicitly. An Exception anywhere in
                        // this block is only printed, and the services still start afterwards.
                        c.setClidPackages(clidPackages);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                new ServiceStarter();
                ServiceStarter.startServices(context);
                return;

            }
            if (this.nextHandler != null) {
                this.nextHandler.processIntent2(intent);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds a string of size*9+14 bytes. The first byte is first*6+97. Each later byte subtracts
     * the next table entry (reading from offset+5 onward) plus 8 from the running value, truncated
     * to a byte. For example, first 1 gives a first byte of 103. The hibyte String constructor
     * with 0 maps each byte to one char.
     */
    public static String decodeString(int first, int size, short offset) {
        byte[] data = PackageRemovedHandler.encodedData;
        int index = offset + 4;
        int value = first * 6 + 97;
        int length = size * 9 + 14;
        byte[] decoded = new byte[length];
        int position = -1;
        int last = length - 1;
        if (data == null) {
            value = value + -last - 8;
            position = -1;
        }
        while (true) {
            position++;
            decoded[position] = (byte) value;
            if (position == last) {
                return new String(decoded, 0);
            }
            index++;
            value = value + -data[index] - 8;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the throwable escapes without a checked
        // declaration. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...) to end a branch.
        throw (T) thrown;
    }


}
