/*
 * Runs ad waterfall loads as scheduled jobs, with one job id for each trigger such as reboot, SDK
 * init, call start or a refresh timer. scheduleAdLoadingJob turns a trigger name into a job id and
 * schedules a job that runs almost at once. onStartJob turns the id back into a LoadedFrom value
 * and then takes one of three paths: it parks the job until the network returns, skips it when a
 * load is running or the priority queue is full, or starts an AdWaterfallLoader with this service
 * as its listener. onAdLoadingFinished queues and broadcasts the result and finishes the stored
 * job, asking for a retry on no-fill. The application's ad-loading flag keeps loads from
 * overlapping.
 */
package com.calldorado.android.ad;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import app.ads.AdLoadingListener;
import app.ads.DebugLogEntry;
import app.ads.NetworkModelList;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.debugDialogItems.DebugConfigRequests;
import com.calldorado.android.ui.debugDialogItems.debugFragments.OverviewCalldoradoFragment;
import com.calldorado.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import shared.common.log.util.DebugLog;

public class AdLoadingJobService extends JobService implements AdLoadingListener {
    public static final String LOG_TAG = AdLoadingJobService.class.getSimpleName();

    /**
     * Goes up when a waterfall starts and down on each result. A positive value at onDestroy is
     * logged as waterfall_destroyed.
     */
    public int activeWaterfalls = 0;
    public CalldoradoApplication application;
    public ClientConfig clientConfig;

    /**
     * The job that started the current waterfall. onAdLoadingFinished finishes this one, so each
     * new load overwrites it.
     */
    public JobParameters jobParams;

    /**
     * Jobs started while offline. They stay open until networkCallback finishes them, or until
     * onStopJob removes a stopped one. Access is synchronized because the network callback also
     * touches this list.
     */
    private final List<JobParameters> waitingJobParams = new ArrayList<>();

    /**
     * True while networkCallback is registered, so several offline jobs do not register it twice.
     */
    public boolean networkCallbackSet = false;

    /**
     * History of network events, loaded on first use and saved back by addDebugLogEntry after each
     * entry.
     */
    public NetworkModelList debugLog;

    @Override
    public void onCreate() {
        super.onCreate();
        application = CalldoradoApplication.getInstance(AdLoadingJobService.this);
        clientConfig = application.getClientConfig();
    }


