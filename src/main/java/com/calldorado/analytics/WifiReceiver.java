/*
 * On connectivity-change broadcasts, checks whether Wi-Fi is connected. If so, it asks
 * StatsCommunicationService to dispatch queued stat events with the label "Wifi 2", then writes
 * debug state.
 */
package com.calldorado.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calldorado.android.Logger;
import com.calldorado.util.DebugHelper;

public class WifiReceiver extends BroadcastReceiver
{
    public static final String TAG = WifiReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Other actions are ignored, so a broadcast for a different action triggers no dispatch.
        if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
        {
            Logger.debug(TAG, "CONNECTIVITY_ACTION");

            boolean connected = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null ConnectivityManager leaves connected false, so nothing is dispatched.
            if (connectivityManager != null)
            {
                // getNetworkInfo can return null on devices without Wi-Fi, so it is checked
                // before calling isConnected.
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                connected = wifiInfo != null && wifiInfo.isConnected();
            }

            Logger.debug(TAG, "connected2WiFi=" + connected);

            if (connected)
            {
                Logger.debug(TAG, "isConnectedViaWifi");
                StatsCommunicationService.dispatchEvents(context, "Wifi 2");
                // A SecurityException from logState is swallowed, so it cannot escape onReceive
                // after dispatch was already requested.
                try {
                    DebugHelper.logState(context, TAG);
                } catch (SecurityException se) {
                }
            }
        }
    }
}
