/*
 * Tests the ad-loading job service through the application singleton, whose ad configuration and
 * priority queue the service reads and writes. The first test schedules a reboot-triggered job and
 * runs it by hand, as the scheduler would. It then checks that the failed waterfall's result is
 * queued, broadcast locally and that the loading flag is cleared. The second test checks that a
 * job started while the queue is already full ends at once.
 */
package com.calldorado.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PersistableBundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calldorado.android.CalldoradoApplication;

import app.ads.AdQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingJobServiceTest {

    @Test
    public void rebootJobRunsTheWaterfallQueuesTheResultAndBroadcastsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CalldoradoApplication application = CalldoradoApplication.getInstance(app);
        // Two profiles in an aftercall zone give the waterfall something to try; neither fills
        // here, which is why the queued result below has fillResultSuccess false.
        application.getAdConfiguration().setAdZones(InterstitialTest.zones("aftercall"));
        final List<Intent> received = new ArrayList<>();
        // Registered before the job runs so the broadcast sent at the end of loading is caught;
        // the list is final so the anonymous receiver can add to it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("AD_BROADCAST_ACTION"));

        AdLoadingJobService.start(app, "REBOOT_INTENT");
        // start only schedules, so the pending job under id 1000 is fetched from the scheduler and
        // its extras are passed on to onStartJob.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1000);
        assertNotNull(job);
        AdLoadingJobService service = Robolectric.buildService(AdLoadingJobService.class).create().get();
        service.onStartJob(new JobParameters(null, null, 1000, job.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        // Loading completes through callbacks posted to the main looper; idling it runs them
        // before the assertions.
        ShadowLooper.idleMainLooper();

        assertEquals(1, application.getAdPriorityQueue().size());
        assertFalse(application.getAdPriorityQueue().get(0).fillResultSuccess);
        assertEquals(1, received.size());
        // The loading flag must be back to false after the failed waterfall, or later loads would
        // be held off.
        assertFalse(application.isAdLoading());
    }

    @Test
    public void startWithAFullQueueOfNoFillsEndsTheJob() {
        Application app = RuntimeEnvironment.getApplication();
        AdQueue queue = CalldoradoApplication.getInstance(app).getAdPriorityQueue();
        // With limit 1 and one no-fill result added, the queue counts as full, so onStartJob is
        // expected to return false, meaning no work is left running.
        queue.limit = 1;
        queue.addAd(app, new AdResultSet(null, false, System.currentTimeMillis(), 0, null, AdResultSet.LoadedFrom.REBOOT));
        AdLoadingJobService service = Robolectric.buildService(AdLoadingJobService.class).create().get();
        assertFalse(service.onStartJob(new JobParameters(null, null, 1000, new PersistableBundle(), null, null, 0,
                false, false, false, null, null, null)));
    }
}
