/*
 * A job service that, while alive, registers ActionReceiver for phone-state, SDK-specific and
 * package actions, plus OreoReplacedReceiver and, below Android O, WifiReceiver, and unregisters
 * them in onDestroy. scheduleJob queues one persisted job with id 666 that carries a source number
 * in its extras, replacing any pending job with that id. onStartJob reads the source: 1 runs the
 * SDK init broadcast and stats dispatch, and 2 starts a PriorityBroadcaster. It then calls
 * jobFinished at once.
 */
package com.calldorado.android;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.PersistableBundle;

import app.ads.PriorityBroadcaster;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.analytics.StatsDispatcher;
import com.calldorado.analytics.WifiReceiver;
import com.calldorado.android.actionreceiver.ActionReceiver;
import com.calldorado.android.actionreceiver.chain.InitSdkHandler;
import com.calldorado.android.actionreceiver.chain.OreoReplacedReceiver;
import com.calldorado.util.DeviceUtils;

import java.util.List;

/**
 * Job service that registers the SDK's broadcast receivers while it is alive
 * and runs the init or upgrade work given by the job's source.
 */
public class CalldoradoJobSchedulerService extends JobService {
    public static final String TAG = CalldoradoJobSchedulerService.class.getSimpleName();
    /**
     * Passed to jobFinished as the reschedule request. It is set for source 0 or by the
     * onLoadingError callback; if that callback runs only after jobFinished, the change does not
     * affect that call.
     */
    public boolean jobFailed = false;