    @Override
    public void onAdLoadingFinished(AdResultSet adResultSet) {
        // The counter and the flag are released first, so a job that starts next can pass the
        // isAdLoading check in onStartJob.
        this.activeWaterfalls--;
        this.application.setAdLoading(false);

        // The result joins the shared priority queue, whose size and no-fill content decide
        // whether onStartJob loads again.
        this.application.getAdPriorityQueue().addAdResult(AdLoadingJobService.this,adResultSet);

        ComponentName cn = new ComponentName(AdLoadingJobService.this, CallerIdActivity.class);
        Intent intent = new Intent("AD_BROADCAST_ACTION");
        intent.putExtra("AD_BROADCAST_EXTRA", adResultSet);
        intent.setComponent(cn);
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(AdLoadingJobService.this).sendBroadcast(intent);

        DebugLog.appendInt(new StringBuilder("onAdLoadingFinished adPriorityQueue size()=")
                .append(application.getAdPriorityQueue().size()).append(", activeWaterfalls="), this.activeWaterfalls, LOG_TAG);
        String stats_msg = "";
        if (adResultSet != null) {
            // Under refresh mode 4, non-call, non-search loads schedule the TIMER job (id 4000)
            // to run after the profile's timeout, for example 30000 ms after the result.
            if (adResultSet.loadedFrom != AdResultSet.LoadedFrom.CALL && adResultSet.loadedFrom != AdResultSet.LoadedFrom.SEARCH && clientConfig.getAdRefreshMode() == 4) {
                long reloadTime = adResultSet.profileModel.getTimeout(AdLoadingJobService.this, adResultSet.loadedFrom);

                // Scheduling id 4000 again replaces any timer job still pending with that id, so
                // at most one refresh timer waits at a time.
                JobInfo timerJob = new JobInfo.Builder(4000, new ComponentName(AdLoadingJobService.this, AdLoadingJobService.class))
                        .setMinimumLatency(reloadTime)
                        .setOverrideDeadline(reloadTime)
                        .build();
                ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(timerJob);
            }
            // A filled result with no view still counts as a fill; it is only tagged "(empty
            // view)" in the overview record.
            if (adResultSet.fillResultSuccess) {
                if (!adResultSet.hasView()) {
                    stats_msg = "(empty view)";
                }
                OverviewCalldoradoFragment.recordAdFilled(clientConfig, stats_msg);
                StatsReceiver.logEventIfAllowed(this, "waterfall_fill", null);
                DeviceUtils.logEvent(AdLoadingJobService.this, "waterfall_fill", DeviceUtils.Target.crashlytics, adResultSet.getAdKey());

                // false tells JobScheduler the work succeeded and needs no retry.
                jobFinished(jobParams,false);
            } else {
                // Connectivity decides which of the two no-fill events is logged; the general
                // waterfall_no_fill event is logged in both cases.
                OverviewCalldoradoFragment.recordError(clientConfig);
                if (DeviceUtils.hasConnection(this)) {
                    StatsReceiver.logEventIfAllowed(this, "waterfall_nofill_has_connection", null);
                } else {
                    StatsReceiver.logEventIfAllowed(this, "waterfall_nofill_has_no_connection", null);
                }
                StatsReceiver.logEventIfAllowed(this, "waterfall_no_fill", null);
                DeviceUtils.logEvent(AdLoadingJobService.this, "waterfall_no_fill", DeviceUtils.Target.crashlytics, adResultSet.getAdKey());

                // retrigger
                jobFinished(jobParams,true);
            }
        } else {
            // A null result is handled like a no-fill, with an empty ad key, and the job is also
            // asked to retry.
            Logger.w(LOG_TAG, "adResultSet==null - waterfall list might be empty");
            OverviewCalldoradoFragment.recordError(clientConfig);
            if (DeviceUtils.hasConnection(AdLoadingJobService.this)) {
                StatsReceiver.logEventIfAllowed(this, "waterfall_nofill_has_connection", null);
            } else {
                StatsReceiver.logEventIfAllowed(this, "waterfall_nofill_has_no_connection", null);
            }
            StatsReceiver.logEventIfAllowed(this, "waterfall_no_fill", null);
            DeviceUtils.logEvent(AdLoadingJobService.this, "waterfall_no_fill", DeviceUtils.Target.crashlytics, "");

            // retrigger
            jobFinished(jobParams,true);
        }
    }

