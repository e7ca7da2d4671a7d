package com.calldorado;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.manual_search.CDOSearchProcessListener;
import com.calldorado.manual_search.ManualSearchManager;
import com.calldorado.util.BytesCodec;
import com.calldorado.util.CipherUtil;

/**
 * Starts a caller search that the user asked for: the same SEARCH broadcast as a call's search,
 * with the listener told when it is sent and how it ends.
 */
public final class ManualSearchStarter {

    private ManualSearchStarter() {
    }

    public static void startSearch(Context context, CDOPhoneNumber number, CDOSearchProcessListener listener,
                                   boolean manualSearch) {
        ManualSearchManager manager = ManualSearchManager.getInstance(context);
        // Only one listener is held: a new search replaces the listener of the one before.
        manager.listener = listener;
        // Listening starts before the broadcast, so an early answer is not missed.
        manager.startListening();
        // A new IV for each search; it travels with the broadcast so the receiver can decrypt the
        // number.
        byte[] iv = CipherUtil.generateIv();
        // setPackage keeps the broadcast inside this app.
        Intent search = new Intent("com.calldorado.android.intent.SEARCH").setPackage(context.getPackageName());
        search.putExtra("iv", iv);
        search.putExtra("phone", BytesCodec.encode(CipherUtil.encrypt(number.getNumber(), iv)));
        // Both flags are read by the SEARCH receiver; isAb is always false here.
        search.putExtra("isAb", false);
        search.putExtra("manualSearch", manualSearch);
        context.sendBroadcast(search);
        if (listener != null) {
            // Only says the broadcast went out; the result comes later through the manager.
            listener.onSearchSent();
        }
    }

    /** Searches number as a manual search without a listener; name is the caller name known so far. */
    public static void start(Context context, String number, String name, boolean manualSearch) {
        // name is not passed on; the search uses the number only.
        startSearch(context, new CDOPhoneNumber(number), null, manualSearch);
    }

    /** Turns the support e-mail address of the after-call screen on (with address) or off. */
    public static void setSupportEmail(Context context, boolean enabled, String address) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        // Set in memory and saved, so the current process and later starts agree.
        config.supportEmailEnabled = enabled;
        config.saveSetting("supportEmailEnabled", enabled);
        // Turning it off stores a null address, so the old one is dropped.
        config.setSupportEmail(enabled ? address : null);
    }
}
