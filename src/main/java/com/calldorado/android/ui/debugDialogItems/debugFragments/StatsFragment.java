/*
 * Builds a debug page for the analytics stats pipeline entirely in code and returns it wrapped in
 * a scroll view. Three buttons act on the local StatsDatabase: one reads counted events into a
 * list and a running total, one builds a batch to report its size before enqueuing a send through
 * StatsCommunicationService, and one inserts 6000 test events. Labels show the last dispatch time
 * and source, the state of the "stats_verifier" WorkManager work, and available memory. Checkboxes
 * write dispatch, halt, notification and time-limit settings to ClientConfig or default shared
 * preferences. The click handlers share state with setupViews only through the context, config and
 * TextView fields it assigns.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calldorado.analytics.StatsBatch;
import com.calldorado.analytics.StatsCommunicationService;
import com.calldorado.analytics.StatsDatabase;
import com.calldorado.analytics.StatsDispatcher;
import com.calldorado.analytics.StatsEvent;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.debugDialogItems.DebugConfigRequests;
import com.calldorado.android.ui.debugDialogItems.DebugNameValue;
import com.calldorado.util.DebugHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Future;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

/**
 * Silences lint on the setText calls, since every label here is built by joining literal text with
 * runtime values.
 */
@SuppressLint("SetTextI18n")
public class StatsFragment extends BaseDebugFragment {
    /**
     * Log tag for the send and create handlers and the id passed to DebugHelper.report.
     */
    public static final String TAG = StatsFragment.class.getSimpleName();
    /**
     * Assigned at the start of setupViews and captured by every listener, so it stays null until
     * that method has run.
     */
    public Context context;
    /**
     * These text views are assigned inside setupViews, some after the listeners that write to them
     * are built. The listeners only read the fields when clicked, after setupViews has returned,
     * so they are set by then.
     */
    public TextView lastSentText;
    public TextView eventsListText;
    public TextView sendSizeText;
    public TextView localStatsText;
    public TextView workManagerStatusText;
    public TextView memorySizeText;
    /**
     * Client configuration fetched once in setupViews and shared by all the checkbox listeners.
     */
    public ClientConfig config;

