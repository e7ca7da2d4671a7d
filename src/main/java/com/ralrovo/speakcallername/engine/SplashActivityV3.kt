/*
 * Shows the splash screen, records launch data in the default shared preferences, starts ad
 * loading and then hands off to TransLaunchFullAdsActivity through routeToNextScreen. Three
 * triggers can lead there: a tap on startLayout on first run, the ad-cache check posted 3 s into
 * loadData, and a 6 s timeout posted only when it is not the first run. The navigated flag lets
 * only the first trigger start the next activity, and onDestroy removes whatever is still pending.
 * loadData looks views up by id, so the layout set in setupViews must already be in place.
 */
package com.ralrovo.speakcallername.engine

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.preference.PreferenceManager
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.calldorado.Calldorado
import com.calldorado.CalldoradoConditions
import com.ralrovo.speakcallername.R

import app.push.AppConfig

import java.util.HashMap

import app.common.AdRequestFactory

import app.ads3.AdCompletionListener
import app.data.PrefsStore
import app.engine.Analytics
import app.engine.CacheHandleRunnable
import app.engine.EngineHandler
import app.settings2.AdConstants

import app.base.BaseActivity2
import app.resources.IdResources
import app.ads2.AnalyticsLogger
import app.ads2.OpenLinkListener
import app.ads2.OpenSecondLinkListener


class SplashActivityV3 :BaseActivity2() {

    /**
     * Created only in the non-first-run branch of loadData, so it stays null on first run and
     * every use goes through a safe call.
     */
    private var handler: Handler?  = null
    private lateinit var contentLayout: LinearLayout
    private lateinit var startLayout: RelativeLayout
    private lateinit var splashImage: ImageView
    private lateinit var fadeInAnimation: Animation
    private lateinit var prefHelper: PrefsStore
    /**
     * Reset to false in loadData; set to true by the first routeToNextScreen call, which turns any
     * later call into a no-op.
     */
    private var navigated = false
    /**
     * Created with the activity, so it is bound to the looper of the thread that constructs the
     * activity.
     */
    private val adCheckHandler = Handler()

    // Opens the next screen only once, forwarding notification extras when present
    private fun routeToNextScreen(activity: SplashActivityV3, fromTap: Boolean) {
        if (navigated) return
        navigated = true

        val clickType = activity.intent.getStringExtra("click_type")
        val clickValue = activity.intent.getStringExtra("click_value")
        val fromCallDorado = activity.intent.getBooleanExtra("PARAM_FROM_CALL_DORADO", false)
        val callDoradoNumber = activity.intent.getStringExtra("PARAM_FROM_CALL_DORADO_NUMBER")

        // Chooses among three forms of the same launch intent. If click_type, click_value and the
        // Calldorado number are all present, all four extras are forwarded. If only type and value
        // are present, just those two are forwarded. Otherwise a plain launch is logged. The
        // Calldorado boolean is never part of the test because it defaults to false.
        if (clickType != null && clickValue != null && callDoradoNumber != null) {
            AnalyticsLogger.logEvent(activity, "AN_FIREBASE_SPLASH_FROM_NOTIFICATION")
            println("what happen..." + clickType + "  " + clickValue + "  " + fromCallDorado + "  " + callDoradoNumber + "  " + TransLaunchFullAdsActivity::class.java.toString())
            activity.startActivity(Intent(activity, TransLaunchFullAdsActivity::class.java).apply {
                // Every branch tags the intent with the launch key under the ads-type key.
                putExtra(AppConfig.getInstance().adsTypeKey, AppConfig.getInstance().launchKey)
                putExtra("click_type", clickType)
                putExtra("click_value", clickValue)
                putExtra("PARAM_FROM_CALL_DORADO_NUMBER", callDoradoNumber)
                putExtra("PARAM_FROM_CALL_DORADO", fromCallDorado)
            })
        } else if (clickType != null && clickValue != null) {
            AnalyticsLogger.logEvent(activity, "AN_FIREBASE_SPLASH_FROM_NOTIFICATION")
            println("what happen..." + clickType + "  " + clickValue + "  " + TransLaunchFullAdsActivity::class.java.toString())
            activity.startActivity(Intent(activity, TransLaunchFullAdsActivity::class.java).apply {
                putExtra(AppConfig.getInstance().adsTypeKey, AppConfig.getInstance().launchKey)
                putExtra("click_type", clickType)
                putExtra("click_value", clickValue)
            })
        } else {
            AnalyticsLogger.logEvent(activity, "AN_FIREBASE_SPLASH_LAUNCH")
            activity.startActivity(Intent(activity, TransLaunchFullAdsActivity::class.java).putExtra(AppConfig.getInstance().adsTypeKey, AppConfig.getInstance().launchKey))
        }
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        activity.finish()
    }

