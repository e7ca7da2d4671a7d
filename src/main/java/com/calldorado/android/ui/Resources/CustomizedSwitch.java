/*
 * A Switch that re-tints its thumb and track whenever its checked state is set, multiplying each
 * drawable by a fixed color.
 */
package com.calldorado.android.ui.Resources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.Switch;

import com.calldorado.android.Logger;

public class CustomizedSwitch extends Switch{

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        int thumbColor;
        int trackColor;
        Logger.info("CustomizedSwitch", "changeColor");
        // Checked uses one color for thumb and track; unchecked keeps that thumb color and gives
        // the track a second one.
        if (checked) {
            thumbColor = Color.parseColor("#EAF1BA");
            trackColor = thumbColor;
        } else {
            thumbColor = Color.parseColor("#EAF1BA");
            trackColor = Color.parseColor("#F2CC27");
        }
        // A missing thumb or track drawable makes these calls throw; the exception is caught and
        // printed, so the tint is skipped.
        try {
            getThumbDrawable().setColorFilter(thumbColor, PorterDuff.Mode.MULTIPLY);
            getTrackDrawable().setColorFilter(trackColor, PorterDuff.Mode.MULTIPLY);
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    public CustomizedSwitch(Context context) {
        super(context);
    }

    public CustomizedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
