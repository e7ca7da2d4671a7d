/*
 * Handles the PRIORITY broadcast in the handler chain, forwarding other or disabled intents to the
 * next handler. An intent with both clid and spid extras may store the current screen priority id
 * as the legacy one and request an update. Any other such intent can replace the client settings,
 * but only when its target package equals the value returned by a reflective call on the context.
 * A settings change bumps the settings version and requests an update. decodeString builds the
 * reflective class and method names from encodedData.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.Setting;

import app.ads.ScreenPrioStore;
import app.ads.ServiceStarter;

public class PriorityIntentHandler extends IntentHandler {

    /**
     * Byte table read by decodeString. Entry 38 also feeds the size and offset arguments of the
     * reflective lookups.
     */
    public static final byte[] encodedData= { 119, -83, 35, -74, 21, -2, 22, 5, 2, 3, -46, 61, 20
            , 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6
            , -15, 27, 20, 0};
    /**
     * Only its low two bits are used, as the method-name decodeString arguments.
     */
    public static int seed = 173;

    public static final String logTag = PriorityIntentHandler.class.getSimpleName();

    public PriorityIntentHandler(Context context) {
        super(context);
    }


    /*
        With clid and spid extras the screen priority id is updated.

        Otherwise, when the intent targets this package, the settings sent as boolean extras
        (wic, wic_in_contacts, redial, redial_in_contacts, missed_call, missed_call_in_contacts,
        completed_call, completed_call_in_contacts, unknown_caller, location_enabled,
        tutorials_enabled, notifications_enabled) replace the current ones.
     */



    @Override
    public final void processIntent2(Intent intent) {
        try {

            // The action is checked before the enabled flag, so the intent must carry an action
            // even when the handler is disabled.
            if (intent.getAction().equals("com.calldorado.android.intent.PRIORITY") && enabled) {
                Logger.log(logTag, " processing intent ...");
                this.intent = intent;


                // clid only gates this branch; spid is the value actually compared below.
                if (intent.getStringExtra("clid") != null && intent.getStringExtra("spid") != null) {
                    String newScreenPidFromSDK = intent.getStringExtra("spid");
                    if (newScreenPidFromSDK != null) {
                        ScreenPrioStore screenPrioStore = application.getScreenPrioStore();

                        // Defaults to "0" when no screen priority record exists yet.
                        String currentScreenPid = "0";

                        if (screenPrioStore.getScreenPrio() != null) {
                            currentScreenPid = screenPrioStore.getScreenPrio().spid;
                        }
                        String prefsScreenPid = application.getScreenPrioStore().getLegacySpid();
                        // An update is requested only when the new spid differs from both the
                        // current spid and the stored legacy spid, and the current spid then
                        // becomes the legacy one. For example, current 5, legacy 3, new 7 stores 5
                        // and requests an update, while new 3 or new 5 does nothing.
                        if (!currentScreenPid.equals(newScreenPidFromSDK) && !newScreenPidFromSDK.equals(prefsScreenPid)) {
                            application.getScreenPrioStore().setLegacySpid(currentScreenPid);
                            new ServiceStarter();
                            ServiceStarter.requestUpdate(context, logTag);
                        }
                    }
                } else {
                    // Settings path: it needs the intent to be addressed to a package and a client
                    // config to be present; otherwise it skips straight to the logging lookup.
                    Context context = this.context;
                    String packageName = intent.getPackage();
                    ClientConfig c = CalldoradoApplication.getInstance(context).getClientConfig();
                    if (packageName != null && c != null) {

                        Object currentPackage;
                        try {
                            // The class-name call passes base as both first and size, with base+1
                            // as the offset factor.
                            byte base = encodedData[38];
                            byte size = base;
                            Class<?> targetClass = Class.forName(decodeString(base, size, (byte) (size + 1)));
                            byte methodBase = (byte) (seed & 3);
                            currentPackage = targetClass.getMethod(decodeString(methodBase, methodBase, encodedData[38]), null)
                                    .invoke(context, null);
                        } catch (Throwable t) {
                            // Reflection wraps exceptions thrown by the invoked method, so the
                            // cause is rethrown when present.
                            Throwable th = t.getCause();
                            if (th != null) {
                                throw th;
                            } else {
                                throw t;
                            }
                        }
                        // Settings change only when the intent's package equals the reflective
                        // result.
                        if (packageName.equals(currentPackage)) {
                            Setting currentSettings = c.getSettings();
                            // Each extra missing from the intent falls back to the current value,
                            // so a sender can include only the flags it wants to change.
                            Setting newSettings = new Setting(
                                    intent.getBooleanExtra("wic", currentSettings.wic),
                                    intent.getBooleanExtra("wic_in_contacts", currentSettings.wicInContacts),
                                    intent.getBooleanExtra("redial", currentSettings.redial),
                                    intent.getBooleanExtra("redial_in_contacts", currentSettings.redialInContacts),
                                    intent.getBooleanExtra("missed_call", currentSettings.missedCall),
                                    intent.getBooleanExtra("missed_call_in_contacts", currentSettings.missedCallInContacts),
                                    intent.getBooleanExtra("completed_call", currentSettings.completedCall)
                                    ,
                                    intent.getBooleanExtra("completed_call_in_contacts", currentSettings.isCompletedCallInContacts()),
                                    intent.getBooleanExtra("unknown_caller", currentSettings.unknownCaller),
                                    intent.getBooleanExtra("location_enabled", currentSettings.locationEnabled),
                                    intent.getBooleanExtra("tutorials_enabled", currentSettings.tutorialsEnabled), intent.getBooleanExtra("notifications_enabled", currentSettings.notificationsEnabled));



                            // All twelve flags are compared. Comparing their String forms gives
                            // the same result as comparing the booleans directly.
                            boolean changesDetected = !String.valueOf(currentSettings.wic).equals(String.valueOf(newSettings.wic))
                                    || !String.valueOf(currentSettings.wicInContacts).equals(String.valueOf(newSettings.wicInContacts))
                                    || !String.valueOf(currentSettings.completedCall).equals(String.valueOf(newSettings.completedCall))
                                    || !String.valueOf(currentSettings.isCompletedCallInContacts()).equals(String.valueOf(newSettings.isCompletedCallInContacts()))
                                    || !String.valueOf(currentSettings.locationEnabled).equals(String.valueOf(newSettings.locationEnabled))
                                    || !String.valueOf(currentSettings.missedCall).equals(String.valueOf(newSettings.missedCall))
                                    || !String.valueOf(currentSettings.missedCallInContacts).equals(String.valueOf(newSettings.missedCallInContacts))
                                    || !String.valueOf(currentSettings.redial).equals(String.valueOf(newSettings.redial))
                                    || !String.valueOf(currentSettings.redialInContacts).equals(String.valueOf(newSettings.redialInContacts))
                                    || !String.valueOf(currentSettings.unknownCaller).equals(String.valueOf(newSettings.unknownCaller))
                                    || !String.valueOf(currentSettings.tutorialsEnabled).equals(String.valueOf(newSettings.tutorialsEnabled))
                            || !String.valueOf(currentSettings.notificationsEnabled).equals(String.valueOf(newSettings.notificationsEnabled));


                            Logger.log(logTag, "Changes detected = " + changesDetected);
                            if (changesDetected) {
                                // On any change the settings are stored, the version rises by one
                                // (4 becomes 5), and an update is requested. Unchanged settings
                                // leave the version as it is.
                                c.setSettings(newSettings, logTag);
                                int newVersionNumber = c.getSettingsVersion() + 1;
                                c.setSettingsVersion(newVersionNumber);
                                new ServiceStarter();
                                ServiceStarter.requestUpdate(context, logTag);

                            }

                            Logger.log(logTag, "New settings from dev: " + newSettings.toString());
                            Logger.log(logTag, "Current settings: " + currentSettings.toString());
                        }
                    }
                    // The reflective lookup is repeated outside the package check purely for the
                    // log line below. Its result is cast to String here, so a non-String result
                    // would throw.
                    String currentPackageName;
                    try {
                        byte base = encodedData[38];
                        byte size = base;
                        Class<?> targetClass = Class.forName(decodeString(base, size, (byte) (size + 1)));
                        byte methodBase = (byte) (seed & 3);
                        currentPackageName = (String) targetClass.getMethod(decodeString(methodBase, methodBase, encodedData[38]), null)
                                .invoke(context, null);
                    } catch (Throwable t) {
                        Throwable th = t.getCause();
                        if (th != null) {
                            throw th;
                        } else {
                            throw t;
                        }
                    }
                    Logger.log(logTag, "Packagename from intent: " + packageName + ", current context " +
                            "packagename: " + currentPackageName);

                }
            } else {
                if (this.nextHandler != null) {
                    this.nextHandler.processIntent2(intent);
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }


    }

    /**
     * Builds a string of 23-sizeFactor*9 bytes, so sizeFactor 0 gives 23 and 1 gives 14. The first
     * byte is first*6+97. Each later byte adds the next table entry minus 8, reading from
     * 26-offsetFactor*22 onward because index is advanced before each read. For example,
     * offsetFactor 1 starts reading at entry 4.
     */
    public static String decodeString(short first, int sizeFactor, byte offsetFactor) {
        int index = 25 - offsetFactor * 22;
        int value = first * 6 + 97;
        byte[] data = PriorityIntentHandler.encodedData;
        int length = 23 - sizeFactor * 9;
        byte[] decoded = new byte[length];
        int position = -1;
        int last = length - 1;
        if (data == null) {
            value = last + value - 8;
            position = -1;
        }
        while (true) {
            position++;
            decoded[position] = (byte) value;
            index++;
            if (position == last) {
                return new String(decoded, 0);
            }
            value = value + data[index] - 8;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, letting the throwable escape undeclared;
        // callers write throw sneakyThrow(...) to end the branch.
        throw (T) thrown;
    }

}
