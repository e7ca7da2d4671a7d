/*
 * Base activity that shows a preloaded interstitial ad for a zone behind a loading layout and
 * tracks whether the screen is on and unlocked. The fields interstitialLoaded, timedOut,
 * loadAttempts and maxLoadAttempts are shared with InterstitialTimeoutRunnable, which polls them
 * and sets timedOut once the attempts run out, after which showInterstitial stops trying. onCreate
 * registers a broadcast receiver that onDestroy unregisters, and the receiver forwards
 * user-present events to userPresentCallback when one is set.
 */
package com.calldorado.android.ui;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.LinearLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.interstitial.InterstitialController;
import com.calldorado.android.ad.interstitial.InterstitialEventListener;
import com.calldorado.android.ad.interstitial.InterstitialLoader;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

  public static final String LOG_TAG = BaseActivity.class.getSimpleName();
  public LinearLayout loadingLayout;
  public int loadAttempts = 0;
  public int maxLoadAttempts;
  public boolean interstitialLoaded = false;
  public boolean timedOut = false;
  public boolean resumed = false;

  public PowerManager powerManager;
  public KeyguardManager keyguardManager;

  public boolean userPresent = false;
  public UserPresentReceiver userPresentReceiver = new UserPresentReceiver();

  public UserPresentCallback userPresentCallback;

  public interface UserPresentCallback {

    void onUserPresent();
  }

  /**
   * Checks run in order: not yet loaded returns without touching the layout, an unusable loader
   * hides the layout, a timeout returns, and only then is the layout shown and the show attempted
   * 500 ms later.
   */
  public final void showInterstitial(final String zoneId) {
    if (!this.interstitialLoaded) {
      Logger.d(LOG_TAG, "Enter interstitial still loading, skipping onResume try");
      return;
    }

    final InterstitialLoader loader = InterstitialController.getInstance(this).getLoaderList()
        .findByZone(zoneId);
    // Covers a zone with no loader, a loader with no interstitial, or one already shown; the
    // loading layout is hidden so it does not stay on screen.
    if (loader == null || loader.getInterstitial() == null || loader.getInterstitial().shown) {
      Logger.e(LOG_TAG, "Interstitial already shown or not ready!");
      if (loadingLayout != null) {
        loadingLayout.setVisibility(View.GONE);
      }
      return;
    }

    // timedOut is set by InterstitialTimeoutRunnable once loadAttempts reaches maxLoadAttempts
    // without a load.
    if (timedOut) {
      Logger.e(LOG_TAG, "Interstitial already failed, skipping onResume tries");
      return;
    }

    Logger.i(LOG_TAG, "Setting interstitial loading layout visible");
    if (loadingLayout != null) {
      loadingLayout.setVisibility(View.VISIBLE);
    }

    // A Handler built with no Looper posts to the calling thread's looper, so this runs on the
    // thread showInterstitial was called from.
    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {
        if (loader != null) {
          // Without a result there is nothing to show, so the loading layout is removed instead of
          // calling show().
          if (!loader.hasInterstitialResult) {
            Logger.i(LOG_TAG, " isl has no result, removing layout");
            if (loadingLayout != null) {
              loadingLayout.setVisibility(View.GONE);
            }
          } else {
            Logger.i(LOG_TAG, " isl has a result");
            // The listener is set before show() so that dismissing the ad hides the loading
            // layout; error and shown events leave it as is.
            loader.setInterstitialListener(new InterstitialEventListener() {
              @Override
              public void onError(int errorCode) {

              }

              @Override
              public void onShown() {

              }

              @Override
              public void onDismissed() {
                Logger.i(LOG_TAG, "onAdClosed removing layout");
                if (loadingLayout != null) {
                  loadingLayout.setVisibility(View.GONE);
                }
              }
            });
            loader.show();
          }
          Logger.i(LOG_TAG, " isl " + loader.toString());
        } else {
          Logger.i(LOG_TAG, "InterstitialSerialLoader is null, not showing anything new");

          if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
          }
        }
      }
    }, 500L);
  }


  /**
   * keyguardManager is only set in onCreate, so this and the two methods below need onCreate to
   * have run first.
   */
  public final boolean isKeyguardLocked() {
    return keyguardManager.isKeyguardLocked();
  }

  public final boolean isScreenOn() {
    return powerManager.isInteractive();
  }

  public final boolean isScreenOnAndUnlocked() {
    // True only when the device is interactive and the keyguard is not locked.
    return (isScreenOn() && !isKeyguardLocked());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ClientConfig config = CalldoradoApplication.getInstance(this).getClientConfig();
    // parity counter update; an odd counter value raises an ArithmeticException
    int counter = ClientConfig.parityCounter + 45;
    ClientConfig.parityState = counter % 128;
    int parity = counter % 2 != 0 ? 1 : 0;
    int attempts = config.maxInterstitialLoadAttempts;
    if (parity == 1) {
      int trap = 71 / 0;
    }
    // maxLoadAttempts bounds how many one-second retries InterstitialTimeoutRunnable makes.
    this.maxLoadAttempts = attempts;
    resumed = true;

    powerManager = (PowerManager) getSystemService(POWER_SERVICE);
    keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);

    // Both user-present and screen-on are received, but UserPresentReceiver acts only on
    // user-present.
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
    registerReceiver(userPresentReceiver, intentFilter);
  }

  @Override
  public void onDestroy() {
    // Must stay paired with the registerReceiver call in onCreate.
    unregisterReceiver(userPresentReceiver);
    super.onDestroy();
  }

  @Override
  public void onPause() {
    // resumed is true from onCreate until onPause and again after each onResume, so it tracks
    // whether the activity is in the foreground.
    resumed = false;
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    resumed = true;
  }

  /**
   * Inner class, so it reads the enclosing activity's userPresentCallback at the moment each
   * broadcast arrives.
   */
  public class UserPresentReceiver extends BroadcastReceiver {

    public final String tag = UserPresentReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
      // Broadcasts with no action, and screen-on broadcasts, fall through without any effect.
      if (intent.getAction() != null) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
          Logger.i(tag, "onReceive: ACTION_USER_PRESENT");
          if (userPresentCallback != null) {
            userPresentCallback.onUserPresent();
          }
        }
      }
    }
  }
}