    @Override
    public void onDestroy() {
        Logger.d(LOG_TAG, "onDestroy");
        // Clears the shared flag so later jobs are not blocked by a load this service can no
        // longer report.
        application.setAdLoading(false);
        unregisterNetworkListeners();
        DebugLog.appendInt(new StringBuilder("activeWaterfalls = "), this.activeWaterfalls, LOG_TAG);
        if (activeWaterfalls > 0) {
            StatsReceiver.logEventIfAllowed(this, "waterfall_destroyed", null);
        }


        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters params) {

        String action = "default";

        // These ids match the ones scheduleAdLoadingJob assigns. Any other id, such as 3520,
        // leaves the action as "default".
        switch (params.getJobId()) {
            case 1000: action = "REBOOT_INTENT"; break;
            case 2000: action = "INIT_SDK_INTENT"; break;
            case 3000: action = "UPGRADE_INTENT"; break;
            case 4000: action = "TIMER_INTENT"; break;
            case 5000: action = "START_CALL_INTENT"; break;
            case 6000: action = "SEARCH_INTENT"; break;
            case 7000: action = "SERVICE_RECOVERED_INTENT"; break;
            case 8000: action = "END_CALL_INTENT"; break;
        }

        // Ids not listed, such as 3520, fall back to RECOVERED.
        AdResultSet.LoadedFrom loadedFrom = AdResultSet.LoadedFrom.RECOVERED;
        switch (params.getJobId()) {
            case 1000: loadedFrom = AdResultSet.LoadedFrom.REBOOT; break;
            case 2000: loadedFrom = AdResultSet.LoadedFrom.INIT_SDK; break;
            case 3000: loadedFrom = AdResultSet.LoadedFrom.UPGRADE; break;
            case 4000: loadedFrom = AdResultSet.LoadedFrom.TIMER; break;
            case 5000: loadedFrom = AdResultSet.LoadedFrom.CALL; break;
            case 6000: loadedFrom = AdResultSet.LoadedFrom.SEARCH; break;
            case 7000: loadedFrom = AdResultSet.LoadedFrom.RECOVERED; break;
            case 8000: loadedFrom = AdResultSet.LoadedFrom.END_CALL; break;
        }

        Logger.d(LOG_TAG, "onStartJob from "+action +",      loadedFrom = " + loadedFrom);

        // Returning false ends the job at once with no work pending.
        if (!clientConfig.shouldShowAds()) {
            Logger.w(LOG_TAG, "Not loading ads, user is premium");
            return false;
        }


        if(this.clientConfig.isDebugMode() && this.debugLog == null) {
            this.debugLog = DebugConfigRequests.loadNetworkList(this);
        }

        boolean deviceHasConnection = DeviceUtils.hasConnection(AdLoadingJobService.this.getApplicationContext());


        // When offline, the job is parked and kept open, because onStartJob still returns true
        // below. It waits until networkCallback sees a connection.
        if (!deviceHasConnection) {
            Logger.i(LOG_TAG, "onStartJob: No network! Listen to network updated.");
            synchronized (waitingJobParams) {
                waitingJobParams.add(params);
            }
            if (!networkCallbackSet) {
                if (getSystemService(CONNECTIVITY_SERVICE) != null) {
                    ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
                    // Below Android O no callback is registered, so the parked job waits until the
                    // system stops it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && connectivityManager != null) {
                        networkCallbackSet = true;
                        connectivityManager.registerDefaultNetworkCallback(networkCallback);
                    } else {
                        Logger.i(LOG_TAG, "API version not supported");
                        DebugLog.appendInt(new StringBuilder("connectivityManager is ").append(connectivityManager)
                                .append(", Build.VERSION.SDK_INT = "), android.os.Build.VERSION.SDK_INT, LOG_TAG);
                    }
                } else {
                    Logger.i(LOG_TAG, "Context null");
                }
            }
            DebugLog.appendBoolean(new StringBuilder("isDefaultNetworkCallbackSet = "), networkCallbackSet, LOG_TAG);

        }else if (this.application.isAdLoading() || (this.application.getAdPriorityQueue().size() >= this.application.getAdPriorityQueue().getMaxSize() && !this.application.getAdPriorityQueue().containsNoFillResults() && !"TIMER_INTENT".equals(action))) {
            String msg3 = "Skipping load. \n currentAds=" + application.getAdPriorityQueue().size()
                    + ", activeWaterfalls=" + activeWaterfalls
                    + ", containsNoFillResults=" + application.getAdPriorityQueue().containsNoFillResults()
                    + ", action=" + action;
            Logger.e(LOG_TAG, msg3);
            DeviceUtils.logDebugMessage(this, msg3);

            // FINISHED: remove job
             jobFinished(params,false);

        }else{
            Logger.i(LOG_TAG, "loadAd started with network from " + loadedFrom.toString()
                    + ", adPriorityQueue: " + application.getAdPriorityQueue());

            // Reached only when the branch above failed; a full queue that still holds no-fill
            // results, or a timer trigger, can land here. The job then ends without loading.
            if (application.isAdLoading() || application.getAdPriorityQueue().isFull()) {
                return false;
            }

            if(this.clientConfig.isDebugMode()){
                DebugNotifier.notifyWaterfallStart(AdLoadingJobService.this);
            }


            // Records the start of the waterfall in the client config before the loader is
            // created.
            this.clientConfig.setWaterfallStartTime(System.currentTimeMillis());
            this.clientConfig.setWaterfallRunning(true);
            this.clientConfig.setWaterfallStatus("Running...");

            // Set before the loader exists, so a job that starts meanwhile takes the skip branch.
            this.application.setAdLoading(true);
            activeWaterfalls++;

            Logger.i(LOG_TAG, "activeWaterfalls=" + activeWaterfalls);


            // Stores the trigger and start time and clears the error, so these preferences
            // describe only the latest run.
            SharedPreferences details = getSharedPreferences("investigation_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = details.edit();
            editor.putString("INVESTIGATION_KEY_TRIGGER_NAME", loadedFrom.toString());
            editor.putString("INVESTIGATION_KEY_WATERFALL_ERROR", "");
            long time = System.currentTimeMillis();
            editor.putLong("INVESTIGATION_KEY_TRIGGER_TIME_START", time);
            editor.apply();

            // Must be set before the loader starts, because onAdLoadingFinished finishes jobParams
            // and not a local value.
            this.jobParams = params;
            // The loader is not kept here; its result comes back through onAdLoadingFinished
            // because this service is passed as the listener.
            new AdWaterfallLoader(AdLoadingJobService.this, this,
                    loadedFrom);

        }


        // true keeps parked and started jobs alive, and jobFinished ends them later. The skip
        // branch has already finished its job.
        return true;
    }