    public static StatsFragment newInstance() {

        Bundle args = new Bundle();
        // The page name goes into the argument bundle under "PAGE_NAME_KEY" with the value
        // "Stats".
        args.putString("PAGE_NAME_KEY", "Stats");
        StatsFragment fragment = new StatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setupViews(View view) {

        context = getContext();
        // Both the context and the config must be set before any listener below can use them.
        config = CalldoradoApplication.getInstance(getContext()).getClientConfig();

        LinearLayout linearLayout;
        linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);

        Button getAllStatsButton = new Button(context);
        getAllStatsButton.setText("Get all stats");
        getAllStatsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventsListText.setText("All events listed: \n");
                eventsListText.setTextColor(Color.BLACK);
                StatsDatabase statsDatabase = StatsDatabase.getInstance(context);
                Logger.debug(StatsDatabase.TAG, "testGetCountedEvents");
                SQLiteDatabase readableDatabase;
                // If the database cannot be opened, readableDatabase stays null, so rawQuery
                // throws below and is caught there. The cursor then stays null, the list stays
                // empty and the total shown is 0.
                try {
                    readableDatabase = statsDatabase.getReadableDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(StatsDatabase.TAG, e.toString());
                    readableDatabase = null;
                }
                Cursor cursor = null;
                try {
                    // Each row of countedEventsQuery is read as two strings: column 0 becomes the
                    // name and column 1 the value.
                    cursor = readableDatabase.rawQuery(statsDatabase.countedEventsQuery, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(StatsDatabase.TAG, e.toString());
                }
                ArrayList<DebugNameValue> debugNameValues = new ArrayList<>();
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                debugNameValues.add(new DebugNameValue(cursor.getString(0), cursor.getString(1)));
                                Logger.debug(StatsDatabase.TAG, "cursor.getString(0) = " + cursor.getString(0));
                                Logger.debug(StatsDatabase.TAG, "cursor.getString(1) = " + cursor.getString(1));
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error(StatsDatabase.TAG, e.toString());
                    } finally {
                        // The cursor and the shared database helper are closed even when reading a
                        // row throws.
                        cursor.close();
                        statsDatabase.close();
                    }
                }
                int count = 0;
                int statTotal = 0;
                // With no rows, the header set at the start of this handler is left in place
                // instead of being cleared.
                if (!debugNameValues.isEmpty()) {
                    eventsListText.setText("");
                    for (DebugNameValue debugNameValue : debugNameValues) {
                        count++;
                        // At most 99 rows are shown. For example, with 150 rows the loop appends
                        // rows 1 to 99 and stops on the 100th.
                        if (count < 100) {
                            eventsListText.append("\n "+ debugNameValue.name + " " +  debugNameValue.value);
                            // Each value must parse as an int. Only the listed rows add to the
                            // total, so with 150 rows the total covers the first 99.
                            statTotal += Integer.parseInt(debugNameValue.value);
                        } else {
                            break;
                        }
                    }
                }
                localStatsText.setText("Current local stats: " + statTotal);
            }
        });
        linearLayout.addView(getAllStatsButton);


        Button sendStatsButton = new Button(context);
        sendStatsButton.setText("Send Stats");
        sendStatsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug(TAG, "send stats pressed");
                StatsBatch statsBatch;
                StatsDatabase statsDatabase = StatsDatabase.getInstance(context);

                // Reads the system's currently available memory to cap the batch size.
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(mi);
                long memory =  mi.availMem;
                // Uses 80% of the available memory, rounded to a long. For example, 1,000,000,000
                // bytes gives a cap of 800,000,000.
                long sendMemory = Math.round(memory * 0.80);
                // The row limit comes from a fresh config lookup rather than the cached config
                // field.
                int rowLimit = CalldoradoApplication.getInstance(context).getClientConfig().getStatsRowLimit();
                statsBatch = statsDatabase.getBatch(sendMemory, rowLimit);
                // The size is the byte length of the serialized batch string, measured in the
                // platform's default charset.
                sendSizeText.setText("Stats send size: " + statsBatch.serialize().getBytes().length + " bytes");
                memorySizeText.setText("Available memory size: " + memory + " bytes");
                Logger.debug(TAG, "RowLimit = " + rowLimit);
                Logger.debug(TAG, "Stats send = " + statsBatch.size());
                // The batch here is only measured and counted for the labels, log and toast. The
                // service is enqueued separately with the label "Debug dialog" and is not given
                // this batch.
                Toast.makeText(context, "Send-stat job enqueued for " + statsBatch.size() + " stats", Toast.LENGTH_SHORT).show();

                StatsCommunicationService.enqueue(context, "Debug dialog");
                DebugHelper.report(context,TAG);
            }
        });
        linearLayout.addView(sendStatsButton);

        linearLayout.addView(createDivider());


        Button createStatsButton = new Button(context);
        // Inserts test events into the same database that the other two buttons read.
        createStatsButton.setText("Generate 6000 random test stats");
        createStatsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug(TAG, "create stats pressed");
                StatsDatabase statsDatabase = StatsDatabase.getInstance(context);
                for (int i = 0; i < 6000; i++) {
                    Random random = new Random();
                    // nextInt(6) returns 0 to 5, so each value is between 5 and 10.
                    int int2 = random.nextInt(6) + 5;
                    // Each event gets a distinct name "Event 0" to "Event 5999" and the current
                    // time, and its value is stored as a string.
                    statsDatabase.insert(new StatsEvent("Event " + i, System.currentTimeMillis(),
                            "xxx", String.valueOf(int2)));
                }
                Toast.makeText(context, "Created 6000 stats", Toast.LENGTH_SHORT).show();
            }
        });
        linearLayout.addView(createStatsButton);

        linearLayout.addView(createDivider());



        sendSizeText = new TextView(context);
        sendSizeText.setText("Stats send size:");
        sendSizeText.setTextColor(Color.BLACK);
        linearLayout.addView(sendSizeText);
        lastSentText = new TextView(context);
        lastSentText.setTextColor(Color.BLACK);
        // The saved dispatch time is read as a long with a default of 0, turned into a string, and
        // passed to formatTimestamp.
        lastSentText.setText("Last stats sent at: " + DebugConfigRequests.formatTimestamp(PreferenceManager.getDefaultSharedPreferences(context).getLong("last_stats_dispatch", 0) + ""));
        linearLayout.addView(lastSentText);
        TextView lastSendFrom = new TextView(context);
        lastSendFrom.setTextColor(Color.BLACK);
        // Shows an empty source when the preference was never written.
        lastSendFrom.setText("Last stats sent from: " + PreferenceManager.getDefaultSharedPreferences(context).getString("last_work_manager_activator", ""));
        linearLayout.addView(lastSendFrom);

        workManagerStatusText = new TextView(context);
        workManagerStatusText.setTextColor(Color.BLACK);
        // Stays empty when there is no work under that name or when the lookup throws.
        String workManagerStatus = "";
        WorkManager workManager = WorkManager.getInstance(context);
        // look up the stats_verifier work on the WorkManager background executor
        Future statusFuture = workManager.getWorkInfosForUniqueWork("stats_verifier");
        try {
            // get() waits for the lookup result before the view is built any further.
            List<WorkInfo> workerInfoList = (List<WorkInfo>) statusFuture.get();
            if (workerInfoList != null && workerInfoList.size() > 0) {
                // Only the first WorkInfo of the unique work is shown.
                workManagerStatus = workerInfoList.get(0).getState().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        workManagerStatusText.setText("WorkManager status: " + workManagerStatus);
        linearLayout.addView(workManagerStatusText);

        memorySizeText = new TextView(context);
        memorySizeText.setTextColor(Color.BLACK);
        memorySizeText.setText("Available memory size:");
        linearLayout.addView(memorySizeText);

        linearLayout.addView(createDivider());

        LinearLayout dispatchScheduleLayout = new LinearLayout(getContext());
        dispatchScheduleLayout.setOrientation(LinearLayout.HORIZONTAL);
        CheckBox dispatchSchedule = new CheckBox(getContext());
        // The initial state reflects the current config. The listener writes to shared
        // preferences, not to the config field.
        dispatchSchedule.setChecked(config.isDispatchEvery15Min());
        dispatchSchedule.setTextColor(Color.BLACK);
        // Both state entries map to dark gray, so the box has the same tint whether or not it is
        // checked.
        dispatchSchedule.setButtonTintList(new ColorStateList(new int[][]{new int[]{0},new int[]{1}},new int[]{Color.DKGRAY,Color.DKGRAY}));
        dispatchSchedule.setText("Dispatch every 15 min");
        dispatchSchedule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The setting is persisted under "dispatchEvery15Min" before cancelling and
                // rescheduling.
                PreferenceManager.getDefaultSharedPreferences(config.context).edit().putBoolean("dispatchEvery15Min", b).apply();
                WorkManager workManager = WorkManager.getInstance(context);
                // cancel the stats_verifier work on the WorkManager background executor
                workManager.cancelUniqueWork("stats_verifier");
                // Rescheduling happens after the cancel is handed to the executor. The two are
                // not awaited against each other.
                StatsDispatcher.schedule(context);
            }
        });
        dispatchScheduleLayout.addView(dispatchSchedule);
        linearLayout.addView(dispatchScheduleLayout);
        // Assigning localStatsText here places it right under the dispatch checkbox, and that is
        // the label the "Get all stats" handler updates.
        linearLayout.addView(localStatsText = new TextView(context));

        linearLayout.addView(createDivider());

        LinearLayout haltStatsLayout = new LinearLayout(getContext());
        haltStatsLayout.setOrientation(LinearLayout.HORIZONTAL);
        CheckBox haltStats = new CheckBox(getContext());
        haltStats.setChecked(config.isHaltStats());
        haltStats.setTextColor(Color.BLACK);
        haltStats.setButtonTintList(new ColorStateList(new int[][]{new int[]{0},new int[]{1}},new int[]{Color.DKGRAY,Color.DKGRAY}));
        haltStats.setText("Halt stats");
        haltStats.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The in-memory flag and the saved setting "debugHaltStats" are both updated, so
                // they agree for the rest of this session and afterwards.
                config.haltStats = b;
                config.saveSetting("debugHaltStats", b);
            }
        });
        haltStatsLayout.addView(haltStats);
        linearLayout.addView(haltStatsLayout);

        LinearLayout sentNotificationsLayout = new LinearLayout(getContext());
        sentNotificationsLayout.setOrientation(LinearLayout.HORIZONTAL);
        CheckBox sentNotifications = new CheckBox(getContext());
        sentNotifications.setChecked(config.isStatsNotificationsShown());
        sentNotifications.setTextColor(Color.BLACK);
        sentNotifications.setButtonTintList(new ColorStateList(new int[][]{new int[]{0},new int[]{1}},new int[]{Color.DKGRAY,Color.DKGRAY}));
        sentNotifications.setText("Show sent notifications");
        sentNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stored under the key "statsNotifications", matching the field that is changed.
                config.statsNotifications = b;
                config.saveSetting("statsNotifications", b);
            }
        });
        sentNotificationsLayout.addView(sentNotifications);
        linearLayout.addView(sentNotificationsLayout);

        linearLayout.addView(createDivider());

        LinearLayout statsByPassLayout = new LinearLayout(getContext());
        statsByPassLayout.setOrientation(LinearLayout.HORIZONTAL);
        CheckBox statsByPass = new CheckBox(getContext());
        // Reads the public field directly, not through a getter as the other checkboxes do.
        statsByPass.setChecked(config.bypassStatTime);
        statsByPass.setTextColor(Color.BLACK);
        statsByPass.setButtonTintList(new ColorStateList(new int[][]{new int[]{0},new int[]{1}},new int[]{Color.DKGRAY,Color.DKGRAY}));
        statsByPass.setText("Bypass stat time limit");
        statsByPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                config.bypassStatTime = b;
                // Checking the box also forces the sending interval to 0, both in memory and in
                // the saved settings. Unchecking leaves the interval as it is.
                if (b) {
                    config.statSendingInterval = 0;
                    config.saveSetting("statSendingInterval", 0);
                }
                // The bypass flag itself is saved in both the checked and the unchecked case.
                config.saveSetting("bypassStatTime", b);
            }
        });
        statsByPassLayout.addView(statsByPass);
        linearLayout.addView(statsByPassLayout);

        linearLayout.addView(createDivider());

        // Placed last because the "Get all stats" list can grow long, and the scroll view lets it
        // extend below the controls.
        eventsListText = new TextView(context);
        eventsListText.setText("All events listed: \n");
        eventsListText.setTextColor(Color.BLACK);
        linearLayout.addView(eventsListText);

        // The whole vertical layout becomes the single child of the scroll view that this method
        // returns.
        ViewGroup scrollView = DebugConfigRequests.createScrollView(context);
        scrollView.addView(linearLayout);

        return scrollView;
    }

    @Override
    public int getLayoutId() {
        // Returns -1 instead of a layout resource id, because the whole view tree is built in code
        // by setupViews.
        return -1;
    }

    @Override
    public String getTitle() {
        return "Stats";
    }

    @Override
    public void onShown() {
    }
}
