/*
 * Shows a draggable floating window over other apps, whose two buttons send a stop action to
 * TtsService. show and hide add or remove the single inflated view through a WindowManager that is
 * fetched lazily. The added flag keeps those two calls balanced. touchListener moves the window by
 * changing layoutParams and pushing them with updateViewLayout.
 */
package app.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import com.ralrovo.speakcallername.R
import com.ralrovo.speakcallername.service.TtsService
import kotlin.math.abs

class CallOverlay(private val context: Context) {

    private var windowManager: WindowManager? = null
    private val view: View = LayoutInflater.from(context)
        .inflate(R.layout.layout_floating_window, null)
    private var added = false
    /**
     * FLAG_NOT_FOCUSABLE leaves key input with whatever is underneath. Below API 26, TYPE_TOAST is
     * used because TYPE_APPLICATION_OVERLAY does not exist there. With CENTER gravity, x and y are
     * offsets from the screen centre, so both start at 0 with the window centred.
     */
    private val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams().apply {
        format = PixelFormat.TRANSLUCENT
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_TOAST
        gravity = Gravity.CENTER
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
    }
    private var downRawX = 0
    private var downRawY = 0
    private var lastRawX = 0
    private var lastRawY = 0
    private var dragging = false

    private val touchListener: View.OnTouchListener = object : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // These are read before this event updates lastRawX and lastRawY. On a move, they
            // therefore give the distance from the press point to the previous event's position.
            val totalDeltaX: Int = lastRawX - downRawX
            val totalDeltaY: Int = lastRawY - downRawY

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastRawX = event.rawX.toInt()
                    lastRawY = event.rawY.toInt()
                    downRawX = lastRawX
                    downRawY = lastRawY

                    // dragging is not reset on a press, so the value returned is whatever the
                    // previous gesture left.
                    return dragging
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX.toInt() - lastRawX
                    val deltaY = event.rawY.toInt() - lastRawY
                    lastRawX = event.rawX.toInt()
                    lastRawY = event.rawY.toInt()

                    // Movement of less than 5px from the press point is not a drag
                    if (abs(totalDeltaX) < 5 && abs(totalDeltaY) < 5) {
                        dragging = false
                    } else {
                        if (event.pointerCount == 1) {
                            // The window moves by the step since the last event: going from raw x
                            // 100 to 112 adds 12 to layoutParams.x.
                            layoutParams.x += deltaX
                            layoutParams.y += deltaY
                            dragging = true
                            getWindowManager()?.updateViewLayout(view, layoutParams)
                        } else {
                            // A second finger ends the drag without moving the window.
                            if (dragging) {
                                dragging = false
                            }
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    v.performClick()
                }
            }

            return dragging
        }
    }

    init {
        view.findViewById<ImageButton>(R.id.closeImageButton)
            .setOnClickListener(OverlayClickListener(0, this))
        view.findViewById<LinearLayout>(R.id.ll_stop)
            .setOnClickListener(OverlayClickListener(1, this))
        view.setOnTouchListener(touchListener)
    }

    /**
     * Fetched from the context on first use and reused for every later add, update and remove.
     */
    fun getWindowManager(): WindowManager? {
        if (windowManager == null) {
            windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }

        return windowManager
    }

    fun stopTts() {
        val serviceIntent = Intent(context, TtsService::class.java)
            .setAction("ACTION_STOP_TTS_INTERNAL")

        // From API 26, startForegroundService is used, which obliges TtsService to call
        // startForeground shortly after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }

        hide()
    }


    fun show() {
        // An overlay window needs the "display over other apps" grant from API 23 on.
        if (!added && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context))) {
            // The added check keeps the same view from being added twice, which WindowManager
            // rejects. Without the overlay grant, show does nothing and added stays false.
            getWindowManager()?.addView(view, layoutParams)
            added = true
        }
    }

    fun hide() {
        // Removal happens only while the view is added, so hide before show or a second hide does
        // nothing.
        if (added) {
            getWindowManager()?.removeView(view)
            added = false
        }
    }

    class OverlayClickListener(var type: Int, val callOverlay: CallOverlay) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            when (type) {

                // The close button and the stop layout behave the same; any other type is ignored.
                0, 1 -> callOverlay.stopTts()
            }

        }
    }

}