    @Override
    public boolean onStopJob(JobParameters jobParams) {

        Logger.d(LOG_TAG, "onStopJob");
        // The stopped job may be a parked offline one. Removing it keeps networkCallback from
        // finishing it a second time.
        this.application.setAdLoading(false);
        synchronized (waitingJobParams) {
            waitingJobParams.remove(jobParams);
        }

        // Reschedules only when reloading is enabled, the queue has room and a network callback
        // was waiting, which means a load was pending on connectivity.
        if (CalldoradoApplication.getInstance(getApplicationContext()).getAdSettings().getAdReloadSetting() != 0 &&
                !CalldoradoApplication.getInstance(getApplicationContext()).getAdPriorityQueue().isFull() && networkCallbackSet) {

            Logger.i(LOG_TAG, "onDestroy: rescheduling schedular.");

            // "RECOVERED" matches no case in scheduleAdLoadingJob, so this job gets id 3520.
            // onStartJob then maps it to LoadedFrom.RECOVERED with the action "default".
            scheduleAdLoadingJob(getApplicationContext(),      AdResultSet.LoadedFrom.RECOVERED.toString()  );

        }
        unregisterNetworkListeners();

        // false asks JobScheduler for no retry; the rescheduling above takes its place.
        return false;
    }

    public final void unregisterNetworkListeners() {
        Logger.i(LOG_TAG, "unregisterNetworkListeners");
        // Unregistering a callback that was never registered throws IllegalArgumentException. The
        // catch covers that case and leaves networkCallbackSet unchanged.
        try {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            networkCallbackSet = false;
        } catch (Exception e) {
            Logger.w(LOG_TAG, "network listener was not initialized");
        }
    }

    /**
     * Logs each network event to debugLog. Only onAvailable acts on it, releasing parked jobs.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            Logger.d(LOG_TAG, "onAvailable network info = " + network.toString());
            String value =  DeviceUtils.getConnectionType(AdLoadingJobService.this)
                    + " Speed:" + DeviceUtils.getConnectionSpeed(AdLoadingJobService.this) +
                    "Kbps";
            DebugLogEntry entry = new DebugLogEntry(UUID.randomUUID().toString(), "onAvailable", value
                    , null, System.currentTimeMillis());
            addDebugLogEntry(AdLoadingJobService.this, entry);

            // Reacts only when no load is running. It finishes the jobs waiting for network and
            // schedules a fresh SERVICE_RECOVERED job instead of reusing them.
            if (!application.isAdLoading()) {
                // Confirms the connection again before unregistering, so a brief availability
                // event does not drop the listener.
                if (DeviceUtils.hasConnection(getApplicationContext())) {
                    unregisterNetworkListeners();

                    synchronized (waitingJobParams) {
                        for (JobParameters waiting : waitingJobParams) {
                            jobFinished(waiting,false);
                        }
                        waitingJobParams.clear();
                    }

                    // The recovery job gets id 7000 and loads with LoadedFrom.RECOVERED.
                    AdLoadingJobService.scheduleAdLoadingJob(getApplicationContext(), "SERVICE_RECOVERED_INTENT");
                }
            }
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }


        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
        }

        @Override
        public void onLost(Network network) {
            // Only logs the event; parked jobs and the registration are left as they are when the
            // connection drops.
            super.onLost(network);
            String value =  DeviceUtils.getConnectionType(AdLoadingJobService.this)
                    + " Speed:" + DeviceUtils.getConnectionSpeed(AdLoadingJobService.this) +
                    "Kbps";
            DebugLogEntry entry = new DebugLogEntry(UUID.randomUUID().toString(), "onLost", value
                    , null, System.currentTimeMillis());
            addDebugLogEntry(AdLoadingJobService.this, entry);

        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            Logger.d(LOG_TAG, "onUnavailable");
            String value =  DeviceUtils.getConnectionType(AdLoadingJobService.this)
                    + " Speed:" + DeviceUtils.getConnectionSpeed(AdLoadingJobService.this) +
                    "Kbps";
            DebugLogEntry entry = new DebugLogEntry(UUID.randomUUID().toString(), "onUnavailable", value
                    , null, System.currentTimeMillis());
            addDebugLogEntry(AdLoadingJobService.this, entry);
        }
    };


    /**
     * Same as scheduleAdLoadingJob.
     */
    public static void start(Context context, String s) {
        scheduleAdLoadingJob(context, s);
    }

