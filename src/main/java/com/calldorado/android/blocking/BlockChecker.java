package com.calldorado.android.blocking;

import android.content.Context;
import android.telecom.TelecomManager;

import app.ads.PhoneStateData;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.util.Country;
import com.calldorado.util.DeviceUtils;
import com.calldorado.util.PhoneUtil;

/**
 * Decides on a ringing call whether its number is blocked: hidden and international numbers by the
 * blocking settings, others by the block list. A blocked call is marked in PhoneStateData and hung
 * up or silenced, as the block type says.
 */
public final class BlockChecker {
    private static final String TAG = "BlockChecker";

    private BlockChecker() {
    }

    public static void checkNumber(Context context, PhoneStateData phoneStateData, String phoneNumber) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        boolean blocked = isBlocked(context, config, phoneNumber);
        // The call's outcome at hang-up reads callBlocked, since the phone state's flag is cleared
        // on every broadcast.
        config.callBlocked = blocked;
        config.saveSetting("callBlocked", blocked);
        if (!blocked) {
            return;
        }
        phoneStateData.setBlocked(true);
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        try {
            if ("Mute".equals(config.getBlockType())) {
                telecomManager.silenceRinger();
            } else {
                telecomManager.endCall();
            }
        } catch (SecurityException e) {
            Logger.log(TAG, "Blocking the call is not permitted: " + e.getMessage());
        }
    }

    static boolean isBlocked(Context context, ClientConfig config, String phoneNumber) {
        if (!PhoneUtil.isValidNumber(phoneNumber)) {
            return config.isBlockHiddenNumbers();
        }
        String[] subscriberAndPrefix = DeviceUtils.getSubscriberAndPrefix(context, phoneNumber);
        if (subscriberAndPrefix == null) {
            return false;
        }
        Country country = DeviceUtils.getCountryInfo(context);
        if (config.isBlockInternationals() && country != null && !country.dialCode.equals(subscriberAndPrefix[1])) {
            return true;
        }
        return new BlockDbHandler(context).shouldBlockNumber(subscriberAndPrefix[1], subscriberAndPrefix[0]);
    }
}
