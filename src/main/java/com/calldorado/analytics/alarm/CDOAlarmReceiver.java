/*
 * Handles the daily alarm by logging a base daily event and then running two independent partner
 * blocks, tu and P3, each gated by its config flag and a sample rate. Each block that passes logs
 * a partner event, plus extra events when coarse location is granted or consent exists. It finally
 * stores the run time, which AlarmScheduler reads to choose the next first trigger.
 */
package com.calldorado.analytics.alarm;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.util.DebugHelper;
import com.calldorado.util.DeviceUtils;
import com.calldorado.util.PermissionUtil;
import com.jalralin.InsightCore;

import java.util.Calendar;

/**
 * AlarmReceiver is executed when alarm is triggered
 */
public class CDOAlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        ClientConfig config = CalldoradoApplication
                .getInstance(context)
                .getClientConfig();
        StatsReceiver.logEventIfAllowed(context, "daily_init_data", null);
        DebugHelper.logTrigger(context, "CDOAlarmReceiver");

        // Both blocks use the same sampling value but different rates, so a device may log for
        // both partners, one or neither.
        if (config.isTuEnabled() && DeviceUtils.isSampled(config.getSamplingValue(), config.getTuSampleRate())) {
            Logger.i("CDOAlarmReceiver", "onReceive: tut dau");

            StatsReceiver.logEventIfAllowed(context, "daily_init_data_partner_tu", null);

            if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                StatsReceiver.logEventIfAllowed(context, "dau_tu_location", null);
            }

            if (config.hasConsent()) {
                StatsReceiver.logEventIfAllowed(context, "dau_tu_consent", null);
            }
        }

        // P3 also needs InsightCore to be initialized, which the tu block does not check.
        if (InsightCore.isInitialized() && config.isP3Enabled() && DeviceUtils.isSampled(config.getSamplingValue(), config.getP3SampleRate())) {
            Logger.i("CDOAlarmReceiver", "onReceive: p3 dau");

            StatsReceiver.logEventIfAllowed(context, "daily_init_data_partner_p3", null);

            if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                StatsReceiver.logEventIfAllowed(context, "dau_P3_location", null);
            }

            if (config.hasConsent()) {
                StatsReceiver.logEventIfAllowed(context, "dau_P3_consent", null);
            }

        }

        // The timestamp is written whatever the gates decided; apply() saves it asynchronously.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit()
                .putLong("cdo_timestamp_of_last_run", Calendar
                        .getInstance()
                        .getTimeInMillis())
                .apply();
        Logger.i("CDOAlarmReceiver", "onReceive: ");
    }
}