    /**
     * The receivers are kept as fields so that onDestroy can unregister the same instances.
     */
    public ActionReceiver actionReceiver = new ActionReceiver();
    public OreoReplacedReceiver oreoReplacedReceiver = new OreoReplacedReceiver();
    public WifiReceiver wifiReceiver = new WifiReceiver();
    public IntentFilter phoneStateFilter = new IntentFilter();
    public IntentFilter actionFilter = new IntentFilter();
    public IntentFilter packageFilter = new IntentFilter();

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void scheduleJob(Context context, int jobSchedulerSource) {
        Logger.i(TAG, "Starting JobScheduler");
        JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        PersistableBundle persistableBundle = new PersistableBundle();
        // The source travels in the job extras; onStartJob treats a missing value or 0 as nothing
        // to do, since getInt returns 0 for a missing key.
        persistableBundle.putInt("job_scheduler_source", jobSchedulerSource);

        ComponentName componentName = new ComponentName(context, CalldoradoJobSchedulerService.class);

        // The fixed id 666 lets a new schedule replace the pending one, and the same id is used by
        // getPendingJob and cancel below.
        JobInfo.Builder builder = new JobInfo.Builder(666, componentName);

        // A persisted job survives reboot, which requires the RECEIVE_BOOT_COMPLETED permission. A
        // minimum latency of 0 lets it run as soon as constraints allow.
        builder = builder.setExtras(persistableBundle)
                .setPersisted(true)
                .setMinimumLatency(0);

        if (jobScheduler != null) {

            //Cancel all job if pending is over 50
            int numberOfJobs = jobScheduler.getAllPendingJobs().size();
            // With more than 50 pending jobs, every pending job of this app is logged and then
            // cancelled, including jobs scheduled by other components.
            if (numberOfJobs > 50) {
                List<JobInfo> list = jobScheduler.getAllPendingJobs();
                for (JobInfo job : list) {
                    Logger.i(TAG, "job = " + job.toString());
                }
                jobScheduler.cancelAll();

            }

            JobInfo jobInfo = null;

            // getPendingJob exists only from API 24; below that, schedule with the same id still
            // replaces an existing job.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                jobInfo = jobScheduler.getPendingJob(666);
            }

            if (jobInfo != null) {
                jobScheduler.cancel(666);
            }
            jobScheduler.schedule(builder.build());
        } else {
            Logger.e(TAG, "Jobscheduler is null");
        }
    }

    @Override
    public void onCreate() {

        super.onCreate();
        Logger.i(TAG, "OnCreate called");

        // The priority orders this receiver among receivers of ordered broadcasts for the
        // phone-state action.
        phoneStateFilter.addAction("android.intent.action.PHONE_STATE");
        phoneStateFilter.setPriority(100);

        actionFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        actionFilter.addAction("com.calldorado.android.intent.SEND_RATING_REQ");
        actionFilter.addAction("com.calldorado.android.intent.SEARCH");
        actionFilter.addAction("com.calldorado.android.intent.CDOID");
        actionFilter.addAction("WHITELABEL_ID");
        actionFilter.addAction("com.calldorado.android.intent.INITSDK");
        actionFilter.addAction("com.calldorado.android.intent.COMM_END");
        actionFilter.addAction("com.calldorado.android.intent.WIC_POSITION");
        actionFilter.addAction("com.calldorado.android.intent.MAKE_CALL");
        actionFilter.addAction("com.calldorado.android.intent.TRIGGER_SEND");
        actionFilter.addAction("com.calldorado.android.intent.DYNAMIC_RE_ENGAGEMENT");
        actionFilter.addAction("com.calldorado.android.intent.PACEMAKER");
        actionFilter.addAction("PACEMAKER");
        actionFilter.addAction("com.calldorado.android.intent.PRIORITY");
        actionFilter.addAction("com.calldorado.android.intent.HEARTBEAT");
        actionFilter.addAction("com.calldorado.android.intent.CONTACT_MANUAL");
        actionFilter.addAction("com.calldorado.android.intent.TARGETING");
        actionFilter.addAction("com.calldorado.android.intent.SPAM_REQUEST");
        actionFilter.addAction("com.calldorado.android.intent.SCRAPPING_COMM_END");
        actionFilter.addAction("com.calldorado.android.intent.DATA_CLEARED");

        // These package actions carry package: URIs, so the filter needs the "package" data scheme
        // to match them.
        packageFilter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addAction(Intent.ACTION_MY_PACKAGE_REPLACED);
        packageFilter.addDataScheme("package");

        // The same actionReceiver is registered with three filters, and a single
        // unregisterReceiver call in onDestroy removes all three.
        registerExported(actionReceiver, phoneStateFilter);
        registerExported(actionReceiver, actionFilter);
        registerExported(actionReceiver, packageFilter);
        registerExported(oreoReplacedReceiver, new IntentFilter(Intent.ACTION_MY_PACKAGE_REPLACED));

        // CONNECTIVITY_ACTION is only listened for below Android O, and onDestroy repeats the same
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            registerExported(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        Logger.i(TAG, "Action Receiver registered");

    }

    /** Since Android 13 a receiver for other apps' broadcasts must say it is exported. */
    private void registerExported(android.content.BroadcastReceiver receiver, IntentFilter filter) {
        // Context.RECEIVER_EXPORTED exists only from API 33, so older versions use the overload
        // without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG, "OnDestroy called");
        Logger.i(TAG, "Action Receiver unregistered");
        unregisterReceiver(actionReceiver);
        unregisterReceiver(oreoReplacedReceiver);
        // The check mirrors onCreate, because unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            unregisterReceiver(wifiReceiver);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onStartJob(final JobParameters params) {

        Logger.i(TAG, "OnStartJob called");
        // Null params, missing extras and source 0 all end here, and the job is still finished
        // below with the current jobFailed value.
        if (params == null || params.getExtras() == null || params.getExtras()
                .getInt("job_scheduler_source") == 0) {
            Logger.e(TAG, "No job to do");

        } else {
            int jobSchedulerSource = params.getExtras().getInt("job_scheduler_source");
            Logger.d(TAG, "jobSchedulerSource=" + jobSchedulerSource);
            switch (jobSchedulerSource) {
                case 1:
                    Logger.i(TAG, "Job source init");
                    CalldoradoApplication
                            .getInstance(this)
                            .getClientConfig()
                            .setJobSchedulerInit(true);
                    // This replaces the callback on the shared CalldoradoEventsManager singleton,
                    // so only its onLoadingError affects this job's flag.
                    CalldoradoEventsManager.getInstance().callback = new CalldoradoEventsManager.CalldoradoEventCallback() {
                        @Override
                        public final void onLoadingFinished() {
                            Logger.d(TAG, "onLoadingFinished");
                        }

                        @Override
                        public final void onLoadingStarted() {
                            Logger.d(TAG, "onLoadingStarted");
                        }

                        @Override
                        public final void onLoadingError(String s) {
                            Logger.e(TAG, "onLoadingError = " + s);
                            jobFailed = true;
                        }
                    };
                    InitSdkHandler.sendInitBroadcast(this, TAG);
                    StatsDispatcher.dispatch(this);
                    break;
                case 2:
                    Logger.i(TAG, "Job source upgrade");
                    // The constructor is called for its side effects, and the instance is
                    // discarded.
                    new PriorityBroadcaster(this, TAG, null);
                    break;
                case 0:
                    jobFailed = true;
                    Logger.w(TAG, "Job source is unknown");
                    break;
                default:
                    Logger.e(TAG, "No job source");
                    break;
            }

        }
        // jobFinished is called right away on every path, so the true return value does not keep
        // the job running. Example: source 1 with no error yet finishes with needsReschedule
        // false.
        jobFinished(params, jobFailed);
        DeviceUtils.onJobFinished(this);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.i(TAG, "OnStopJob called");
        // Returning false asks the system not to reschedule a job it stopped.
        return false;
    }
}
