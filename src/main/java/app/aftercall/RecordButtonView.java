/*
 * Builds a small tappable record icon for an after-call screen: getRootView creates a 30dp
 * RelativeLayout holding a centered 30dp ImageButton, arms the isRecording flag, and attaches a
 * click handler that clears the flag, stops further clicks and tints the icon green. Sizes and
 * padding go through the inherited dpToPx.
 */
package app.aftercall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.ralrovo.speakcallername.R;

public class RecordButtonView extends CalldoradoCustomView {
  public static final String TAG = RecordButtonView.class.getName();
  public ImageButton ib;
  public boolean isRecording = false;
  public RelativeLayout rl;
  public Context ctx;

  public RecordButtonView(Context ctx) {
    super(ctx);
    this.ctx = ctx;
  }

  @Override public View getRootView() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(30), dpToPx(30));
    rl = new RelativeLayout(ctx);
    rl.setLayoutParams(params);
    params = new RelativeLayout.LayoutParams(dpToPx(30), dpToPx(30));
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    ib = new ImageButton(ctx);
    ib.setLayoutParams(params);
    ib.setClickable(true);
    ib.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
    ib.setImageDrawable(ctx.getResources().getDrawable(R.drawable.rec_cdo));
    ib.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    // The flag is re-armed on every getRootView call, so each newly built button accepts one
    // press.
    isRecording = true;
    ib.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Log.d(TAG, "wic recording pressed");
        // only the first press is handled; the button then stays disabled and tinted
        if (isRecording) {
          ib.setClickable(false);
          isRecording = false;

          // SRC_ATOP recolours only the drawable's opaque pixels, so the icon keeps its shape and
          // turns green.
          ib.getDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        }
      }
    });
    rl.addView(ib);

    return rl;
  }
}
