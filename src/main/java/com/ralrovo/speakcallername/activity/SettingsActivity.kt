/*
 * Drives one settings screen for three announcer pages (calls, SMS and WhatsApp), chosen by a
 * string extra that setupViews reads before the layout is inflated. loadData then styles the
 * toolbar and header for that page, binds the views and restores the switches, texts and repeat
 * mode from stored preferences. The switch listener writes each toggle under a key specific to the
 * page, and the service switch also starts or stops TtsService. The click handler opens text-edit
 * and repeat-mode dialogs, or speaks a test phrase built from the saved texts. Every page has its
 * own set of keys (CALL, SMS and WA, plus a few odd names), so adding a page means adding a branch
 * to every when and if chain that tests val_settings.
 */
package com.ralrovo.speakcallername.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import app.base.BaseActivity2
import app.overlay.DismissClickListener
import app.overlay.RepeatModeClickListener
import app.overlay.TtsInitListener
import com.ralrovo.speakcallername.R
import com.ralrovo.speakcallername.service.TtsService
import app.common.AdRequestFactory
import kotlin.jvm.internal.Ref.ObjectRef
import app.engine.Analytics
import app.ads2.AnalyticsLogger
import unnamed.SettingsActivityClickListener

/**
 * Implements both listener interfaces itself, so one onClick and one onCheckedChanged serve every
 * row and switch. Each handler branches on the view id first and then on val_settings.
 */
