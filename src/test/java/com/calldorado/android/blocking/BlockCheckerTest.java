package com.calldorado.android.blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import app.ads.PhoneStateData;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BlockCheckerTest.CountingTelecomManager.class)
public class BlockCheckerTest {

    /** Counts the hang-ups and silenced ringers that blocking asks for. */
    @Implements(TelecomManager.class)
    public static class CountingTelecomManager extends ShadowTelecomManager {
        static int ended;
        static int silenced;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }

        @Implementation
        @Override
        protected void silenceRinger() {
            silenced++;
        }
    }

    private Application app;
    private ClientConfig config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        config = CalldoradoApplication.getInstance(app).getClientConfig();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("dk");
        CountingTelecomManager.ended = 0;
        CountingTelecomManager.silenced = 0;
    }

    private boolean ring(String number) {
        PhoneStateData phoneStateData = new PhoneStateData(app);
        BlockChecker.checkNumber(app, phoneStateData, number);
        return phoneStateData.isBlocked();
    }

    @Test
    public void listedNumberAndPrefixAreHungUpOrMuted() {
        BlockDbHandler db = new BlockDbHandler(app);
        db.insertBlock(new BlockObject("+45", "12 34 56 78", 4, null));
        db.insertBlock(new BlockObject("45", "99", 3, null));
        assertTrue(ring("+4512345678"));
        assertTrue(ring("99001122"));
        assertFalse(ring("+4512345679"));
        assertEquals(2, CountingTelecomManager.ended);

        config.setBlockType("Mute");
        assertTrue(ring("12345678"));
        assertEquals(1, CountingTelecomManager.silenced);

        db.removeBlock(new BlockObject("45", "12345678", 4, null));
        assertFalse(ring("+4512345678"));
    }

    @Test
    public void hiddenAndInternationalNumbersFollowTheSettings() {
        assertFalse(ring(null));
        assertFalse(ring("+4420794600000"));
        config.setBlockHiddenNumbers(true);
        config.setBlockInternationals(true);
        assertTrue(ring(null));
        assertTrue(ring("+4420794600000"));
        assertFalse(ring("+4512345678"));
        assertEquals(2, CountingTelecomManager.ended);
    }
}