    /**
     * Posted only on non-first runs, 6000 ms after loadData, as a fallback if the ad check has not
     * navigated yet.
     */
    private val timeoutRunnable = Runnable {
        routeToNextScreen(this@SplashActivityV3, false)
    }


    override fun loadData() {
        // Writes false only when the app is not the default dialer; if it is the default dialer,
        // the stored flag is left unchanged.
        if(!isDefaultDialer()) AdRequestFactory.putBoolean(this, "PREF_IS_DEFAULT_DIALER", false)
        // Keeps an existing PrefsStore if loadData runs again on the same instance.
        if(!this::prefHelper.isInitialized) prefHelper = PrefsStore(this)
        navigated = false
        splashImage = findViewById<View>(R.id.imageView) as ImageView
        val adManager: Analytics = Analytics.getInstance()
        // After 3000 ms the cache check runs. When it completes on a non-first run, it navigates
        // and cancels the 6 s timeout. On first run, completion does nothing, and only the tap on
        // startLayout moves on.
        adCheckHandler.postDelayed(CacheHandleRunnable(adManager, this, object : AdCompletionListener {
            override fun onAdCompleted() {
                if (!prefHelper.isFirstRun()) {
                    routeToNextScreen(this@SplashActivityV3, false)
                    try {
                        handler?.removeCallbacks(timeoutRunnable)
                    } catch (e: Exception) {
                        println("exception splash 1 $e")
                    }
                }
            }
        }), 3000)

        val edit: SharedPreferences.Editor =
            PreferenceManager.getDefaultSharedPreferences(this).edit()
        edit.putString("SplashName", javaClass.name)
        edit.commit()
        val prefs =
            PreferenceManager.getDefaultSharedPreferences(this)
        val editor = prefs.edit()
        AdConstants(this)

        var mAppName: String
        val pm = packageManager
        val applicationInfo: ApplicationInfo? = try {
            pm.getApplicationInfo(packageName, 0)
        } catch (ignored: PackageManager.NameNotFoundException) {
            null
        }
        // Falls back to the label "Dear" when the package's own ApplicationInfo cannot be found.
        mAppName =
            (if (applicationInfo != null) pm.getApplicationLabel(applicationInfo) else "Dear").toString()


        editor.putString("_appName_3", mAppName)
        editor.commit()


        // The count is stored as a string with a default of "1". For example, the first launch
        // reads "1", stores "2" and sets AdConstants.launchCount to 1. A stored value that is not
        // numeric makes toInt throw.
        val launchCount = prefs.getString("_applaunch_count_3", "1")
        val mAppLaunchCount = "" + (launchCount!!.toInt() + 1)
        editor.putString("_applaunch_count_3", mAppLaunchCount)
        editor.commit()
        AdConstants.launchCount = launchCount.toInt()

        val adSdkInitializer = EngineHandler(this)
        adSdkInitializer.loadAds(false)
        adSdkInitializer.loadAds(true)

        fadeInAnimation =
            AnimationUtils.loadAnimation(this, R.anim.fade_in_splash)
        startLayout = findViewById<View>(R.id.layoutStart) as RelativeLayout
        contentLayout = findViewById<View>(R.id.layoutContent) as LinearLayout

        fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // No action needed on state of animation start

            }

