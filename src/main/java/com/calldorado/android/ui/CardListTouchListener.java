/*
 * Lets the user drag the caller card up and down by changing its top margin. Touches are watched
 * on the card list but never consumed. Each move changes the margin by the finger's travel and
 * keeps it within the limits held on the activity. A HeaderFadeThread then gets the card's
 * position as a fraction of its range.
 */
package com.calldorado.android.ui;

import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.Logger;

/**
 * Only onInterceptTouchEvent does work. The other two callbacks are required by the interface and
 * are left empty.
 */
public final class CardListTouchListener implements RecyclerView.OnItemTouchListener {
    public final CallerIdActivity callerIdActivity;

    public CardListTouchListener(CallerIdActivity callerIdActivity) {
        this.callerIdActivity = callerIdActivity;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Dragging is active only while adjustOnLoad is true and isAdRequested2 is false. In every
        // other case the event passes through untouched.
        if (this.callerIdActivity.adjustOnLoad && !this.callerIdActivity.isAdRequested2) {
            switch (motionEvent.getAction()) {
                // On ACTION_DOWN (0) the starting Y is stored in a static field shared with the
                // activity. Moves are measured from this point.
                case 0:
                    CallerIdActivity.touchDownY = motionEvent.getRawY();
                    break;
                // ACTION_MOVE (2). The card moves only when isRecreated is set, which happens once
                // the list has been laid out.
                case 2:
                    if (this.callerIdActivity.isRecreated) {
                        // Move the card's top margin by the finger's vertical movement, kept between its limits
                        CallerIdActivity.densityScale = CallerIdActivity.touchDownY - motionEvent.getRawY();
                        // The reference point moves to the current Y, so each move event applies
                        // only the travel since the previous event.
                        CallerIdActivity.touchDownY = motionEvent.getRawY();
                        // The card's layout params are cached on the first move and reused later.
                        if (this.callerIdActivity.cardLayoutParams == null) {
                            this.callerIdActivity.cardLayoutParams = (ConstraintLayout.LayoutParams) this.callerIdActivity.backgroundView.getLayoutParams();
                        }
                        this.callerIdActivity.callerIdState = this.callerIdActivity.cardLayoutParams.topMargin;
                        // Moving the finger up gives a positive delta and lowers the margin. For
                        // example, going from Y 800 to 770 gives a delta of 30, and a margin of
                        // 300 becomes max(endTranslation, 270).
                        if (CallerIdActivity.densityScale > 0.0f) {
                            this.callerIdActivity.savedScrollY = Math.max(this.callerIdActivity.endTranslation, this.callerIdActivity.callerIdState - Math.round(CallerIdActivity.densityScale));
                        } else if (CallerIdActivity.densityScale < 0.0f) {
                            this.callerIdActivity.savedScrollY = Math.min(this.callerIdActivity.cardIndex, this.callerIdActivity.callerIdState - Math.round(CallerIdActivity.densityScale));
                        } else {
                            // With a zero delta, nothing changes and the method returns early.
                            return false;
                        }
                        // The layout is applied, and the fade started, only when the clamped
                        // margin actually differs from the current one. A drag already held at a
                        // limit therefore does no work.
                        if (this.callerIdActivity.callerIdState != this.callerIdActivity.savedScrollY) {
                            this.callerIdActivity.cardLayoutParams.topMargin = this.callerIdActivity.savedScrollY;
                            this.callerIdActivity.backgroundView.setLayoutParams(this.callerIdActivity.cardLayoutParams);
                            // With endTranslation 100, cardIndex 500 and a margin of 300, this is
                            // 200 / 400 = 0.5. At margin == cardIndex it reaches 1.0.
                            double d = ((double) (this.callerIdActivity.savedScrollY - this.callerIdActivity.endTranslation)) / ((double) (this.callerIdActivity.cardIndex - this.callerIdActivity.endTranslation));
                            Logger.debug(CallerIdActivity.logTag, "percentage = " + String.valueOf(d));
                            new HeaderFadeThread(this.callerIdActivity, d).start();
                        }
                    }
                    break;
            }
        }
        // Always returns false, so the RecyclerView keeps getting its normal scroll and tap
        // events.
        return false;
    }
}
