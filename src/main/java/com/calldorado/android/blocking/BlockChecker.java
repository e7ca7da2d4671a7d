/*
 * Checks an incoming number against the blocking rules and, on a match, marks the call state as
 * blocked and acts on it. checkNumber asks isBlocked, records the result in the client config both
 * in memory and as a saved setting, and then returns or, depending on the configured block type,
 * mutes the ringer or ignores the call through CallManager. isBlocked tests in a fixed order: a
 * number PhoneUtil rejects, a number that cannot be split, a foreign prefix, and finally the rows
 * of the block database.
 */
package com.calldorado.android.blocking;

import android.content.Context;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.util.Country;
import com.calldorado.util.DeviceUtils;
import com.calldorado.util.PhoneUtil;

import app.ads.CallManager;
import app.ads.PhoneStateData;

/**
 * Decides whether a call is blocked (a number or prefix in the blocking database, a hidden number
 * or a foreign one when those are blocked) and then hangs up or mutes the ringer, as the block
 * type says.
 */
public final class BlockChecker {

    private static final String TAG = "BlockChecker";

    private BlockChecker() {
    }

    public static void checkNumber(Context context, PhoneStateData phoneStateData, String number) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        boolean blocked = isBlocked(context, config, number);
        Logger.log(TAG, "checkNumber " + number + " blocked = " + blocked);
        // The result is stored before the early return, so a number that is not blocked also
        // clears the flag left by an earlier blocked call.
        config.callBlocked = blocked;
        config.saveSetting("callBlocked", blocked);
        if (!blocked) {
            return;
        }
        phoneStateData.setBlocked(true);
        CallManager callManager = CallManager.getInstance(context);
        // Only the Mute block type mutes; any other value, null included, falls through to
        // ignoreCall2.
        if (Calldorado.BlockType.Mute.name().equals(config.getBlockType())) {
            phoneStateData.setMutePressed(true);
            callManager.muteCall2(true);
        } else {
            callManager.ignoreCall2();
        }
    }

    static boolean isBlocked(Context context, ClientConfig config, String number) {
        // A number PhoneUtil does not accept falls under the hidden-number setting: it is blocked
        // only when blockHiddenNumbers is set.
        if (!PhoneUtil.isValidNumber(number)) {
            return config.blockHiddenNumbers;
        }
        String[] subscriberAndPrefix = DeviceUtils.getSubscriberAndPrefix(context, number);
        // A number that cannot be split into subscriber and prefix is let through, even with
        // international blocking on.
        if (subscriberAndPrefix == null) {
            return false;
        }
        Country country = DeviceUtils.getCountryInfo(context);
        // With international blocking on, any prefix other than the device country's dial code
        // blocks, e.g. dial code 45 and prefix 1 gives true; when the country is unknown this rule
        // is skipped.
        if (config.blockInternationals && country != null && !country.dialCode.equals(subscriberAndPrefix[1])) {
            return true;
        }
        // Index 1 goes in as the prefix and index 0 as the subscriber number, the same order the
        // block dialogs use when they store rows.
        return new BlockDbHandler(context).shouldBlockNumber(subscriberAndPrefix[1], subscriberAndPrefix[0]);
    }
}
