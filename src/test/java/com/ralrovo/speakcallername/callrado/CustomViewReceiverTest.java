package com.ralrovo.speakcallername.callrado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.aftercall.AfterCallView;
import app.aftercall.RecordButtonView;
import app.common.AdRequestFactory;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ui.CallerIdActivity;
import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.activity.AppSetting;
import com.ralrovo.speakcallername.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomViewReceiverTest {

    final Application app = RuntimeEnvironment.getApplication();
    final CalldoradoApplication sdk = CalldoradoApplication.getInstance(app);

    @After
    public void clearViews() {
        sdk.l = null;
        sdk.j = null;
    }

    void searchBroadcast() {
        app.sendBroadcast(new Intent("com.calldorado.android.intent.SEARCH").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchBroadcastSetsBothViewsAndKillSwitchClearsThem() {
        searchBroadcast();
        assertTrue(sdk.l instanceof AfterCallView);
        assertTrue(sdk.j instanceof RecordButtonView);
        assertTrue(sdk.getCustomView() instanceof RecordButtonView);

        sdk.getClientConfig().setKillSwitch(true);
        try {
            app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
            ShadowLooper.idleMainLooper();
            assertNull(sdk.l);
            assertNull(sdk.j);
        } finally {
            sdk.getClientConfig().setKillSwitch(false);
        }
    }
}