    public static void scheduleAdLoadingJob(Context context, String s) {
        Logger.i(LOG_TAG,"scheduleAdLoadingJob from "+s);
        // Names not listed below keep this id, for example "RECOVERED"; onStartJob maps it to
        // LoadedFrom.RECOVERED.
        int trigger = 3520;

        switch (s){
            case "REBOOT_INTENT":  trigger = 1000;
                break;
            case "INIT_SDK_INTENT" :   trigger = 2000;
                break;
            case "UPGRADE_INTENT":  trigger = 3000;
                break;
            case "TIMER_INTENT":  trigger = 4000;
                break;
            case "START_CALL_INTENT":  trigger = 5000;
                break;
            case "SEARCH_INTENT":  trigger = 6000;
                break;
            case "SERVICE_RECOVERED_INTENT" : trigger = 7000;
                break;
            case "END_CALL_INTENT":  trigger = 8000;
                break;


        }



        ComponentName componentName =  new ComponentName(context, AdLoadingJobService.class);
        // The job id follows the trigger, so a new request replaces a pending job of the same
        // trigger. A latency and deadline of 1 ms make it run almost at once, and it is not
        // persisted across reboot. A retry requested through jobFinished waits 10 s, then 20 s,
        // then 40 s, and so on.
        JobInfo.Builder builder =
                new JobInfo.Builder(trigger, componentName)
                        .setBackoffCriteria(10 * 1000, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                        .setMinimumLatency(1)
                        .setOverrideDeadline(1)
                        .setPersisted(false);
        JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            int request = jobScheduler.schedule(builder.build());
            if (request == JobScheduler.RESULT_SUCCESS) {
                Logger.i(LOG_TAG, "jobScheduler success");
            } else {
                // schedule returns RESULT_FAILURE when the system refuses the job; only that case
                // is logged here.
                DeviceUtils.logEvent(context, "service_scheduling_failed", DeviceUtils.Target.crashlytics, "");
            }
        } else {
            DeviceUtils.logEvent(context, "service_scheduler_null", DeviceUtils.Target.crashlytics, "");
            Logger.w(LOG_TAG, "Jobscheduler is null");
        }
    }

    /**
     * The reverse of the id mapping in onStartJob. END_CALL, AFTERCALL_INTENT and DISMIS_SERVICE
     * are not listed, so they return 3520.
     */
    public static int getJobIdForLoadedFrom(AdResultSet.LoadedFrom loadedFrom){

        int jobId = 3520;


        switch (loadedFrom) {
            case REBOOT: jobId = 1000;
                break;
            case INIT_SDK:  jobId = 2000;
                break;
            case UPGRADE:  jobId = 3000;
                break;
            case TIMER:  jobId = 4000;
                break;
            case CALL:  jobId = 5000;
                break;
            case SEARCH:  jobId = 6000;
                break;
            case RECOVERED:  jobId = 7000;
                break;

        }

        return jobId;
    }

    /**
     * Static so that networkCallback can call it. It loads the history on first use and saves the
     * whole list after each entry.
     */
    public static void addDebugLogEntry(AdLoadingJobService jobService, DebugLogEntry entry) {

        if (jobService.debugLog == null) {
            jobService.debugLog = DebugConfigRequests.loadNetworkList(jobService);
        }
        jobService.debugLog.add(entry);
        DebugConfigRequests.saveNetworkList(jobService, jobService.debugLog);
    }

}
