/*
 * Places the in-call window and handles its touches. It registers as a one-shot layout listener:
 * on the first layout it pins the window to the top-right corner at the height kept in the client
 * config, applies the layout, and only then installs itself as the touch listener. Each touch goes
 * to the gesture detector first. After that, a press records a baseline, a move past the touch
 * slop drags the window vertically, and the release either reports the new height or, for a
 * WICLayoutA, switches between the full and the minimised form. The same layoutParams object is
 * changed here and pushed to the window manager through updateWindow.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.actionreceiver.ActionReceiver;

/**
 * On the first layout of the in-call window, moves it to the kept height and lets it be dragged
 * up and down, tapped to switch between the full and the minimised form, and flung away. A drag
 * reports the new height with the WIC_POSITION action, which keeps it for the next call.
 */
public class WicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener {

    public final Context context;
    public final GestureDetector gestureDetector;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public final RelativeLayout container;
    public final WICLayoutType layout;
    public final WICController controller;
    public final ViewTreeObserver observer;
    /**
     * Minimum finger travel, in pixels scaled for the screen density, before a move counts as a
     * drag.
     */
    public final int touchSlop;
    /**
     * Window y at ACTION_DOWN. Every drag position is computed from this value, not from the
     * previous move.
     */
    public int startY;
    /**
     * Raw screen y of the finger at ACTION_DOWN.
     */
    public float touchY;
    /**
     * Whether the current gesture has passed the slop. It decides between a drag and a tap on
     * release.
     */
    public boolean moved;

    public WicLayoutListener(Context context, GestureDetector gestureDetector, WindowManager windowManager,
                             WindowManager.LayoutParams layoutParams, RelativeLayout container,
                             WICLayoutType layout, WICController controller, ViewTreeObserver observer) {
        this.context = context;
        this.gestureDetector = gestureDetector;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.container = container;
        this.layout = layout;
        this.controller = controller;
        this.observer = observer;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onGlobalLayout() {
        (observer.isAlive() ? observer : layout.getViewTreeObserver()).removeOnGlobalLayoutListener(this);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // With TOP gravity, y is the distance from the top of the screen.
        layoutParams.y = config().getWicPosition();
        updateWindow();
        // Touch handling is attached only after the window sits at its kept height, so the first
        // drag starts from the right baseline.
        layout.setOnTouchListener(this);
        if (layout instanceof WICLayoutA) {
            ((WICLayoutA) layout).hasBeenShown = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The gesture detector sees every event, including the ones this method then handles
        // itself.
        gestureDetector.onTouchEvent(event);
        // Once the controller is inactive, the rest of the gesture is consumed without moving the
        // window.
        if (!controller.isActive) {
            // flung away
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = layoutParams.y;
                touchY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view moves with the window. A
                // view-relative y would shift under the finger while dragging.
                int dy = (int) (event.getRawY() - touchY);
                // Once the slop is passed, the gesture stays a drag even if the finger comes back
                // near its start. Example with slop 8, startY 300 and the finger down at 500: a
                // move to 506 (dy 6) does nothing; a move to 490 (dy -10) sets y to 290; a later
                // move to 495 sets y to 295.
                if (moved || Math.abs(dy) > touchSlop) {
                    moved = true;
                    // Clamped at the top edge. For example, startY 20 and dy -50 give 0, not -30.
                    layoutParams.y = Math.max(0, startY + dy);
                    updateWindow();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // An explicit broadcast to ActionReceiver carries the final y, so the height
                    // is kept for the next window.
                    Intent intent = new Intent(context, ActionReceiver.class);
                    intent.setAction("com.calldorado.android.intent.WIC_POSITION");
                    intent.putExtra("wicPosition", layoutParams.y);
                    context.sendBroadcast(intent);
                } else if (layout instanceof WICLayoutA) {
                    ClientConfig config = config();
                    // The stored flag is flipped first, and the view is then given the new value
                    // read back from the config.
                    config.setWicMinimized(!config.isWicMinimized());
                    ((WICLayoutA) layout).updateViewState(config.isWicMinimized());
                }
                break;
        }
        // Every event is consumed, so views under the window never receive these touches.
        return true;
    }

    public ClientConfig config() {
        // The client config is looked up again on every call instead of being cached.
        return CalldoradoApplication.getInstance(context).getClientConfig();
    }

    public void updateWindow() {
        try {
            // The window is updated only while the container is attached. The catch covers the
            // case where the view is removed between this check and the update.
            if (container.getParent() != null) {
                windowManager.updateViewLayout(container, layoutParams);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