class SettingsActivity : BaseActivity2(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the engine built by the most recent test-speech click; each click assigns a new
     * instance here.
     */
    var textToSpeech: TextToSpeech? = null
    /**
     * The page selector, read from the intent extra named from_setting_page. The expected values
     * are from_setting_page, from_sms_setting_page or from_whatsapp_setting_page, and null or any
     * other value matches none of the page-specific branches.
     */
    var val_settings: String? = null
    lateinit var rlMainCaller: RelativeLayout
    /**
     * Row group that loadData hides at first. Only the SMS/WhatsApp path shows it again, and only
     * when a messaging or WhatsApp name-announcer flag is on.
     */
    lateinit var rlMainSms: RelativeLayout
    lateinit var cvBeforeCallerName: CardView
    lateinit var cvAfterCallerName: CardView
    lateinit var cvRepeatMode: CardView
    lateinit var rlTestTts: RelativeLayout
    lateinit var rlTopHeader: RelativeLayout

    lateinit var tvCallSettings: TextView
    lateinit var tvCallerName: TextView
    lateinit var tvCallerNameSubtext: TextView
    lateinit var tvBeforeCallerNameHeader: TextView
    lateinit var tvAfterCallerNameHeader: TextView
    lateinit var tvRepeatModeHeaderSubtext: TextView
    lateinit var tvBeforeCallerNameSubtext: TextView
    lateinit var tvAfterCallerNameSubtext: TextView
    lateinit var tvSpeechSettings: TextView
    lateinit var tvSmsContent: TextView
    lateinit var tvSmsContentSubtext: TextView
    lateinit var tvCallerService: TextView
    lateinit var tvCallerServiceSubtext: TextView
    lateinit var imgCallerService: ImageView
    lateinit var imgCallerName: ImageView
    lateinit var imgRepeatMode: ImageView
    lateinit var imgBeforeCallerName: ImageView
    lateinit var imgAfterCallerName: ImageView
    lateinit var imgSmsContent: ImageView
    /**
     * The three switches are shared by all pages. The preference key a toggle writes depends on
     * val_settings, not on the switch alone.
     */
    lateinit var swServiceSpeaker: CompoundButton
    lateinit var swNameSpeaker: CompoundButton
    lateinit var swSmsContent: CompoundButton

    lateinit var toolbar: Toolbar


    /**
     * Reads the page selector and applies the matching theme. setTheme has to run before
     * setContentView because the theme is applied while the layout inflates, and a later call
     * would not restyle views that already exist.
     */
    override fun setupViews() {
        val intent = intent
        val_settings = intent.getStringExtra("from_setting_page")
        // contains tests for a substring, while the when blocks elsewhere compare the whole
        // string, so only the three exact values behave the same in both places. None of the three
        // names contains another, so these branches never overlap.
        if (val_settings?.contains("from_setting_page") == true) {
            setTheme(R.style.NewAppTheme)
        } else if (val_settings?.contains("from_sms_setting_page") == true) {
            setTheme(R.style.NewAppThemeSMS)
        } else if (val_settings?.contains("from_whatsapp_setting_page") == true) {
            setTheme(R.style.NewAppThemeWA)
        }

        setContentView(R.layout.activity_setting)
    }

    /**
     * Relies on setupViews having run first: it reads val_settings and looks up views in the
     * layout that setContentView inflated. It styles the toolbar and header, binds views and
     * listeners, restores the stored settings, and finally adds the ad views.
     */
    override fun loadData() {

        rlMainCaller = findViewById(R.id.rl_main_caller)
        rlTopHeader = findViewById(R.id.top_header)
        rlTestTts = findViewById(R.id.rl_test_tts)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rlMainCaller.visibility = View.VISIBLE
        } else {
            rlMainCaller.visibility = View.VISIBLE
        }


        toolbar = findViewById(R.id.toolbar)
        // Matches the whole string exactly. A null or unknown page sets no title here and keeps
        // the header and test-row backgrounds from the layout.
        when (val_settings) {
            "from_setting_page" -> toolbar.title = resources.getString(R.string.call_announcer_header)
            "from_whatsapp_setting_page" -> {
                val window = this.window
                // Window.statusBarColor only takes effect when the system-bar-backgrounds flag is
                // set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = resources.getColor(R.color.wa_status_color)

                rlTopHeader.setBackgroundResource(R.color.wa_color)
                toolbar.title = resources.getString(R.string.whatsapp_announcer_header)
                rlTestTts.setBackgroundResource(R.drawable.round_bg_gradient_wa)
            }
            "from_sms_setting_page" -> {
                val window = this.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = resources.getColor(R.color.sms_status_color)

                rlTopHeader.setBackgroundResource(R.color.sms_color)
                toolbar.title = resources.getString(R.string.sms_announcer_header)
                rlTestTts.setBackgroundResource(R.drawable.round_bg_gradient_sms)
            }
        }
        // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        toolbar.setTitleTextColor(-0x1)
        // Installs the toolbar as the action bar first, so supportActionBar is non-null for the !!
        // call. The up arrow this enables is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        rlTestTts.setOnClickListener(this)
        tvCallSettings = findViewById(R.id.tv_call_settings)
        tvCallerName = findViewById(R.id.tv_caller_name)
        tvCallerNameSubtext = findViewById(R.id.tv_caller_name_subtext)
        tvBeforeCallerNameHeader = findViewById(R.id.tv_before_caller_name_header)
        tvAfterCallerNameHeader = findViewById(R.id.tv_after_caller_name_header)
        tvBeforeCallerNameSubtext = findViewById(R.id.tv_before_caller_name_subtext)
        tvAfterCallerNameSubtext = findViewById(R.id.tv_after_caller_name_subtext)
        tvRepeatModeHeaderSubtext = findViewById(R.id.tv_repeat_mode_header_subtext)
        tvSpeechSettings = findViewById(R.id.tv_speech_settings)
        tvSmsContent = findViewById(R.id.tv_sms_content)
        tvSmsContentSubtext = findViewById(R.id.tv_sms_content_subtext)
        tvCallerService = findViewById(R.id.tv_caller_service)

        tvCallerServiceSubtext = findViewById(R.id.tv_caller_service_subtext)
        imgCallerService = findViewById(R.id.img_caller_service)
        imgAfterCallerName = findViewById(R.id.img_after_caller_name)
        imgBeforeCallerName = findViewById(R.id.img_before_caller_name)
        imgCallerName = findViewById(R.id.img_caller_name)
        imgRepeatMode = findViewById(R.id.img_repeat_mode)
        imgSmsContent = findViewById(R.id.img_sms_content)

        swServiceSpeaker = findViewById(R.id.sw_service_speaker)
        swNameSpeaker = findViewById(R.id.sw_name_speaker)
        swSmsContent = findViewById(R.id.sw_sms_content)

        // The listeners are attached before the stored states are restored below. Any restoring
        // isChecked assignment that changes a switch therefore runs onCheckedChanged, which logs
        // an analytics event and writes the same value back. On API 28 and up, the service switch
        // also runs the TtsService start/stop logic.
        swServiceSpeaker.setOnCheckedChangeListener(this)
        swNameSpeaker.setOnCheckedChangeListener(this)
        swSmsContent.setOnCheckedChangeListener(this)


        rlMainSms = findViewById(R.id.rl_main_sms)
        rlMainSms.visibility = View.GONE

        cvBeforeCallerName = findViewById(R.id.cv_before_caller_name_cardview)
        cvAfterCallerName = findViewById(R.id.cv_after_caller_name_cardview)
        cvRepeatMode = findViewById(R.id.cv_repeat_mode_cardview)

        // rlMainCaller opens the unknown-name editor, and the three cards open the before-text,
        // after-text and repeat-mode dialogs. All of these clicks go through onClick.
        rlMainCaller.setOnClickListener(this)
        cvAfterCallerName.setOnClickListener(this)
        cvBeforeCallerName.setOnClickListener(this)
        cvRepeatMode.setOnClickListener(this)

        // Call page: restores the repeat mode, the before/after texts and both switches from the
        // CALL keys. Keys that were never written fall back to mode 1, the string resources and
        // true.
        if (val_settings?.contains("from_setting_page") == true) {

            // repeatModeLabel turns the stored number into display text. On the call page only 1,
            // 2 and 4 have labels, so any other stored number shows an empty subtext.
            tvRepeatModeHeaderSubtext.text = repeatModeLabel(
                "from_setting_page",
                getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).getInt(
                    "PREF_CALL_REPEAT_MODE",
                    1
                )
            )

            // getString returns the resource text only when the key is absent. A stored empty
            // string would be shown as it is, though the edit dialog never stores one.
            tvBeforeCallerNameSubtext.text = getSharedPreferences(
                "prefs_call_name_speaker",
                Context.MODE_PRIVATE
            ).getString("PREF_CALL_BEFORE_TEXT", getString(R.string.before_call_text))

            tvAfterCallerNameSubtext.text = getSharedPreferences(
                "prefs_call_name_speaker",
                Context.MODE_PRIVATE
            ).getString("PREF_CALL_AFTER_TEXT", getString(R.string.after_thank_you))

            swServiceSpeaker.isChecked =
                AdRequestFactory.getBoolean(this, "PREF_CALL_SERVICE", true)

            swNameSpeaker.isChecked =
                AdRequestFactory.getBoolean(this, "PREF_CALL_NAME_ANNOUNCER", true)

        } else {
            // The SMS and WhatsApp pages share this else branch. Each restores its own key set and
            // then relabels and recolors the shared views with its own resources. The lines after
            // the inner if/else run for both pages, and also when val_settings matched no page at
            // all.
            if (val_settings?.contains("from_sms_setting_page") == true) {

                tvRepeatModeHeaderSubtext.text = repeatModeLabel(
                    "from_sms_setting_page",
                    getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).getInt(
                        "PREF_SMS_REPEAT_MODE",
                        1
                    )
                )

                tvBeforeCallerNameSubtext.text = getSharedPreferences(
                    "prefs_call_name_speaker",
                    Context.MODE_PRIVATE
                ).getString("PREF_SMS_BEFORE_TEXT", getString(R.string.before_sms_text))

                tvAfterCallerNameSubtext.text = getSharedPreferences(
                    "prefs_call_name_speaker",
                    Context.MODE_PRIVATE
                ).getString("PREF_SMS_AFTER_TEXT", getString(R.string.after_thank_you))

                // The SMS name switch uses PREF_MESSAGING_NAME_ANNOUNCER rather than an
                // SMS-prefixed key. onCheckedChanged writes the same key, and the group-visibility
                // check below reads it.
                swNameSpeaker.isChecked =
                    AdRequestFactory.getBoolean(this, "PREF_MESSAGING_NAME_ANNOUNCER", true)

                swServiceSpeaker.isChecked =
                    AdRequestFactory.getBoolean(this, "PREF_SMS_SERVICE", true)

                // The content switch defaults to off, unlike the service and name switches, which
                // default to on.
                swSmsContent.isChecked =
                    AdRequestFactory.getBoolean(this, "PREF_SMS_CONTENT_ANNOUNCER", false)

                // The SMS branch leaves tvSmsContent and imgSmsContent as the layout defines them;
                // only the WhatsApp branch replaces both.
                tvCallerService.text = resources.getString(R.string.sms_service_header)
                tvCallerServiceSubtext.text = resources.getString(R.string.sms_service_subheader)
                tvCallerNameSubtext.text = resources.getString(R.string.sms_speak_sender_name_subtext)
                tvCallSettings.text = resources.getString(R.string.sms_setting)

                tvCallSettings.setTextColor(resources.getColor(R.color.sms_text_color))
                tvSpeechSettings.setTextColor(resources.getColor(R.color.sms_text_color))

                imgCallerName.setBackgroundResource(R.drawable.ic_sms_name_speaker)
                imgCallerService.setBackgroundResource(R.drawable.ic_sms_repeat)
                imgRepeatMode.setBackgroundResource(R.drawable.ic_repeat_mode_sms)
                imgBeforeCallerName.setBackgroundResource(R.drawable.ic_sms_before)
                imgAfterCallerName.setBackgroundResource(R.drawable.ic_sms_after)

            } else if (val_settings?.contains("from_whatsapp_setting_page") == true) {

                tvRepeatModeHeaderSubtext.text = repeatModeLabel(
                    "from_whatsapp_setting_page",
                    getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).getInt(
                        "PREF_WA_REPEAT_MODE",
                        1
                    )
                )

                tvBeforeCallerNameSubtext.text = getSharedPreferences(
                    "prefs_call_name_speaker",
                    Context.MODE_PRIVATE
                ).getString("PREF_WA_BEFORE_TEXT", getString(R.string.before_wa_text))

                tvAfterCallerNameSubtext.text = getSharedPreferences(
                    "prefs_call_name_speaker",
                    Context.MODE_PRIVATE
                ).getString("PREF_WA_AFTER_TEXT", getString(R.string.after_thank_you))

                swServiceSpeaker.isChecked =
                    AdRequestFactory.getBoolean(this, "PREF_WA_SERVICE", true)

                // The WhatsApp name key is spelled PREF_WHATSAPPS_NAME_ANNOUNCER here, in
                // onCheckedChanged and in the visibility check below. All three places must use
                // the same spelling.
                swNameSpeaker.isChecked =
                    AdRequestFactory.getBoolean(this, "PREF_WHATSAPPS_NAME_ANNOUNCER", true)

                swSmsContent.isChecked =
                    AdRequestFactory.getBoolean(this, "PREF_WA_CONTENT_ANNOUNCER", false)

                tvCallerService.text = resources.getString(R.string.wa_service_header)
                tvCallerServiceSubtext.text = resources.getString(R.string.wa_service_subheader)
                tvCallSettings.text = resources.getString(R.string.wa_settings)
                tvSmsContent.text = resources.getString(R.string.wa_read_content)
                tvSmsContentSubtext.text = resources.getString(R.string.wa_read_subtext)
                tvCallerNameSubtext.text = resources.getString(R.string.wa_speak_sender_name_subtext)

                tvCallSettings.setTextColor(resources.getColor(R.color.wa_text_color))
                tvSpeechSettings.setTextColor(resources.getColor(R.color.wa_text_color))

                imgCallerName.setBackgroundResource(R.drawable.ic_wa_name_speaker)
                imgCallerService.setBackgroundResource(R.drawable.ic_wa_repeat)
                imgRepeatMode.setBackgroundResource(R.drawable.ic_repeat_mode_wa)
                imgBeforeCallerName.setBackgroundResource(R.drawable.ic_wa_before)
                imgAfterCallerName.setBackgroundResource(R.drawable.ic_wa_after)
                imgSmsContent.setBackgroundResource(R.drawable.ic_wa_contemt)

            }

            // Reads both the SMS and the WhatsApp name-announcer flags whatever the page, so on
            // either page the group appears if at least one flag is on; both default to true.
            // Example: SMS flag false and WhatsApp flag never written gives false || true, so the
            // group shows.
            if (AdRequestFactory.getBoolean(
                    this,
                    "PREF_MESSAGING_NAME_ANNOUNCER",
                    true
                ) || AdRequestFactory.getBoolean(this, "PREF_WHATSAPPS_NAME_ANNOUNCER", true)
            )
                rlMainSms.visibility = View.VISIBLE

            // These headers use the SMS strings on both messaging pages, because they run in the
            // else of the call check rather than inside a page branch.
            tvCallerName.text = resources.getString(R.string.sms_speak_sender_name)
            tvBeforeCallerNameHeader.text = resources.getString(R.string.sms_before_sender_name)
            tvAfterCallerNameHeader.text = resources.getString(R.string.sms_after_sender_name)
        }
        (findViewById<View>(R.id.adsbanner) as LinearLayout).addView(
            Analytics.getInstance().getBannerView(this)
        )
        (findViewById<View>(R.id.adsnative) as LinearLayout).addView(
            Analytics.getInstance().getNativeAdView(this)
        )
    }


    /**
     * Runs on user toggles and on the restoring isChecked writes in loadData. It branches by
     * switch id and then by page, logs a per-page analytics event and stores isChecked under that
     * page's key. The else arms write the call keys without logging.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        when (buttonView.id) {
            swNameSpeaker.id -> {
                when (val_settings) {
                    "from_setting_page" -> {
                        AnalyticsLogger.logEvent(
                            this,
                            "AN_FIREBASE_CALL_CALLER_NAME_SPEAKER_SWITCH"
                        )
                        AdRequestFactory.putBoolean(
                            this,
                            "PREF_CALL_NAME_ANNOUNCER",
                            isChecked
                        )
                    }
                    "from_whatsapp_setting_page" -> {
                        AnalyticsLogger.logEvent(
                            this,
                            "AN_FIREBASE_WA_CALLER_NAME_SPEAKER_SWITCH"
                        )
                        AdRequestFactory.putBoolean(
                            this,
                            "PREF_WHATSAPPS_NAME_ANNOUNCER",
                            isChecked
                        )
                    }
                    "from_sms_setting_page" -> {
                        AnalyticsLogger.logEvent(
                            this,
                            "AN_FIREBASE_SMS_CALLER_NAME_SPEAKER_SWITCH"
                        )
                        AdRequestFactory.putBoolean(
                            this,
                            "PREF_MESSAGING_NAME_ANNOUNCER",
                            isChecked
                        )
                    }
                    else -> AdRequestFactory.putBoolean(this, "PREF_CALL_NAME_ANNOUNCER", isChecked)
                }
            }
            // Content switch: only the WhatsApp and SMS pages have their own keys here.
            swSmsContent.id -> {
                when (val_settings) {

                    "from_whatsapp_setting_page" -> {
                        AnalyticsLogger.logEvent(
                            this,
                            "AN_FIREBASE_WA_READ_CONTENT_SWITCH"
                        )
                        AdRequestFactory.putBoolean(
                            this,
                            "PREF_WA_CONTENT_ANNOUNCER",
                            isChecked
                        )
                    }
                    "from_sms_setting_page" -> {
                        AnalyticsLogger.logEvent(
                            this,
                            "AN_FIREBASE_SMS_READ_CONTENT_SWITCH"
                        )
                        AdRequestFactory.putBoolean(
                            this,
                            "PREF_SMS_CONTENT_ANNOUNCER",
                            isChecked
                        )
                    }
                    // Any other page falls back to the call name key
                    else -> AdRequestFactory.putBoolean(this, "PREF_CALL_NAME_ANNOUNCER", isChecked)

                }

            }
            swServiceSpeaker.id -> {
                // The when yields the key as its value. Each page arm logs its event before
                // returning the key, and the else arm returns the call key without logging.
                val pref = when (val_settings) {
                    "from_setting_page" -> {
                        AnalyticsLogger.logEvent(this, "AN_FIREBASE_CALL_ANNOUNCE_SERVICE")
                        "PREF_CALL_SERVICE"
                    }

                    "from_whatsapp_setting_page" -> {
                        AnalyticsLogger.logEvent(this, "AN_FIREBASE_WA_ANNOUNCE_SERVICE")
                        "PREF_WA_SERVICE"
                    }

                    "from_sms_setting_page" -> {
                        AnalyticsLogger.logEvent(this, "AN_FIREBASE_SMS_ANNOUNCE_SERVICE")
                        "PREF_SMS_SERVICE"
                    }

                    else -> "PREF_CALL_SERVICE"
                }

                AdRequestFactory.putBoolean(this, pref, isChecked)

                // On API 28 and up, TtsService should run while at least one of the three service
                // flags is on, and keys never written count as on. Example: turning calls off
                // while SMS and WhatsApp were never toggled reads false, true, true, so the
                // service is started; only all three false stops it. Below API 28 the flag is
                // stored and nothing is started or stopped here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (!(AdRequestFactory.getBoolean(this, "PREF_CALL_SERVICE", true) || AdRequestFactory.getBoolean(
                            this, "PREF_SMS_SERVICE", true
                        ) || AdRequestFactory.getBoolean(
                            this,
                            "PREF_WA_SERVICE",
                            true
                        ))
                    ) {
                        stopService(
                            Intent(
                                this,
                                TtsService::class.java
                            )
                        )
                    } else {
                        // startTtsService is inherited rather than defined here. It is called on
                        // every toggle that leaves any flag on, not only when the first flag turns
                        // on.
                        startTtsService(this)
                    }
                }

            }
        }
    }

    /**
     * Dispatches every click by view id. Each row opens a dialog set up for the current page,
     * except the test row, which speaks a sample phrase directly.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rl_test_tts -> {
                // Sets the music stream to the stored level (default 10) before speaking. Flag 0
                // means no volume UI and no sound. The level is passed unchanged, and nothing in
                // this class restores the previous volume.
                val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).getInt(
                        "PREF_SETTING_SET_VOLUME",
                        10
                    ),
                    0
                )

                var before: String? = null
                var unkownName: String? = null
                var after: String? = null
                // Reads the same before, unknown-name and after keys, with the same defaults, that
                // the edit dialogs write, so the test reflects the texts currently saved for this
                // page.
                when (val_settings) {

                    "from_setting_page" -> {
                        before = getSharedPreferences(
                            "prefs_call_name_speaker",
                            Context.MODE_PRIVATE
                        ).getString("PREF_CALL_BEFORE_TEXT", getString(R.string.before_call_text))
                        // The UNKOWN spelling matches the keys passed by the rl_main_caller
                        // editors below. Both places must change together.
                        unkownName = getSharedPreferences(
                            "prefs_call_name_speaker",
                            Context.MODE_PRIVATE
                        ).getString("PREF_CALL_UNKOWN_NAME", getString(R.string.txt_somebody))
                        after = getSharedPreferences(
                            "prefs_call_name_speaker",
                            Context.MODE_PRIVATE
                        ).getString("PREF_CALL_AFTER_TEXT", getString(R.string.after_thank_you))

                    }
                    "from_whatsapp_setting_page" -> {
                        before = getSharedPreferences(
                            "prefs_call_name_speaker",
                            Context.MODE_PRIVATE
                        ).getString("PREF_WA_BEFORE_TEXT", getString(R.string.before_wa_text))
                        unkownName = getSharedPreferences(
                            "prefs_call_name_speaker",
                            Context.MODE_PRIVATE
                        ).getString("PREF_WA_UNKOWN_NAME", getString(R.string.txt_somebody))
                        after = getSharedPreferences(
                            "prefs_call_name_speaker",
                            Context.MODE_PRIVATE
                        ).getString("PREF_WA_AFTER_TEXT", getString(R.string.after_thank_you))

                    }
                    "from_sms_setting_page" -> {
                        before = getSharedPreferences(
                            "prefs_call_name_speaker",
                            Context.MODE_PRIVATE
                        ).getString("PREF_SMS_BEFORE_TEXT", getString(R.string.before_sms_text))
                        unkownName = getSharedPreferences(
                            "prefs_call_name_speaker",
                            Context.MODE_PRIVATE
                        ).getString("PREF_SMS_UNKOWN_NAME", getString(R.string.txt_somebody))
                        after = getSharedPreferences(
                            "prefs_call_name_speaker",
                            Context.MODE_PRIVATE
                        ).getString("PREF_SMS_AFTER_TEXT", getString(R.string.after_thank_you))


                    }
                }
                // The phrase goes into a Ref.ObjectRef holder that is handed to TtsInitListener.
                // TextToSpeech initialises asynchronously and reports to that listener's onInit,
                // so nothing is spoken on this line. Example: before A, name B and after C give "A
                // B C", with two spaces after the first part.
                val testTextToSpeak = ObjectRef<String>()
                testTextToSpeak.element = "$before  $unkownName $after"
                // The third argument asks for the engine with package name com.google.android.tts.
                // The new instance replaces whatever textToSpeech held before.
                textToSpeech = TextToSpeech(
                    this,
                    TtsInitListener(
                        this,
                        testTextToSpeak
                    ), "com.google.android.tts"
                )

            }
            // Unknown-name editor: type is empty, so saving or cancelling refreshes neither
            // subtext. In this class, the value is read back only by the test-speech branch.
            R.id.rl_main_caller -> {
                if (val_settings?.contains("from_setting_page") == true) {
                    val defaultText = getString(R.string.txt_somebody)
                    showTextEditDialog(
                        "",
                        "PREF_CALL_UNKOWN_NAME",
                        defaultText,
                        R.string.unkown_number_title,
                        R.drawable.round_bg_blue_border,
                        R.color.call_color
                    )
                } else if (val_settings?.contains("from_sms_setting_page") == true) {
                    val defaultText = getString(R.string.txt_somebody)
                    showTextEditDialog(
                        "",
                        "PREF_SMS_UNKOWN_NAME",
                        defaultText,
                        R.string.unkown_number_title,
                        R.drawable.round_bg_sms_border,
                        R.color.sms_color
                    )
                } else if (val_settings?.contains("from_whatsapp_setting_page") == true) {
                    val defaultText = getString(R.string.txt_somebody)
                    showTextEditDialog(
                        "",
                        "PREF_WA_UNKOWN_NAME",
                        defaultText,
                        R.string.unkown_number_title,
                        R.drawable.round_bg_wa_border,
                        R.color.wa_color
                    )
                }
            }
            // Before-text editor: type "Before" makes save and cancel refresh
            // tvBeforeCallerNameSubtext. Each page passes its own key, default text, border
            // drawable and accent color.
            R.id.cv_before_caller_name_cardview -> {
                if (val_settings?.contains("from_setting_page") == true) {
                    val defaultText = getString(R.string.before_call_text)
                    showTextEditDialog(
                        "Before",
                        "PREF_CALL_BEFORE_TEXT",
                        defaultText,
                        R.string.text_announce_befor,
                        R.drawable.round_bg_blue_border,
                        R.color.call_color
                    )
                } else if (val_settings?.contains("from_sms_setting_page") == true) {
                    val defaultText = getString(R.string.before_sms_text)
                    showTextEditDialog(
                        "Before",
                        "PREF_SMS_BEFORE_TEXT",
                        defaultText,
                        R.string.text_announce_befor,
                        R.drawable.round_bg_sms_border,
                        R.color.sms_color
                    )
                } else if (val_settings?.contains("from_whatsapp_setting_page") == true) {
                    val defaultText = getString(R.string.before_wa_text)
                    showTextEditDialog(
                        "Before",
                        "PREF_WA_BEFORE_TEXT",
                        defaultText,
                        R.string.text_announce_befor,
                        R.drawable.round_bg_wa_border,
                        R.color.wa_color
                    )
                }
            }
            // After-text editor: the same pattern with type "After". All three pages use the same
            // after_thank_you default.
            R.id.cv_after_caller_name_cardview -> {
                if (val_settings?.contains("from_setting_page") == true) {
                    val defaultText = getString(R.string.after_thank_you)
                    showTextEditDialog(
                        "After",
                        "PREF_CALL_AFTER_TEXT",
                        defaultText,
                        R.string.text_announce_after,
                        R.drawable.round_bg_blue_border,
                        R.color.call_color
                    )
                } else if (val_settings?.contains("from_sms_setting_page") == true) {
                    val defaultText = getString(R.string.after_thank_you)
                    showTextEditDialog(
                        "After",
                        "PREF_SMS_AFTER_TEXT",
                        defaultText,
                        R.string.text_announce_after,
                        R.drawable.round_bg_sms_border,
                        R.color.sms_color
                    )
                } else if (val_settings?.contains("from_whatsapp_setting_page") == true) {
                    val defaultText = getString(R.string.after_thank_you)
                    showTextEditDialog(
                        "After",
                        "PREF_WA_AFTER_TEXT",
                        defaultText,
                        R.string.text_announce_after,
                        R.drawable.round_bg_wa_border,
                        R.color.wa_color
                    )
                }
            }
            // Passes the stored mode (default 1) as repeatModePreference and the literal 1 as
            // repeatMode. When the stored mode is 1, selectRepeatMode writes that repeatMode back.
            R.id.cv_repeat_mode_cardview -> {
                if (val_settings?.contains("from_setting_page") == true) {

                    AnalyticsLogger.logEvent(this, "AN_FIREBASE_CALL_REPEAT_MODE")
                    showRepeatModeDialog(
                        "from_setting_page",
                        getSharedPreferences(
                            "prefs_call_name_speaker",
                            Context.MODE_PRIVATE
                        ).getInt("PREF_CALL_REPEAT_MODE", 1),
                        "PREF_CALL_REPEAT_MODE",
                        1,
                        R.drawable.round_bg_repeat_mode_callselect,
                        R.color.call_color
                    )
                } else if (val_settings?.contains("from_sms_setting_page") == true) {
                    AnalyticsLogger.logEvent(this, "AN_FIREBASE_SMS_REPEAT_MODE")
                    showRepeatModeDialog(
                        "from_sms_setting_page",
                        getSharedPreferences(
                            "prefs_call_name_speaker",
                            Context.MODE_PRIVATE
                        ).getInt("PREF_SMS_REPEAT_MODE", 1),
                        "PREF_SMS_REPEAT_MODE",
                        1,
                        R.drawable.round_bg_repeat_mode_sms_select,
                        R.color.sms_color
                    )
                } else if (val_settings?.contains("from_whatsapp_setting_page") == true) {
                    AnalyticsLogger.logEvent(this, "AN_FIREBASE_WA_REPEAT_MODE")
                    showRepeatModeDialog(
                        "from_whatsapp_setting_page",
                        getSharedPreferences(
                            "prefs_call_name_speaker",
                            Context.MODE_PRIVATE
                        ).getInt("PREF_WA_REPEAT_MODE", 1),
                        "PREF_WA_REPEAT_MODE",
                        1,
                        R.drawable.round_bg_repeat_mode_wa_select,
                        R.color.wa_color
                    )
                }
            }
        }
    }


    /**
     * The up arrow finishes the activity. super is still called for every item, including home,
     * and its result is what this method returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a text editor for one string preference. prefBeforeCallerText is the key being
     * edited, whatever its name says. type "Before" or "After" chooses which subtext is refreshed
     * on close, and any other value refreshes none. llStroke and selectedColor only style the
     * border and the save label.
     */
    fun showTextEditDialog(
        type: String,
        prefBeforeCallerText: String,
        defaultText: String,
        headingText: Int,
        llStroke: Int,
        selectedColor: Int
    ) {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        // Inflated with a null parent because the dialog supplies the container once setView is
        // called.
        val dialogView = inflater.inflate(R.layout.custom_dialog, null)
        val etUnkownNumberText = dialogView
            .findViewById<EditText>(R.id.tv_unkown_number_text)
        val tvSave = dialogView.findViewById<TextView>(R.id.btn_save)
        val tvCancel = dialogView.findViewById<View>(R.id.btn_cancel)
        val tvHeading = dialogView.findViewById<TextView>(R.id.txt_header)
        val llRoundBorder = dialogView.findViewById<LinearLayout>(R.id.tv_border_text)

        etUnkownNumberText.setText(
            getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).getString(
                prefBeforeCallerText,
                defaultText
            )
        )
        // Puts the cursor after the prefilled text, so typing appends to it.
        etUnkownNumberText.setSelection(etUnkownNumberText.text.length)
        tvHeading.text = resources.getString(headingText)
        llRoundBorder.setBackgroundResource(llStroke)
        tvSave.setTextColor(resources.getColor(selectedColor))
        dialogBuilder.setView(dialogView)
        etUnkownNumberText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Only warns: once the field holds 60 or more characters, every further change shows
            // the limit toast again. This listener neither trims nor rejects input.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (etUnkownNumberText.text.length >= 60) showToast(resources.getString(R.string.limit_exceed))
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // The dialog is created before the save and cancel listeners are attached because both of
        // them capture alertDialog in order to dismiss it.
        val alertDialog = dialogBuilder.create()
        tvSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val text = etUnkownNumberText.text.toString()
                // An empty field stores defaultText instead, so clearing the field resets the
                // text. Only a zero-length string counts as empty; a field holding just spaces is
                // stored as spaces.
                if (text.isEmpty()) {
                    AdRequestFactory.putString(
                        this@SettingsActivity,
                        prefBeforeCallerText,
                        defaultText
                    )
                } else {
                    AdRequestFactory.putString(this@SettingsActivity, prefBeforeCallerText, text)
                }
                // After dismissing, the subtext is re-read from prefs_call_name_speaker rather
                // than taken from the field.
                alertDialog.dismiss()
                if (type == "Before") tvBeforeCallerNameSubtext.text =
                    getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).getString(
                        prefBeforeCallerText,
                        defaultText
                    ) else if (type == "After") tvAfterCallerNameSubtext.text =
                    getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).getString(
                        prefBeforeCallerText,
                        defaultText
                    )
            }
        })
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Cancel leaves the stored text as it was.
                alertDialog.dismiss()
                // Cancel also re-reads the stored value, so a subtext picked by type shows
                // whatever was last stored under the key.
                if (type == "Before") tvBeforeCallerNameSubtext.text =
                    getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).getString(
                        prefBeforeCallerText,
                        defaultText
                    ) else if (type == "After") tvAfterCallerNameSubtext.text =
                    getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).getString(
                        prefBeforeCallerText,
                        defaultText
                    )
            }
        })
        alertDialog.show()
    }

    /**
     * Builds the repeat-mode chooser with three rows. repeatModePreference is the stored mode read
     * by the caller, and prefCallRepeatMode is the key that selectRepeatMode writes. repeatMode is
     * what selectRepeatMode stores when the one-time row is current. backgroundSelect and
     * selectedColor style the highlighted row and the save label.
     */
    fun showRepeatModeDialog(
        pageType: String,
        repeatModePreference: Int,
        prefCallRepeatMode: String?,
        repeatMode: Int,
        backgroundSelect: Int,
        selectedColor: Int

    ) {
        val dialogBuilder = AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.custom_dialog_repeat_mode, null)
        val tvSave = dialogView.findViewById<TextView>(R.id.btn_save)
        val tvCancel = dialogView.findViewById<View>(R.id.btn_cancel)
        val continuousMode = dialogView.findViewById<RelativeLayout>(R.id.rl_continous)
        val oneTimes = dialogView.findViewById<RelativeLayout>(R.id.rl_1_times)
        val twoTimes = dialogView.findViewById<RelativeLayout>(R.id.rl_2_times)
        val continuousModeText = dialogView.findViewById<TextView>(R.id.tv_continuous)
        val oneTimeText = dialogView.findViewById<TextView>(R.id.tv_1_times)
        val twoTimesText = dialogView.findViewById<TextView>(R.id.tv_2_times)

        println("repeat mode for smsm111..." + repeatModePreference + "  " + backgroundSelect)

        // On the SMS and WhatsApp pages the first row means three times rather than continuous, so
        // only its label changes here. Its stored value is decided in selectRepeatMode.
        if (pageType == "from_whatsapp_setting_page" || pageType == "from_sms_setting_page") {
            continuousModeText.text = resources.getString(R.string.repeat_3_times)
        }

        tvSave.setTextColor(resources.getColor(selectedColor))
        dialogBuilder.setView(dialogView)

        // Highlights the row for the stored mode before the dialog is shown. As a side effect, it
        // also writes the normalised mode back to storage.
        selectRepeatMode(
            pageType, repeatModePreference, prefCallRepeatMode, repeatMode, backgroundSelect,
            continuousMode, oneTimes, twoTimes, continuousModeText, oneTimeText, twoTimesText
        )


        // Each row gets its own listener with a fixed index: 0 for the continuous/three-times row,
        // 1 for one time and 2 for two times. All three also get the same page, key and all six
        // row and text views.
        continuousMode.setOnClickListener(
            SettingsActivityClickListener(
                0, repeatMode,
                backgroundSelect,
                this, pageType,
                prefCallRepeatMode,
                continuousMode,
                oneTimes,
                twoTimes,
                continuousModeText,
                oneTimeText,
                twoTimesText
            )
        )
        oneTimes.setOnClickListener(
            SettingsActivityClickListener(
                1, repeatMode,
                backgroundSelect,
                this, pageType,
                prefCallRepeatMode,
                continuousMode,
                oneTimes,
                twoTimes,
                continuousModeText,
                oneTimeText,
                twoTimesText
            )
        )
        twoTimes.setOnClickListener(
            SettingsActivityClickListener(
                2, repeatMode, backgroundSelect,
                this, pageType,
                prefCallRepeatMode,
                continuousMode,
                oneTimes, twoTimes,
                continuousModeText,
                oneTimeText,
                twoTimesText
            )
        )
        // Created after the row listeners but before save and cancel, which both take alertDialog.
        // Save gets a dismiss listener. Cancel gets the mode that was read when the dialog opened,
        // together with the views and the dialog.
        val alertDialog = dialogBuilder.create()
        tvSave.setOnClickListener(DismissClickListener(alertDialog))
        tvCancel.setOnClickListener(
            RepeatModeClickListener(
                this, pageType, repeatModePreference,
                prefCallRepeatMode, repeatMode,
                backgroundSelect,
                continuousMode,
                oneTimes,
                twoTimes,
                continuousModeText,
                oneTimeText,
                twoTimesText,
                alertDialog
            )
        )
        alertDialog.show()
    }

    /**
     * Maps a mode to a highlighted row, stores the mode under prefCallRepeatMode and updates the
     * screen subtext. 1 highlights one time and stores repeatMode; 2 highlights two times and
     * stores 2. 3 or 4 highlights the first row and stores 4 on the call page or 3 on the others.
     * Any other value matches no branch, so nothing is stored or highlighted and the subtext
     * becomes empty.
     */
    fun selectRepeatMode(
        pageType: String,
        repeatModePrefrence: Int,
        prefCallRepeatMode: String?,
        repeatMode: Int,
        backgroundSelect: Int,
        continuousPlace: RelativeLayout,
        oneTimesPlace: RelativeLayout,
        twoTimesPlace: RelativeLayout,
        textContinuous: TextView,
        oneTimes: TextView,
        twoTimes: TextView
    ) {

        println("repeat mode for smsm2222..." + repeatModePrefrence + "  " + backgroundSelect)

        if (repeatModePrefrence == 1) {
            // Stores the caller's repeatMode rather than the literal 1; each showRepeatModeDialog
            // call in this class passes 1.
            AdRequestFactory.putInt(this, prefCallRepeatMode, repeatMode)
            continuousPlace.setBackgroundResource(R.drawable.round_bg_repeat_mode_unselct)
            oneTimesPlace.setBackgroundResource(backgroundSelect)
            twoTimesPlace.setBackgroundResource(R.drawable.round_bg_repeat_mode_unselct)
            textContinuous.setTextColor(
                resources.getColor(R.color.dash_text_color)
            )
            oneTimes.setTextColor(resources.getColor(R.color.white))
            twoTimes.setTextColor(
                resources.getColor(R.color.dash_text_color)
            )
        }
        if (repeatModePrefrence == 2) {
            AdRequestFactory.putInt(this, prefCallRepeatMode, 2)
            continuousPlace.setBackgroundResource(R.drawable.round_bg_repeat_mode_unselct)
            oneTimesPlace.setBackgroundResource(R.drawable.round_bg_repeat_mode_unselct)
            twoTimesPlace.setBackgroundResource(backgroundSelect)
            textContinuous.setTextColor(
                resources.getColor(R.color.dash_text_color)
            )
            oneTimes.setTextColor(
                resources.getColor(R.color.dash_text_color)
            )
            twoTimes.setTextColor(resources.getColor(R.color.white))
        }
        // 4 is continuous for calls, 3 is three times for SMS and WhatsApp
        if (repeatModePrefrence == 4 || repeatModePrefrence == 3) {
            // Normalises the first-row value for each page. Example: on the call page a stored 3
            // falls into this branch and is rewritten as 4, and on the SMS page a stored 4 is
            // rewritten as 3. An unknown pageType stores nothing but still highlights the row.
            if (pageType == "from_setting_page") {
                AdRequestFactory.putInt(
                    this,
                    prefCallRepeatMode,
                    4
                )
            } else if (pageType == "from_whatsapp_setting_page") {
                AdRequestFactory.putInt(
                    this,
                    prefCallRepeatMode,
                    3
                )
            } else if (pageType == "from_sms_setting_page") {
                AdRequestFactory.putInt(
                    this,
                    prefCallRepeatMode,
                    3
                )
            }

            // The highlighted row uses the page-specific backgroundSelect drawable with white
            // text. The other rows get the shared unselected drawable and dash_text_color.
            continuousPlace.setBackgroundResource(backgroundSelect)
            oneTimesPlace.setBackgroundResource(R.drawable.round_bg_repeat_mode_unselct)
            twoTimesPlace.setBackgroundResource(R.drawable.round_bg_repeat_mode_unselct)
            textContinuous.setTextColor(resources.getColor(R.color.white))
            oneTimes.setTextColor(
                resources.getColor(R.color.dash_text_color)
            )
            twoTimes.setTextColor(
                resources.getColor(R.color.dash_text_color)
            )
        }

        // The label is built from the incoming value, not from the value just stored. Example: the
        // SMS page with incoming 3 shows the three-times label.
        tvRepeatModeHeaderSubtext.text = repeatModeLabel(pageType, repeatModePrefrence)
    }

    /**
     * Returns the display string for a page and mode. The call page knows 1, 2 and 4, and the SMS
     * and WhatsApp pages know 1, 2 and 3. Example: ("from_setting_page", 3) matches no inner arm
     * and returns an empty string.
     */
    fun repeatModeLabel(pageType: String, repeatMode: Int): String {

        println("repeat mode for smsm..." + repeatMode + "  " + pageType)

        when (pageType) {
            "from_setting_page" -> when (repeatMode) {
                1 -> return getString(R.string.repeat_1_times)
                2 -> return getString(R.string.repeat_2_times)
                4 -> return getString(R.string.repeat_continous)
            }
            "from_whatsapp_setting_page" -> when (repeatMode) {
                1 -> return getString(R.string.repeat_1_times)
                2 -> return getString(R.string.repeat_2_times)
                3 -> return getString(R.string.repeat_3_times)
            }
            "from_sms_setting_page" -> when (repeatMode) {
                1 -> return getString(R.string.repeat_1_times)
                2 -> return getString(R.string.repeat_2_times)
                3 -> return getString(R.string.repeat_3_times)
            }
        }

        // Reached when no inner when returned, which includes any unknown pageType.
        return ""
    }

}