            // Once the fade finishes, first run shows the tappable start layout and hides the
            // content. Later runs do the reverse.
            override fun onAnimationEnd(animation: Animation) {
                if (prefHelper.isFirstRun()) {
                    startLayout.visibility = View.VISIBLE
                    contentLayout.visibility = View.GONE
                } else {
                    startLayout.visibility = View.GONE
                    contentLayout.visibility = View.VISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
                // No action needed on state of animation repeat

            }
        })
        // On first run the tap accepts the Calldorado EULA and privacy-policy conditions before
        // navigating. finish() inside routeToNextScreen does not stop this method, so the
        // splash_pref write is still committed afterwards.
        startLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val attrs: HashMap<Calldorado.Condition, Boolean> = HashMap()
                attrs.put(Calldorado.Condition.EULA,true)
                attrs.put(Calldorado.Condition.PRIVACY_POLICY,true)

                CalldoradoConditions.accept(this@SplashActivityV3, attrs)
                routeToNextScreen(this@SplashActivityV3, true)
                prefHelper.editor.putBoolean("splash_pref", false)
                prefHelper.editor.commit()
            }
        })
        // First run fades in the splash image and waits for a tap. Other runs hide that image,
        // fade in the logo instead, hide the start layout and post the 6 s timeout.
        if (prefHelper.isFirstRun()) {
            splashImage.setAnimation(fadeInAnimation)
        } else {
            findViewById<View>(R.id.imageView).visibility = View.GONE
            val iconView = findViewById<View>(R.id.Logo) as ImageView
            iconView.visibility = View.VISIBLE
            iconView.animation = fadeInAnimation
            startLayout.visibility = View.GONE


            handler = Handler()
            // This local shadows the field with the instance created just above.
            val handler = handler

            handler!!.postDelayed(timeoutRunnable, 6000)
        }

        var tvTerms: TextView
        var tvPrivacy: TextView
        var bottom: LinearLayout

        val linearLayout = findViewById<View>(R.id.layout_tnc) as LinearLayout

        val termsAndPrivacyFragment = AnalyticsLogger();
        // Read once here and used only to decide whether the terms and privacy row is shown.
        var isFirstTime: Boolean = prefHelper.isFirstRun()

        bottom = linearLayout.findViewById<LinearLayout>(IdResources.bottom)
        tvTerms = linearLayout.findViewById<TextView>(IdResources.tvTerms)
        tvPrivacy = linearLayout.findViewById<TextView>(IdResources.tvPrivacy)


        tvTerms.setText(Html.fromHtml("<u>Terms of Service</u>"))
        tvPrivacy.setText(Html.fromHtml("<u>Privacy Policy</u>"))
        // INVISIBLE keeps the row's space in the layout on later runs, whereas GONE would collapse
        // it.
        if (!isFirstTime) {
            bottom.visibility = View.INVISIBLE
        } else {
            bottom.visibility = View.VISIBLE
        }

        tvTerms.setClickable(true)
        // The HTML contains only underline tags and no anchors, so a tap is handled by the click
        // listener set on the next line.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance())
        tvTerms.setOnClickListener(OpenLinkListener(termsAndPrivacyFragment, this))

        tvPrivacy.setClickable(true)
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance())
        tvPrivacy.setOnClickListener(OpenSecondLinkListener(termsAndPrivacyFragment, this))


        val llAdBanner = findViewById<LinearLayout>(R.id.adsbanner)
        // Adds the banner view from Analytics into the adsbanner container.
        llAdBanner.addView(Analytics.getInstance().getBannerView(this))
    }

    override fun onDestroy() {
        // A null token clears every pending callback and message on adCheckHandler, so the ad
        // check cannot navigate after the activity is destroyed.
        adCheckHandler.removeCallbacksAndMessages(null)
        handler?.removeCallbacks(timeoutRunnable)
        super.onDestroy()
    }

    override fun setupViews() {
        // Must run before loadData, since every findViewById there depends on this layout.
        setContentView(R.layout.activity_splash_screen)
    }
}
