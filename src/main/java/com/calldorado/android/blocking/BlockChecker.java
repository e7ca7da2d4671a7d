package com.calldorado.android.blocking;

import android.content.Context;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.util.PhoneUtil;
import com.calldorado.util.Suz;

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
        boolean blocked;
        if (number == null || PhoneUtil.trimNumber(number).isEmpty()) {
            blocked = config.blockHiddenNumbers;
        } else {
            String[] parts = Suz.c(context, number);
            blocked = new BlockDbHandler(context).shouldBlockNumber(parts[1], parts[0])
                    || config.blockInternationals && PhoneUtil.normalizeNumber(number).startsWith("+") && parts[1].isEmpty();
        }
        Logger.log(TAG, "checkNumber " + number + " blocked = " + blocked);
        config.callBlocked = blocked;
        config.saveSetting("callBlocked", blocked);
        if (!blocked) {
            return;
        }
        phoneStateData.setBlocked(true);
        CallManager callManager = CallManager.getInstance(context);
        if (Calldorado.BlockType.Mute.name().equals(config.getBlockType())) {
            phoneStateData.setMutePressed(true);
            callManager.muteCall2(true);
        } else {
            callManager.ignoreCall2();
        }
    }
}
