/*
 * Home screen whose six tappable views each log an analytics event, open a contact, app-setting,
 * more or settings screen, and then request a full-screen ad through Analytics. onViewCreated
 * binds these views to this fragment as their click listener. On a fresh creation it also reads
 * the host activity's "click_value" intent extra and, if it is a known value, logs the matching
 * event and opens the same screen as the matching tap. Last, it queues a native ad view to be
 * added into the layout's ad container.
 */
package app.contacts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import app.ads2.AnalyticsLogger
import app.base.BaseFragment
import app.engine.Analytics
import com.ralrovo.speakcallername.R
import com.ralrovo.speakcallername.activity.AppSetting
import com.ralrovo.speakcallername.activity.ManageContact
import com.ralrovo.speakcallername.activity.MoreActivity
import com.ralrovo.speakcallername.activity.SettingsActivity

class HomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * The six views below stay null until onViewCreated looks them up, and all of them route their
     * clicks to onClick.
     */
    private var manageContactsCard: CardView? = null
    private var moreCard: CardView? = null
    private var manageSettingsCard: CardView? = null
    private var callSettingLayout: RelativeLayout? = null
    private var smsSettingLayout: RelativeLayout? = null
    private var whatsappLayout: RelativeLayout? = null

    /**
     * The page name travels under the fixed extra key "from_setting_page"; for example, the call
     * setting passes "from_setting_page" as both key and value.
     */
    fun openSettingsPage(page: String) {
        activity?.startActivity(Intent(context, SettingsActivity::class.java).putExtra("from_setting_page", page))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_home, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nullable casts accept a missing id, but the !! calls that follow throw
        // NullPointerException unless the layout holds all six views.
        manageContactsCard = view.findViewById(R.id.rl_manage_cntcts_cardview) as CardView?
        moreCard = view.findViewById(R.id.rl_more_cardview) as CardView?
        manageSettingsCard = view.findViewById(R.id.rl_manage_setting_cardview) as CardView?
        callSettingLayout = view.findViewById(R.id.rl_call) as RelativeLayout?
        smsSettingLayout = view.findViewById(R.id.rl_sms) as RelativeLayout?
        whatsappLayout = view.findViewById(R.id.rl_whatsapp) as RelativeLayout?
        manageContactsCard!!.setOnClickListener(this)
        manageSettingsCard!!.setOnClickListener(this)
        moreCard!!.setOnClickListener(this)
        callSettingLayout!!.setOnClickListener(this)
        whatsappLayout!!.setOnClickListener(this)
        smsSettingLayout!!.setOnClickListener(this)
        // Opened from a notification: log it and go to the requested page
        val clickTypeNotification: String?
        val prevValueNotification: String?
        val dataIntentNotification = activity!!.intent
        clickTypeNotification = dataIntentNotification.getStringExtra("click_type")
        // Only click_value drives the branches below. A value outside the five known strings
        // leaves analyticsTitle null and matches no navigation branch, so nothing is logged or
        // opened.
        prevValueNotification = dataIntentNotification.getStringExtra("click_value")
        var analyticsTitle: String? = null
        if (prevValueNotification != null) {
            when (prevValueNotification) {
                "DL_MANAGE_CONTACT" -> analyticsTitle = "AN_FIREBASE_MANAGE_CNTCT_NOTIFICATION"
                "DL_APP_SETTING_PAGE" -> analyticsTitle = "AN_FIREBASE_APP_SETTING_NOTIFICATION"
                "DL_CALL_TTS_SETTING" -> analyticsTitle = "AN_FIREBASE_CALL_SETTING_NOTIFICATION"
                "DL_SMS_TTS_SETTING" -> analyticsTitle = "AN_FIREBASE_SMS_SETTING_NOTIFICATION"
                "DL_WHATSAPP_TTS_SETTING" -> analyticsTitle = "AN_FIREBASE_WHATSAPP_SETTING_NOTIFICATION"
            }
        }
        // A restored state skips this, so a view re-made after rotation or a process restart does
        // not repeat this logging and navigation. The extra stays: CallingMapperRunnable reads it later.
        if (prevValueNotification != null && savedInstanceState == null) {
            // The event is logged only when click_value mapped to a title; it is logged before the
            // navigation starts.
            analyticsTitle?.let { AnalyticsLogger.logEvent(activity, it) }
            when (prevValueNotification) {
                "DL_MANAGE_CONTACT" -> {
                    // The guard skips navigation when the fragment has no host activity; the
                    // Intent is built from context.
                    if (activity != null) {
                        activity!!.startActivity(Intent(context, ManageContact::class.java))
                    }
                }
                "DL_APP_SETTING_PAGE" -> {
                    if (activity != null) {
                        activity!!.startActivity(Intent(context, AppSetting::class.java))
                    }
                }
                "DL_CALL_TTS_SETTING" -> {
                    // These three settings pages share openSettingsPage and differ only in the
                    // page value, so they match the rl_call, rl_sms and rl_whatsapp taps.
                    openSettingsPage("from_setting_page")
                }
                "DL_SMS_TTS_SETTING" -> {
                    openSettingsPage("from_sms_setting_page")
                }
                "DL_WHATSAPP_TTS_SETTING" -> {
                    openSettingsPage("from_whatsapp_setting_page")
                }
            }
        }
        // A non-null cast, so a layout without adsnative throws here before any ad is requested.
        val adsNative = view.findViewById(R.id.adsnative) as LinearLayout
        // Handler() binds to the looper of the calling thread, the main thread during
        // onViewCreated. post defers adding the ad view until this callback has returned.
        Handler().post {
            adsNative?.addView(Analytics.getInstance().getNativeAdView(activity))
        }
    }

    override fun onClick(view: View?) {
        // Any view id not listed below falls through and does nothing; a null view throws at the
        // !!.
        when (view!!.id) {
            R.id.rl_manage_cntcts_cardview -> {
                AnalyticsLogger.logEvent(activity, "AN_FIREBASE_MANAGE_CONTACT")
                if (activity != null) {
                    activity!!.startActivity(Intent(context, ManageContact::class.java))
                }
                // Every branch follows the same order: log the event, start the screen, then call
                // showFullAds with false.
                Analytics.getInstance().showFullAds(activity, false)
            }
            R.id.rl_manage_setting_cardview -> {
                AnalyticsLogger.logEvent(activity, "AN_FIREBASE_APP_SETTING")
                if (activity != null) {
                    activity!!.startActivity(Intent(context, AppSetting::class.java))
                }
                Analytics.getInstance().showFullAds(activity, false)
            }
            R.id.rl_more_cardview -> {
                AnalyticsLogger.logEvent(activity, "AN_FIREBASE_MORE_PAGE")
                if (activity != null) {
                    activity!!.startActivity(Intent(context, MoreActivity::class.java))
                }
                Analytics.getInstance().showFullAds(activity, false)
            }
            R.id.rl_call -> {
                AnalyticsLogger.logEvent(activity, "AN_FIREBASE_CALL_SETTING")
                openSettingsPage("from_setting_page")
                Analytics.getInstance().showFullAds(activity, false)
            }
            R.id.rl_whatsapp -> {
                AnalyticsLogger.logEvent(activity, "AN_FIREBASE_WHATSAPP_SETTING")
                openSettingsPage("from_whatsapp_setting_page")
                Analytics.getInstance().showFullAds(activity, false)
            }
            R.id.rl_sms -> {
                AnalyticsLogger.logEvent(activity, "AN_FIREBASE_SMS_SETTING")
                openSettingsPage("from_sms_setting_page")
                Analytics.getInstance().showFullAds(activity, false)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun release() {

    }
}
