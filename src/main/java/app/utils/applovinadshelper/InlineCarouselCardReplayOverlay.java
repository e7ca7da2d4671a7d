/*
 * A LinearLayout that stores a "learn more" listener, a replay listener and two child-layout
 * references. Nothing in this class attaches the listeners to views or fills topLayout and
 * bottomLayout, so callers must wire them.
 */
package app.utils.applovinadshelper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InlineCarouselCardReplayOverlay extends LinearLayout {

	public LinearLayout topLayout;
	public LinearLayout bottomLayout;

	/**
	 * Held only for retrieval through the getters, and null until a setter is called.
	 */
	public OnClickListener learnMoreClickListener;
	public OnClickListener replayClickListener;

	public InlineCarouselCardReplayOverlay(Context context) {
		super(context);
	}
	public InlineCarouselCardReplayOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public InlineCarouselCardReplayOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public InlineCarouselCardReplayOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public OnClickListener getLearnMoreClickListener() {
		return learnMoreClickListener;
	}

	public OnClickListener getReplayClickListener() {
		return replayClickListener;
	}

	public void setLearnMoreClickListener(OnClickListener listener) {
		this.learnMoreClickListener = listener;
	}

	public void setReplayClickListener(OnClickListener listener) {
		this.replayClickListener = listener;
	}

}
