/*
 * Short-lived overlay near the bottom of the screen that shows a guide title over the lock screen.
 * It closes on the first touch dispatched to it, on back, on a tap on its root, or after
 * ACTIVITY_LIFE_TIME milliseconds, whichever comes first. Window flags and transitions are set
 * before super.onCreate, and the window position is adjusted after the content view is set.
 */
package com.calldorado.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.transition.Explode;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.StringResources;

import com.calldorado.android.FeatureConfig;
import com.calldorado.android.R;

import androidx.appcompat.app.AppCompatActivity;

public class OverlayGuideActivity extends AppCompatActivity {

  /**
   * Milliseconds before the delayed finish in onCreate closes the activity.
   */
  public static final int ACTIVITY_LIFE_TIME = 5000;
  public WindowManager.LayoutParams wlp;
  public Window window;
  public ConstraintLayout root;

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    // Any touch, including the first one, finishes the activity; the event is still dispatched
    // afterwards.
    finish();
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onBackPressed() {
    finish();
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    window = getWindow();

    // Lets the window show over the lock screen and turn the screen on, and lets touches outside
    // it reach the windows behind while still being reported.
    window.addFlags(
        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    setFinishOnTouchOutside(true);
    overridePendingTransition(R.anim.cdo_slide_up, 0);
    window.setEnterTransition(new Explode());
    window.setExitTransition(new Explode());

    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.cdo_slide_up, 0);
    setContentView(R.layout.cdo_activity_overlay_guide);

    // The card and its margin view stay visible only when the overlay guide mode is exactly 1.
    if (FeatureConfig.getInstance().getOverlayGuideMode() != 1L) {
      findViewById(R.id.activity_overlay_guide_cv).setVisibility(View.GONE);
      findViewById(R.id.activity_overlay_guide_margin_view).setVisibility(View.GONE);
    }

    TextView titleTxt = findViewById(R.id.text_overlay_title);
    titleTxt.setText(StringResources.getInstance(this).overlayTitle);

    wlp = window.getAttributes();

    // With bottom gravity, y moves the window up 80 px from the bottom edge, and the width spans
    // the screen.
    wlp.gravity = Gravity.BOTTOM;
    wlp.y = 80;
    wlp.x = 1;

    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    wlp.dimAmount = 0.5f;

    window.setAttributes(wlp);

    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          // Exceptions from finishing are caught and ignored, so a late timer cannot crash the
          // app.
          finish();
        } catch (Exception e) {
        }
      }
    }, ACTIVITY_LIFE_TIME);


    root = findViewById(R.id.overlay_root);
    root.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Sets the slide-down exit animation, matching the slide-up entry set in onCreate.
    overridePendingTransition(0, R.anim.cdo_slide_down);
  }
}
