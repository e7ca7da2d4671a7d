/*
 * A settings screen that shows stored speech, alert and notification preferences in switches and
 * seek bars, and saves each change the user makes. setupViews inflates the layout, and loadData
 * then finds the views, fills them from stored values and only then attaches listeners, so loading
 * does not itself trigger saves or dialogs. onCheckedChanged and onStopTrackingTouch write values
 * back under the same keys loadData reads. The test button sets the music volume and builds a
 * TextToSpeech engine whose init callback goes to TtsInitListener2. The companion functions let
 * other classes stop or start TtsService through this activity.
 */
package com.ralrovo.speakcallername.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.os.Build
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ui2.ViewIds
import app.base.BaseActivity2
import app.overlay.BackKeyListener
import app.overlay.EnableOnClickListener
import app.overlay.RunningNotificationClickListener
import app.overlay.TtsInitListener2
import app.ui.layout.DimensionConstants
import com.calldorado.Calldorado
import com.ralrovo.speakcallername.R
import com.ralrovo.speakcallername.service.TtsService
import app.common.AdRequestFactory
import app.engine.Analytics
import app.ads2.AnalyticsLogger

/**
 * App Setting Activity
 */
class AppSetting : BaseActivity2(), CompoundButton.OnCheckedChangeListener,
    SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Replaced by a new engine on every tap of the test row; null until the first tap.
     */
    var tts: TextToSpeech? = null
    var toolbar: Toolbar? = null
    var ringSwitch: CompoundButton? = null
    var vibrationSwitch: CompoundButton? = null
    var silentSwitch: CompoundButton? = null
    var speedSeekBar: SeekBar? = null
    var pitchSeekBar: SeekBar? = null
    var volumeSeekBar: SeekBar? = null
    var testTtsLayout: RelativeLayout? = null
    var callerIdLayout: RelativeLayout? = null
    var runningNotificationSwitch: CompoundButton? = null
    var runningNotificationLayout: RelativeLayout? = null
    var testMessage = "Hello friends this is test voice"
    /**
     * Only inflates the layout, which must happen before loadData, because every findViewById
     * there needs these views.
     */
    public override fun setupViews() {
        setContentView(R.layout.activity_app_setting)
    }

    override fun loadData() {
        toolbar = findViewById(R.id.toolbar)
        toolbar!!.title = resources.getString(R.string.app_setting)
        // -0x1 is the ARGB value 0xFFFFFFFF, which is opaque white.
        findViewById<Toolbar>(ViewIds.toolbar).setTitleTextColor(-0x1)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        runningNotificationLayout = findViewById(R.id.cv_running_noti)
        runningNotificationSwitch = findViewById(R.id.sw_running_notification)
        // The running-notification row is shown only on Android 9 (API 28) and above; on older
        // versions it is hidden but still bound below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            runningNotificationLayout?.visibility = View.VISIBLE
        } else {
            runningNotificationLayout?.visibility = View.GONE
        }
        ringSwitch = findViewById(R.id.sw_ring)
        vibrationSwitch = findViewById(R.id.sw_vibration)
        silentSwitch = findViewById(R.id.sw_slient)
        callerIdLayout = findViewById(R.id.tv_caller_id)
        callerIdLayout!!.setOnClickListener(this)
        pitchSeekBar = findViewById(R.id.sb_set_pitch)
        volumeSeekBar = findViewById(R.id.sb_set_volume)
        speedSeekBar = findViewById(R.id.sb_set_speed)
        testTtsLayout = findViewById(R.id.rl_test_tts)
        testTtsLayout!!.setOnClickListener(this)
        // Speed has four steps, 0 to 3, and defaults to 1 when nothing has been stored yet.
        speedSeekBar!!.max = 3
        speedSeekBar!!.progress = getSharedPreferences("prefs_call_name_speaker", MODE_PRIVATE)
            .getInt(
                "PREF_SETTING_SET_SPEED",
                1
            )
        speedSeekBar!!.setOnSeekBarChangeListener(this)
        // Both the pitch range and its default come from DimensionConstants, truncated to Int for
        // the seek bar.
        pitchSeekBar!!.max = DimensionConstants.SIZE_LARGE.toInt()
        pitchSeekBar!!.progress = AdRequestFactory.getFloat(
            this,
            "PREF_SETTING_SET_PITCH",
            DimensionConstants.SIZE_SMALL
        ).toInt()
        pitchSeekBar!!.setOnSeekBarChangeListener(this)
        // Volume runs from 0 to 20 with a default of 10. The stored step is later passed straight
        // to setStreamVolume as the stream index.
        volumeSeekBar!!.max = 20
        volumeSeekBar!!.progress = getSharedPreferences("prefs_call_name_speaker", MODE_PRIVATE).getInt(
            "PREF_SETTING_SET_VOLUME",
            10
        )
        volumeSeekBar!!.setOnSeekBarChangeListener(this)
        // Switch states are set before any listener is attached, so these assignments do not reach
        // onCheckedChanged and do not cause writes.
        ringSwitch!!.isChecked =
            AdRequestFactory.getBoolean(this, "PREF_SETTING_RING", true)
        vibrationSwitch!!.isChecked =
            AdRequestFactory.getBoolean(this, "PREF_SETTING_VIBRATION", true)
        silentSwitch!!.isChecked =
            AdRequestFactory.getBoolean(this, "PREF_SETTING_SLIENT", true)
        runningNotificationSwitch?.isChecked = AdRequestFactory.getBoolean(
            this,
            "PREF_RUNNING_NOTIFICATION",
            true
        )
        runningNotificationSwitch?.setOnCheckedChangeListener(this)
        silentSwitch!!.setOnCheckedChangeListener(this)
        vibrationSwitch!!.setOnCheckedChangeListener(this)
        ringSwitch!!.setOnCheckedChangeListener(this)
        // Both ad containers must be LinearLayouts, or these casts throw.
        val bannerContainer = findViewById<View>(R.id.adsbanner) as LinearLayout
        bannerContainer.addView(Analytics.getInstance().getBannerView(this))
        val nativeAdsContainer = findViewById<View>(R.id.adsnative) as LinearLayout
        nativeAdsContainer.addView(Analytics.getInstance().getNativeAdView(this))
    }

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // The running-notification switch's id is read for every switch event, so that view must
        // exist even when another switch fires. This branch returns early, while the other three
        // checks are independent ifs.
        if (compoundButton!!.id == runningNotificationSwitch!!.id) {
            // Turning the switch off does not save anything here. The dialog's buttons receive the
            // switch and decide whether to restore it or disable the feature.
            if (!isChecked) {
                val builder = AlertDialog.Builder(this, R.style.MyDialogTheme)
                val inflater = layoutInflater
                val dialogView = inflater.inflate(R.layout.running_notification_alert, null)
                val textView = dialogView.findViewById<TextView>(R.id.tv_ok)
                val textView1 = dialogView.findViewById<TextView>(R.id.subtext)
                textView1.text = "Warning! " + resources.getString(R.string.show_running_notfication)
                textView.visibility = View.GONE
                builder.setTitle(null)
                builder.setView(dialogView)
                builder.setPositiveButton("Okay", EnableOnClickListener(this, compoundButton))
                builder.setNegativeButton(
                    "Disable",
                    RunningNotificationClickListener(this, isChecked, compoundButton)
                )
                val dialog = builder.create()
                dialog.show()
                // Only the two buttons or the back key can close the dialog, since outside touches
                // are ignored and BackKeyListener handles back.
                dialog.setCanceledOnTouchOutside(false)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(resources.getColor(R.color.dark_grey))
                dialog.setOnKeyListener(BackKeyListener(this, dialog))
            } else {
                // The value must be saved before the service call, because
                // startNotificationService reads this same key again before starting anything.
                AdRequestFactory.putBoolean(
                    this,
                    "PREF_RUNNING_NOTIFICATION",
                    isChecked
                )
                setNotificationService(this, isChecked)
            }
            return
        }
        if (compoundButton.id == ringSwitch!!.id) {
            AnalyticsLogger.logEvent(this, "AN_FIREBASE_TTS_RING_SETTING")
            AdRequestFactory.putBoolean(this, "PREF_SETTING_RING", isChecked)
        }
        if (compoundButton.id == vibrationSwitch!!.id) {
            AnalyticsLogger.logEvent(
                this,
                "AN_FIREBASE_TTS_VIBRATION_SETTING"
            )
            AdRequestFactory.putBoolean(this, "PREF_SETTING_VIBRATION", isChecked)
        }
        if (compoundButton.id == silentSwitch!!.id) {
            AnalyticsLogger.logEvent(this, "AN_FIREBASE_TTS_SLIENT_SETTING")
            AdRequestFactory.putBoolean(this, "PREF_SETTING_SLIENT", isChecked)
        }
    }

    override fun onClick(view: View?) {
        // Only the test row and the caller-id row have this activity as their click listener.
        when (view!!.id) {
            R.id.rl_test_tts -> {
                AnalyticsLogger.logEvent(
                    this,
                    "AN_FIREBASE_TEST_TTS"
                )
                val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                // Uses the stored volume step directly as the music stream index. For example, a
                // stored 15 sets index 15. Flag 0 means no system volume UI is shown.
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    getSharedPreferences("prefs_call_name_speaker", MODE_PRIVATE).getInt(
                        "PREF_SETTING_SET_VOLUME",
                        10
                    ),
                    0
                )
                Log.d(
                    "CallerNameSpeaker",
                    "this is test messages.." + getSharedPreferences(
                        "prefs_call_name_speaker", MODE_PRIVATE
                    ).getInt(
                        "PREF_SETTING_SET_SPEED",
                        1
                    ).toFloat() + "  "
                )
                // Asks for the engine package "com.google.android.tts". The activity is passed to
                // TtsInitListener2, which receives the init result.
                tts =
                    TextToSpeech(this, TtsInitListener2(this), "com.google.android.tts")
            }
            R.id.tv_caller_id -> {
                AnalyticsLogger.logEvent(
                    this,
                    "AN_FIREBASE_CALLER_ID_SETTINGS"
                )
                // Opens the caller-id settings and then requests a full-screen ad through
                // Analytics.
                Calldorado.openSettings(this)
                Analytics.getInstance().showFullAds(this, false)
            }
            else -> {}
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishes on the toolbar's up arrow, and the item is still passed on to super.
            android.R.id.home -> finish()
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Nothing is saved while dragging. Values are stored only when the touch ends in
        // onStopTrackingTouch.
        seekBar!!.progress = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    /**
     * Saves the final position on release. A change to progress made without a touch gesture is
     * never saved here. Speed and volume go through AdRequestFactory.putInt, while pitch is
     * written as a Float into "prefs_call_name_speaker".
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (seekBar!!.id) {
            R.id.sb_set_speed -> AdRequestFactory.putInt(
                this, "PREF_SETTING_SET_SPEED",
                seekBar.progress
            )
            R.id.sb_set_pitch -> {
                val editor: SharedPreferences.Editor =
                    getSharedPreferences("prefs_call_name_speaker", MODE_PRIVATE).edit()
                editor.putFloat("PREF_SETTING_SET_PITCH", seekBar.progress.toFloat())
                editor.apply()
            }
            R.id.sb_set_volume -> AdRequestFactory.putInt(
                this, "PREF_SETTING_SET_VOLUME",
                seekBar.progress
            )
            else -> {}
        }
    }

    companion object {
        @JvmStatic
        fun stopTtsService(setting: AppSetting) {
            setting.stopService(Intent(setting, TtsService::class.java))
        }

        @JvmStatic
        fun setNotificationService(setting: AppSetting, isCheck: Boolean) {
            setting.startNotificationService(isCheck)
        }
    }

    /**
     * isCheck is only logged. The service starts only on API 26 and above, and only when the
     * stored running-notification flag is true. Nothing in this method stops the service when the
     * flag is false.
     */
    fun startNotificationService(isCheck: Boolean) {
        println("Callrecording service Hello in stopRecordingTask start setting page $isCheck")
        val intent = Intent(this, TtsService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AdRequestFactory.getBoolean(
                this,
                "PREF_RUNNING_NOTIFICATION",
                true
            )
        ) {
            startForegroundService(intent)
        }
    }
}
