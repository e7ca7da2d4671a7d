package com.calldorado.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ad.interstitial.InterstitialController;
import com.calldorado.android.ad.interstitial.InterstitialHolderActivity;
import com.calldorado.android.ad.interstitial.InterstitialLoader;
import com.calldorado.android.ad.interstitial.InterstitialStatusListener;
import com.calldorado.data.AdZoneList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    static AdZoneList zones(String zone) throws Exception {
        JSONArray profiles = new JSONArray()
                .put(new JSONObject().put("name", "p1").put("sdk-provider", "dfp").put("config", "adunitid=dfp-unit"))
                .put(new JSONObject().put("name", "p2").put("sdk-provider", "facebook").put("config", "adunitid=fb-unit"));
        JSONObject zoneJson = new JSONObject().put("name", zone).put("profiles", profiles);
        return AdZoneList.fromJsonArray(new JSONArray().put(zoneJson));
    }

    @Test
    public void interstitialWaterfallTriesEachProviderThenFailsAndTheHolderCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CalldoradoApplication.getInstance(app).getAdConfiguration().setAdZones(zones("exit_interstitial"));
        final int[] failures = {0};
        InterstitialController controller = new InterstitialController(app);
        controller.requestInterstitial("exit_interstitial", new InterstitialStatusListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                failures[0]++;
            }
        });
        assertEquals(1, failures[0]);
        InterstitialLoader loader = controller.findLoader("exit_interstitial");
        assertEquals("Failed=dfp error 3", loader.adProfileList.get(0).requestStatus);
        assertEquals("Failed=No fill", loader.adProfileList.get(1).requestStatus);

        InterstitialController.instance = controller;
        Intent intent = new Intent(app, InterstitialHolderActivity.class).putExtra("INTERSTITIAL_ZONE", "exit_interstitial");
        InterstitialHolderActivity activity = Robolectric.buildActivity(InterstitialHolderActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
