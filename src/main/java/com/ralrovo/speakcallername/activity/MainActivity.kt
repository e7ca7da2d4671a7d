/*
 * Runs the app's main screen: a two-page ViewPager with home and contacts tabs, a toolbar search
 * that filters the contacts list, and the launch and exit flows around them. loadData builds the
 * views and tabs, registers in-app update listeners, checks notification-listener access, starts a
 * text-to-speech data check and asks for call permissions. handleLaunchPrompts picks at most one
 * launch prompt by launch count, loads full-screen ads, shows update dialogs and refreshes push
 * registration and topics. Back presses go through handleBackPressed, which collapses search,
 * returns to the first page or runs the exit prompt and exit-ad path. Request codes tie the flows
 * together: 101 for call permissions and overlay, 102 for the TTS check, 103 for contact
 * permission, and the update manager's own code.
 */
package com.ralrovo.speakcallername.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.provider.Telephony
import android.speech.tts.TextToSpeech
import android.telephony.TelephonyManager
import android.text.format.DateFormat
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.ui.ExitAdsActivity
import app.ui2.AppUtils
import app.ui2.ViewIds
import app.contacts2.ContactAdapter2
import app.contacts2.MainPagerAdapter
import app.base.BaseActivity2
import app.push.AppConfig
import app.contacts.ContactFragment
import app.overlay.NoopCancelListener
import app.ui2.listener.DialogClickListener
import app.ui2.DialogDismissListener
import app.overlay.MainOverlayCallback
import app.overlay.MainTabSelectedListener

import com.calldorado.Calldorado
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.messaging.FirebaseMessaging
import com.ralrovo.speakcallername.R
import com.ralrovo.speakcallername.engine.TransLaunchFullAdsActivity
import com.ralrovo.speakcallername.service.FetchAllNotificationService

import app.ads2.AnalyticsLogger
import app.common.AdRequestFactory
import app.engine.Analytics
import app.engine.CallingMapperRunnable
import app.engine.EngineHandler
import app.engine.FullAdListener
import app.engine.RatingDialogBuilder
import app.engine.ReceiverCallback
import app.engine.TopicSubscribeListener
import app.engine.TopicSubscriber
import app.engine.TopicUnsubscribeListener
import app.engine.update.InAppUpdateManager
import app.engine.update.InstallStateListener
import app.engine.update.ResumeUpdateListener
import app.engine.update.UpdateCheckListener
import app.engine.update.UpdateListener
import app.engine.update.UpdateResultListener
import app.notify.network.AdRequest
import app.notify.request.RequestBody
import app.settings2.AdConfig
import app.settings2.AdConstants
import app.utils.DeviceInfo

import java.lang.reflect.Field
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The activity is its own View.OnClickListener, SearchView.OnQueryTextListener and UpdateListener,
 * so this instance is passed as the listener for the delete bar and the search view, and is handed
 * to UpdateCheckListener and UpdateResultListener.
 */
class MainActivity : BaseActivity2(), View.OnClickListener, SearchView.OnQueryTextListener, UpdateListener {
    /**
     * Built in loadData with two pages. filterContacts, handleBackPressed and the result handlers
     * ask it for the fragment at viewPager's current position.
     */
    private lateinit var pagerAdapter: MainPagerAdapter
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var deleteLayout: RelativeLayout
    lateinit var toolbar: Toolbar
    lateinit var topHeaderLayout: RelativeLayout
    /**
     * Filled from the starting intent in loadData. click_type and click_value pick a deep-link
     * screen and IsFrom gives launchSource. The permission and overlay requests run only when
     * click_type and click_value are both null.
     */
    var launchSource:String?=null
    var clickType:String?=null
    var clickValue:String?=null
    /**
     * These three arrays run in parallel by tab position: index 0 is the home tab and 1 the
     * contacts tab.
     */
    val unselectedIcons = intArrayOf(R.drawable.ic_home_unselector,R.drawable.ic_unselect_user)
    val selectedIcons = intArrayOf(R.drawable.ic_home_selector,R.drawable.ic_select_user)
    val tabTitles = intArrayOf(R.string.dash_home,R.string.dash_contacts)
    /**
     * Assigned only in onCreateOptionsMenu. handleBackPressed reads it, so a back press before the
     * menu exists reaches an unset lateinit.
     */
    private lateinit var searchView: SearchView
    /**
     * The request code 101 that onRequestPermissionsResult matches for the call-permission result.
     */
    var permissionRequestCode2 = 101

    /**
     * loadData looks up its views in this layout, so it relies on this having run first.
     */
    override fun setupViews() {
        setContentView(R.layout.activity_main)

    }
    override fun onUpdateAvailable() {

    }

    /**
     * Does nothing when skipLaunchPrompts is set. Otherwise the steps below run in order, and only
     * the prompt and ad steps need AdConfig.hasPremiumAccess to be false. onActivityResult calls
     * this again when an in-app update is not accepted.
     */
    override fun handleLaunchPrompts() {
        if (!skipLaunchPrompts) {
            val adManager = Analytics.getInstance()
            // Records this activity's class name under DashboardName. commit writes it
            // synchronously before anything else runs.
            val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
            editor.putString("DashboardName", javaClass.name)
            editor.commit()
            if (!AdConfig.hasPremiumAccess(this)) {
                println("CHECK CHECK 1 PRO " + AdConfig.isPremium(this))
                println("CHECK CHECK 2 WEEKLY " + AdConfig.isWeekly(this))
                println("CHECK CHECK 3 MONTHLY " + AdConfig.isMonthly(this))
                println("CHECK CHECK 4 HALF_YEARLY " + AdConfig.isHalfYearly(this))
                println("CHECK CHECK 5 YEARLY " + AdConfig.isYearly(this))
                println("here inside applaunch 02")
                // Shows at most one launch prompt, chosen by the current launch count
                run launchPrompt@{
                    // Entries are checked in list order, and within each entry the rate, cp-start
                    // and remove-ads counts are tried in that order. The first one equal to
                    // launchCount shows its prompt and leaves the run block, which skips the
                    // repeat rules. For example, an entry with rate 5 and cpStart 5 at launchCount
                    // 5 shows only the rate dialog. otherPrompt is read but only logged.
                    val launchPrompts = AdConfig.launchPrompts
                    if (launchPrompts != null && launchPrompts.size > 0) {
                        for (index in 0 until AdConfig.launchPrompts.size) {
                            val rate = AnalyticsLogger.toInt(AdConfig.launchPrompts[index].rate)
                            val cpStart = AnalyticsLogger.toInt(AdConfig.launchPrompts[index].cpStart)
                            val otherPrompt = AnalyticsLogger.toInt(AdConfig.launchPrompts[index].otherPrompt)
                            val removeAds = AnalyticsLogger.toInt(AdConfig.launchPrompts[index].removeAds)
                            println("handle launch count  " + AdConstants.launchCount + " " + rate + " " + cpStart + " " + otherPrompt + " " + removeAds)
                            val count = AdConstants.launchCount
                            if (count == rate) {
                                println("handle launch prompt inside 1 rate")
                                // promptHelper lives on the shared Analytics instance and is
                                // created on first use, so each place that uses it checks for null
                                // first.
                                if (adManager.promptHelper == null) {
                                    adManager.promptHelper = RatingDialogBuilder()
                                }
                                adManager.promptHelper.showRateDialog(this)
                                return@launchPrompt
                            }
                            if (count == cpStart) {
                                println("handle launch prompt ding check inside 2 cp start")
                                adManager.showCpStart(this)
                                return@launchPrompt
                            }
                            if (count == removeAds) {
                                println("handle launch prompt inside 4 removeads")
                                adManager.showRemoveAdsPrompt(this)
                                return@launchPrompt
                            }
                        }
                    }
                    println("handle launch prompt repease " + AdConstants.launchCount + " " + AdConfig.launchOtherRepeat +
                            "  " + AdConfig.launchCpRepeat + "  " + AdConfig.launchRateRepeat)
                    val cpRepeat = AdConfig.launchCpRepeat
                    // The repeat rules are only reached when no exact match fired, and at most one
                    // of them runs. For example, with launchCount 6, cp repeat "4" and rate repeat
                    // "3", cp fails (6 % 4 = 2) and the rate dialog shows (6 % 3 = 0). A repeat
                    // string that AnalyticsLogger.toInt turns into 0 is skipped, as is a blank or
                    // null string, so no modulo divides by zero.
                    if (cpRepeat != null && !cpRepeat.equals("", ignoreCase = true) && AnalyticsLogger.toInt(AdConfig.launchCpRepeat) != 0 && AdConstants.launchCount % AnalyticsLogger.toInt(AdConfig.launchCpRepeat) == 0) {
                        println("handle launch prompt inside 12 cp exit")
                        adManager.showCpStart(this)
                    } else {
                        val rateRepeat = AdConfig.launchRateRepeat
                        if (rateRepeat != null && !rateRepeat.equals("", ignoreCase = true) && AnalyticsLogger.toInt(AdConfig.launchRateRepeat) != 0 && AdConstants.launchCount % AnalyticsLogger.toInt(AdConfig.launchRateRepeat) == 0) {
                            println("handle launch prompt inside 11 rate")
                            if (adManager.promptHelper == null) {
                                adManager.promptHelper = RatingDialogBuilder()
                            }
                            adManager.promptHelper.showRateDialog(this)
                        } else {
                            val removeAdsRepeat = AdConfig.launchRemoveAdsRepeat
                            if (removeAdsRepeat != null && !removeAdsRepeat.equals("", ignoreCase = true) && AnalyticsLogger.toInt(AdConfig.launchRemoveAdsRepeat) != 0 && AdConstants.launchCount % AnalyticsLogger.toInt(AdConfig.launchRemoveAdsRepeat) == 0) {
                                println("handle launch prompt inside 14 removeads")
                                adManager.showRemoveAdsPrompt(this)
                            }
                        }
                    }
                }
                // Ad loading follows the prompt block whatever it chose, because the early returns
                // leave only the run block and not the method.
                println("BBB AHandler.onFullAdLoaded111..." + AdConfig.hasPremiumAccess(this))
                if (!AdConfig.hasPremiumAccess(this)) {
                    val launchAdListener = FullAdListener()
                    launchAdListener.adType = 0
                    adManager.loadFullAds(this, launchAdListener)
                }
                // Exit ads load only when fullAdsOnExit is exactly the string true, compared
                // case-sensitively here.
                if (AdConfig.fullAdsOnExit == "true") {
                    Log.d("AHandler", "Hello showFullAdsOnExit fullads checked 001 aa")
                    if (!AdConfig.hasPremiumAccess(this)) {
                        Log.d("AHandler", "Hello showFullAdsOnExit fullads checked 001 bb")
                        val exitAdListener = FullAdListener()
                        exitAdListener.adType = 0
                        adManager.loadExitFullAds(this, exitAdListener)
                    }
                }
            }
            // From here on the code runs for premium users too.
            if (adManager.promptHelper == null) {
                adManager.promptHelper = RatingDialogBuilder()
            }
            val updatePrompt = adManager.promptHelper
            try {
                // Update mode 1 shows the update dialog on every launch where the installed
                // version differs from updateVersion, passing true as the last argument. Any
                // exception from the version lookup or the dialog is printed and skipped.
                if (AdConfig.updateMode == "1" && !updatePrompt.getAppVersion(this).equals(AdConfig.updateVersion)) {
                    updatePrompt.showUpdateDialog(this, AdConfig.updateLink, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val updatePromptHelper = adManager.promptHelper
            println("checking " + AdConfig.updateMode)
            // Mode 2 shows the same dialog with false, and only on every third launch: launchCount
            // 9 gives 9 % 3 = 0 and shows it, while 10 gives 1 and does not. This check has no try
            // block around it.
            if (AdConfig.updateMode == "2" && !updatePromptHelper.getAppVersion(this).equals(AdConfig.updateVersion) && AdConstants.launchCount % 3 == 0) {
                updatePromptHelper.showUpdateDialog(this, AdConfig.updateLink, false)
            }
            // This EngineHandler over the activity supplies the context, topic preferences and
            // topic lists used by the registration and topic steps below.
            val engineHandler = EngineHandler(this)
            println("353 Logs >> 00")
            val engineContext = engineHandler.context
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(engineContext)
            defaultSharedPreferences.edit()
            // True only when app version, OS version, device name, SIM country ISO and regApp all
            // equal, ignoring case, the values stored under the _3 keys. The stored app version is
            // an Int read with default 0 and turned into a string. The string keys default to a
            // single space.
            val registrationUnchanged = (DeviceInfo.getAppVersion(engineContext).equals(defaultSharedPreferences.getInt("key_app_version_3", 0).toString(), ignoreCase = true)
                    && DeviceInfo.getOsVersion().equals(defaultSharedPreferences.getString("key_android_version_3", " "), ignoreCase = true)
                    && DeviceInfo.getDeviceName(engineContext).equals(defaultSharedPreferences.getString("key_device_name_3", " "), ignoreCase = true)
                    && (engineContext.getSystemService("phone") as TelephonyManager).simCountryIso
                        .equals(defaultSharedPreferences.getString("key_country_3", " "), ignoreCase = true)
                    && AdConstants.regApp.equals(defaultSharedPreferences.getString("key_reg_app_3", " "), ignoreCase = true))
            // A registration request is sent when any of those values changed, when
            // _gcm_registration_3 is not true, or when _real_gcm_id_3 holds something other than
            // NA. The stored _real_gcm_id_3 value is copied into the request parameters before
            // sending.
            if (!registrationUnchanged
                || !engineHandler.topicPrefs.sharedPreferences.getBoolean("_gcm_registration_3", false)
                || !engineHandler.topicPrefs.sharedPreferences.getString("_real_gcm_id_3", "NA").equals("NA", ignoreCase = true)) {
                println("353 Logs >> 01")
                val gcmRequest = RequestBody()
                val requestTask = AdRequest(engineHandler.context, ReceiverCallback(engineHandler), 2)
                val realGcmId = engineHandler.topicPrefs.sharedPreferences.getString("_real_gcm_id_3", "NA")
                requestTask.params.gcmId = realGcmId
                requestTask.send(gcmRequest)
                println("EngineHandler.doGCMRequest already register")
            }
            // Push topics depend on country, app version, OS, device and date
            if (!DeviceInfo.getAppVersion(engineHandler.context).equals(engineHandler.topicPrefs.getSavedVersion().toString(), ignoreCase = true)
                || !engineHandler.topicPrefs.sharedPreferences.getBoolean("_register_all_topics", false)) {
                // Topics are rebuilt when the app version differs from topicPrefs' saved version,
                // or when _register_all_topics is not true.
                val topicContext = engineHandler.context
                val countryTopic = "C_" + (topicContext.getSystemService("phone") as TelephonyManager).simCountryIso
                engineHandler.appVersion = "AV_" + DeviceInfo.getAppVersion(topicContext)
                val osTopic = "OS_" + DeviceInfo.getOsVersion()
                val deviceTopic = "DV_" + DeviceInfo.getDeviceName(topicContext)
                // DeviceInfo.getDateString gives the DT_ day topic. The month topic is formatted
                // separately in the America/Los_Angeles time zone with pattern MMM-yyyy.
                var dateTopic = "DT_" + DeviceInfo.getDateString()
                val calendar = Calendar.getInstance()
                val monthFormat = SimpleDateFormat("MMM-yyyy")
                monthFormat.timeZone = TimeZone.getTimeZone("America/Los_Angeles")
                val monthTopic = "DT_" + monthFormat.format(calendar.time)
                val dateString = DeviceInfo.getDateString()
                val isValidDate: Boolean
                // The day string is checked with a non-lenient dd-MMM-yyyy parser in the default
                // locale. A blank string counts as valid and leaves dateTopic as DT_ followed by
                // that string.
                if (dateString.trim { it <= ' ' } != "") {
                    val dateFormat = SimpleDateFormat("dd-MMM-yyyy")
                    dateFormat.isLenient = false
                    isValidDate = try {
                        dateFormat.parse(dateString)
                        println("validateJavaDate $dateString is valid date format")
                        true
                    } catch (e: ParseException) {
                        println("validateJavaDate $dateString is Invalid Date format")
                        false
                    }
                } else {
                    isValidDate = true
                }
                // When parsing fails, the day topic is rebuilt from the current time with the same
                // pattern on an English-locale calendar.
                if (!isValidDate) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val englishCalendar = Calendar.getInstance(Locale.ENGLISH)
                    englishCalendar.timeInMillis = currentTimeMillis
                    dateTopic = "DT_" + DateFormat.format("dd-MMM-yyyy", englishCalendar).toString()
                    println("EngineHandler.createTopics not valid $dateTopic")
                }
                // The topic list holds seven topics in fixed order: all, country, app version, OS,
                // device, day and month. pendingTopics starts empty.
                engineHandler.topics = ArrayList<String>()
                engineHandler.topics.add("all")
                engineHandler.topics.add(countryTopic)
                engineHandler.topics.add(engineHandler.appVersion)
                engineHandler.topics.add(osTopic)
                engineHandler.topics.add(deviceTopic)
                engineHandler.topics.add(dateTopic)
                engineHandler.topics.add(monthTopic)
                engineHandler.pendingTopics = ArrayList<String>()
                println("EngineHandler.createTopics " + engineHandler.topicPrefs.sharedPreferences.getBoolean("allsubscribeTopic", false))
                println("EngineHandler.createTopics topic ver " + engineHandler.appVersion + " " + engineHandler.topicPrefs.getSavedVersion())
                // When allsubscribeTopic is not true, each topic is subscribed on its own with its
                // own listener. An exception from one subscription is printed and the loop goes on
                // with the rest.
                if (!engineHandler.topicPrefs.sharedPreferences.getBoolean("allsubscribeTopic", false)) {
                    for (index in 0 until engineHandler.topics.size) {
                        val topic = engineHandler.topics[index]
                        try {
                            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                                .addOnCompleteListener(TopicSubscribeListener(engineHandler, topic))
                        } catch (e: Exception) {
                            println("Subscribed to " + topic + " topic failed " + e.message)
                        }
                    }
                } else if (!engineHandler.appVersion.equals(engineHandler.topicPrefs.getSavedVersion(), ignoreCase = true)) {
                    val oldVersionTopic = engineHandler.topicPrefs.getSavedVersion()
                    val newVersionTopic = engineHandler.appVersion
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(oldVersionTopic)
                        .addOnCompleteListener(TopicUnsubscribeListener(engineHandler, oldVersionTopic))
                    FirebaseMessaging.getInstance().subscribeToTopic(newVersionTopic)
                        .addOnCompleteListener(TopicSubscriber(engineHandler, newVersionTopic))
                } else {
                    println("EngineHandler.createTopics hi sammm ")
                    // With no version change, the whole list goes to subscribeTopics only while
                    // _register_all_topics is still not true.
                    if (!engineHandler.topicPrefs.sharedPreferences.getBoolean("_register_all_topics", false)) {
                        engineHandler.subscribeTopics(engineHandler.topics)
                    }
                }
            }
            // CallingMapperRunnable runs 2000 ms later through a Handler on the calling thread's
            // Looper, after every step above.
            Handler().postDelayed(CallingMapperRunnable(adManager, this), 2000L)
        }
    }

    /**
     * Builds the screen and starts the startup checks. onResume uses the updateManager assigned
     * here, so this must run before it.
     */
    override fun loadData() {
        topHeaderLayout = findViewById(R.id.top_header)
        AppUtils.hide(topHeaderLayout)
        toolbar = findViewById(R.id.toolbar)
        // setDisplayHomeAsUpEnabled makes the toolbar's up button arrive in onOptionsItemSelected
        // as android.R.id.home, which routes to handleBackPressed. The !! on the action bar throws
        // if none is set.
        val actionToolbar = findViewById<View>(ViewIds.toolbar) as Toolbar
        actionToolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(actionToolbar)
        val actionBar = getSupportActionBar()
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        deleteLayout = findViewById(R.id.rl_bottom_delete)
        AppUtils.hide(deleteLayout)
        (findViewById<View>(ViewIds.rl_bottom_delete) as RelativeLayout).setOnClickListener(this)
        // The update check result arrives on the main thread: success goes to UpdateCheckListener
        // and failure to UpdateResultListener, both given this activity. installStateListener is
        // stored on the manager before either listener can run.
        updateManager = InAppUpdateManager(this)
        updateManager.appUpdateManager = AppUpdateManagerFactory.create(updateManager.activity)
        val appUpdateInfoTask = updateManager.appUpdateManager.appUpdateInfo
        updateManager.installStateListener = InstallStateListener(updateManager)
        val checkListener = UpdateCheckListener(updateManager, this)
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, checkListener)
        val resultListener = UpdateResultListener(updateManager, this)
        appUpdateInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, resultListener)
        // The banner view from the shared Analytics instance is added to the adsbanner container.
        val bottomLayout = findViewById<View>(R.id.adsbanner) as LinearLayout
        bottomLayout.addView(
            Analytics.getInstance().getBannerView(this))
        val intent = getIntent()
        clickType = intent.getStringExtra("click_type")
        clickValue = intent.getStringExtra("click_value")
        val manager = getSupportFragmentManager()
        // MainPagerAdapter gets 2 as its page count, matching the two entries of the icon and
        // title arrays. The getTabAt(0) and getTabAt(1) calls with !! rely on both tabs existing
        // after setupWithViewPager.
        pagerAdapter = MainPagerAdapter(manager, 2)
        viewPager = findViewById(R.id.mViewpager)
        viewPager.setAdapter(pagerAdapter)
        tabLayout = findViewById(R.id.mTabs)
        tabLayout.setupWithViewPager(viewPager,true)
        tabLayout.getTabAt(0)!!.setIcon(unselectedIcons[0])
        tabLayout.getTabAt(0)!!.setText(getResources()!!.getString(tabTitles[0]))
        tabLayout.getTabAt(1)!!.setIcon(unselectedIcons[1])
        tabLayout.getTabAt(1)!!.setText(getResources()!!.getString(tabTitles[1]))
        // Tab 0 starts selected, and its unselected icon is tinted call_color rather than swapped
        // for the matching selectedIcons entry.
        tabLayout.getTabAt(0)!!.select()
        AppUtils.hide(topHeaderLayout)
        tabLayout.getTabAt(0)!!.getIcon()!!.setTint(
            ContextCompat.getColor(this,
                R.color.call_color))
        // Swipes update the tabs through TabLayoutOnPageChangeListener, and tab selections go to
        // MainTabSelectedListener with this activity.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(MainTabSelectedListener(this))
        // Deep links come from click_value. The notification prompt value shows a custom dialog
        // whose OK view dismisses it. The contact page value shows the header, sets the contacts
        // title and selects tab 1. Any other value does nothing here.
        if (clickValue != null) {
            when (clickValue) {
                "DL_PERMANENT_NOTIFCATION_PROMPT" -> {
                    val builder = AlertDialog.Builder(this, R.style.MyDialogTheme)
                    val inflater = this.layoutInflater
                    val dialogLayout: View = inflater.inflate(R.layout.running_notification_alert, null)
                    val btn_ok = dialogLayout.findViewById<TextView>(R.id.tv_ok)
                    builder.setTitle(null)
                    builder.setView(dialogLayout)
                    val alertDialog = builder.create()
                    alertDialog.show()
                    btn_ok.setOnClickListener(
                        DialogDismissListener(
                            alertDialog
                        )
                    )
                }
                "DL_CONTACT_PAGE" -> {
                    AppUtils.show2(topHeaderLayout)
                    toolbar.setTitle(R.string.dash_contacts)
                    tabLayout.getTabAt(1)!!.select()
                }
            }
        }
        // From API level P on, the TTS service starts here only if contactPermissions are already
        // granted and PREF_RUNNING_NOTIFICATION is true, which is its default when never stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val readContactPermissions: Boolean = hasPermissions(contactPermissions)
            if (readContactPermissions) {
                if (AdRequestFactory.getBoolean(this,
                        "PREF_RUNNING_NOTIFICATION", true)
                ) {
                    startTtsService(this)
                }
            }
        }
        // enabled_notification_listeners holds the flattened component names of the enabled
        // listeners. Access counts as granted when that string contains
        // FetchAllNotificationService's flattened name, and a null setting counts as not granted.
        val listenerService =
            ComponentName(this, FetchAllNotificationService::class.java)
        val enabledNotificationListeners =
            Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
        val enabled = (enabledNotificationListeners != null
                && enabledNotificationListeners.contains(listenerService.flattenToString()))
        if (!enabled) {
            val tddd: String? = ""
            val tdd = "Grant Notification Access to the app in order for it to work."
            // Touching outside cannot dismiss this dialog, but back cancels it, and the cancel
            // goes to NoopCancelListener. Allow and Deny go to DialogClickListener with actions 0
            // and 1. The dialog is not shown while the activity is finishing, and any exception
            // from showing it is printed.
            val builder = AlertDialog.Builder(this)
            builder.setIcon(android.R.drawable.ic_dialog_alert)
            builder.setMessage("$tddd$tdd")
            builder.setCancelable(true)
            builder.setPositiveButton("Allow", DialogClickListener(0, this))
            builder.setNegativeButton("Deny", DialogClickListener(1, this))
            builder.setOnCancelListener(NoopCancelListener.INSTANCE)
            val dialog = builder.create()
            try {
                dialog!!.setCanceledOnTouchOutside(false)
                if (!isFinishing) {
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Request code 102 asks the TTS engine whether its voice data is installed.
        // onActivityResult opens the install screen when the answer is not CHECK_VOICE_DATA_PASS.
        val checkIntent = Intent()
        checkIntent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
        startActivityForResult(checkIntent, 102)
        var pack: String? = null
        // Any Throwable from the default SMS package lookup leaves null, and that null is what
        // gets stored under PREF_DEFAULT_MESSAGING_APPS.
        pack = try {
            Telephony.Sms.getDefaultSmsPackage(this)
        } catch (e: Throwable) {
            null
        }
        AdRequestFactory.putString(
            this,
            "PREF_DEFAULT_MESSAGING_APPS", pack)              //Storing value of default installed package name
        Log.i(
            "CallerNameSpeaker",
            "print package name of install sms app.:" +
                    getSharedPreferences(
                        "prefs_call_name_speaker",
                        Context.MODE_PRIVATE
                    ).getString(
                        "PREF_DEFAULT_MESSAGING_APPS",
                        ""
                    ) + "   " + Telephony.Sms.getDefaultSmsPackage(
                this
            )
        )
        launchSource = intent.getStringExtra("IsFrom")
        // Permission and overlay requests run only for a plain launch without click_type or
        // click_value, so deep links open without them.
        if ((clickValue == null) && (clickType == null)){
            // The Boolean result gates the overlay request below. onRequestPermissionsResult
            // checks the same code 101.
            val allPermissionsGranted = requestPermissionsIfNeeded(
                callPermissions,
                permissionRequestCode2
            )
            // The overlay permission is requested only within the first three launches (a launch
            // count of 3 passes, 4 does not). It also needs IsFrom to be absent and overlay access
            // to be missing, and here allPermissionsGranted must be true.
            if (launchSource == null && !Calldorado.hasPermission(this,
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION) && AnalyticsLogger.getLaunchCount(this) <= 3){
                if (allPermissionsGranted){
                    Calldorado.requestOverlayPermission(this,
                        MainOverlayCallback(this@MainActivity
                        )
                    )
                }
            }
        }

    }
    /**
     * Created in loadData and read again in onResume and onActivityResult.
     */
    private lateinit var updateManager: InAppUpdateManager

    /**
     * The menu is cleared before inflating, so repeated calls do not add the search item twice.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            menu.clear()
        }
        val inflater = menuInflater
        inflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchItem = menu?.findItem(R.id.ic_search)
        searchView = searchItem?.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.queryHint = getString(R.string.search_in)
        searchView.setIconifiedByDefault(true)
        searchView.setOnQueryTextListener(this)
        // The search text and hint are set to white.
        val editext: AutoCompleteTextView = searchView.findViewById(R.id.search_src_text)
        editext.setTextColor(getResources().getColor(R.color.white))
        editext.setHintTextColor(getResources().getColor(R.color.white))
        // The cursor drawable is set by writing TextView's private mCursorDrawableRes field
        // through reflection. If the field is absent or inaccessible, the exception is printed and
        // the default cursor stays.
        try {
            val f: Field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.setAccessible(true)
            f.set(editext, R.drawable.custom_white_cursor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }
    /**
     * Each resume asks again for update info and hands a success to ResumeUpdateListener on the
     * main thread. updateManager must already be set by loadData.
     */
    override fun onResume() {
        super.onResume()
        val appUpdateInfoTask = updateManager.appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, ResumeUpdateListener(updateManager))
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The toolbar up button does the same as the hardware back key, and the super call still runs
     * afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                handleBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {

        }
    }
    /**
     * Filters only when the current page's fragment is a ContactFragment; on other pages the query
     * is ignored. The !! on recyclerView throws if the fragment has none, and a missing adapter is
     * skipped. The adapter's Filter matches asynchronously and updates the list when it finishes.
     */
    private fun filterContacts(query: String) {
        val fragment = pagerAdapter.getFragment(viewPager.getCurrentItem())
        if (fragment is ContactFragment) {
            val cf: ContactFragment = fragment
            val ADDCOntactStubRecyclerView: RecyclerView? = cf.recyclerView
            val adapter = ADDCOntactStubRecyclerView!!.getAdapter()
            if (adapter != null) {
                val contactAdapter: ContactAdapter2 = adapter as ContactAdapter2
                contactAdapter.filter.filter(query)
            }
        }
    }

    /**
     * Both submit and each text change feed filterContacts, so the list narrows as the user types.
     * Returning true keeps SearchView from its default submit handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        if (query != null) {
            filterContacts(query)
        }
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText != null) {
            filterContacts(newText)
        }
        return true
    }

    /**
     * For the back key, super.onKeyDown is not called and false is returned, so handleBackPressed
     * alone decides what back does. Other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Back is handled in three tiers. An expanded search view is collapsed; otherwise the contacts
     * page returns to page 0; otherwise the exit path runs.
     */
    fun handleBackPressed() {
        if (!searchView.isIconified) {
            searchView.setIconified(true)
            val inputManager: InputMethodManager =    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // When no view has focus, a new View stands in for the window token lookup.
            var view = getCurrentFocus()
            if (view == null) {
                view = View(this)
            }
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0)
            // The window's soft input mode is also set to always hidden, and focus is cleared so
            // the field does not reopen the keyboard.
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            var View = getCurrentFocus()
            if (View != null) {
                View.clearFocus()
            }
        } else {
            val fragment = pagerAdapter.getFragment(viewPager.getCurrentItem())
            if (fragment is ContactFragment) {
                viewPager.setCurrentItem(0)
            } else {
                // PREF_IS_DEFAULT_DIALER is set to false when the app is not the default dialer;
                // it is never set to true here.
                if (!isDefaultDialer()) {
                    AdRequestFactory.putBoolean(
                        this,
                        "PREF_IS_DEFAULT_DIALER", false
                    )
                }
                val adManager = Analytics.getInstance()
                // Shows at most one exit prompt, chosen by the current launch count
                run exitPrompt@{
                    if (!AdConfig.hasPremiumAccess(this)) {
                        Log.d("AHandler", "Hello v2ManageAppExit here i m >>>>> " + AdConfig.fullAdsOnExit)
                        val exitPrompts = AdConfig.exitPrompts
                        if (exitPrompts != null && exitPrompts.size > 0) {
                            for (index in 0 until AdConfig.exitPrompts.size) {
                                val rate = AnalyticsLogger.toInt(AdConfig.exitPrompts[index].rate)
                                val cpExit = AnalyticsLogger.toInt(AdConfig.exitPrompts[index].cpExit)
                                val otherPrompt = AnalyticsLogger.toInt(AdConfig.exitPrompts[index].otherPrompt)
                                val removeAds = AnalyticsLogger.toInt(AdConfig.exitPrompts[index].removeAds)
                                println("handle exit " + AdConstants.launchCount + " " + rate + " " + cpExit + " " + otherPrompt + " " + removeAds)
                                val count = AdConstants.launchCount
                                if (count == rate) {
                                    println("handle exit inside 1 rate")
                                    if (adManager.promptHelper == null) {
                                        adManager.promptHelper = RatingDialogBuilder()
                                    }
                                    adManager.promptHelper.showRateDialog(this)
                                    return@exitPrompt
                                }
                                if (count == cpExit) {
                                    println("handle exit inside 2 cp exit")
                                    adManager.showCpExit(this)
                                    return@exitPrompt
                                }
                                if (count == removeAds) {
                                    println("handle exit inside 4 removeads")
                                    adManager.showRemoveAdsPrompt(this)
                                    return@exitPrompt
                                }
                            }
                        }
                        println("handle exit repeat check " + AdConstants.launchCount + " " + AdConfig.exitOtherRepeat)
                        val cpRepeat = AdConfig.exitCpRepeat
                        if (cpRepeat != null && !cpRepeat.equals("", ignoreCase = true) && AnalyticsLogger.toInt(AdConfig.exitCpRepeat) != 0 && AdConstants.launchCount % AnalyticsLogger.toInt(AdConfig.exitCpRepeat) == 0) {
                            println("handle exit inside 12 cp exit")
                            adManager.showCpExit(this)
                        } else {
                            val rateRepeat = AdConfig.exitRateRepeat
                            if (rateRepeat != null && !rateRepeat.equals("", ignoreCase = true) && AnalyticsLogger.toInt(AdConfig.exitRateRepeat) != 0 && AdConstants.launchCount % AnalyticsLogger.toInt(AdConfig.exitRateRepeat) == 0) {
                                println("handle exit inside 11 rate")
                                if (adManager.promptHelper == null) {
                                    adManager.promptHelper = RatingDialogBuilder()
                                }
                                adManager.promptHelper.showRateDialog(this)
                            } else {
                                val removeAdsRepeat = AdConfig.exitRemoveAdsRepeat
                                if (removeAdsRepeat != null && !removeAdsRepeat.equals("", ignoreCase = true) && AnalyticsLogger.toInt(AdConfig.exitRemoveAdsRepeat) != 0 && AdConstants.launchCount % AnalyticsLogger.toInt(AdConfig.exitRemoveAdsRepeat) == 0) {
                                    println("handle exit inside 14 removeads")
                                    adManager.showRemoveAdsPrompt(this)
                                }
                            }
                        }
                    }
                }
                // The exit path below runs after the prompt block whatever that block showed.
                val extraKey = AppConfig.getInstance().adsTypeKey
                val extraValue = AppConfig.getInstance().exitKey
                Log.d(
                    "AHandler",
                    "NewEngine  Test v2CallOnExitPrompt... " + ExitAdsActivity.pressAgainToExit + " " + AdConfig.hasPremiumAccess(this) +
                            "  " + AdConfig.exitStatus + "  " + AdConfig.fullAdsOnExit + "  " +
                            !(!AdConfig.hasPremiumAccess(this) && AnalyticsLogger.isOnline(this) && !AdConfig.fullAdsOnExit.equals("true", ignoreCase = true))
                )
                // There are three ways out. When pressAgainToExit is set, it is cleared, exit
                // state 0 is saved and finishAffinity closes this activity and those below it in
                // the task. Otherwise a non-premium online user with fullAdsOnExit not equal to
                // false (ignoring case) gets TransLaunchFullAdsActivity with the AppConfig exit
                // extra. In every other case the Analytics exit prompt shows.
                if (ExitAdsActivity.pressAgainToExit) {
                    ExitAdsActivity.pressAgainToExit = false
                    AnalyticsLogger.saveExitState(this, 0)
                    finishAffinity()
                } else if (!AdConfig.hasPremiumAccess(this) && AnalyticsLogger.isOnline(this) && !AdConfig.fullAdsOnExit.equals("false", ignoreCase = true)) {
                    startActivity(Intent(this, TransLaunchFullAdsActivity::class.java).putExtra(extraKey, extraValue))
                } else {
                    Analytics.getInstance().showExitPrompt(this)
                }

            }
        }
    }
    /**
     * The three requestCode checks below are independent of each other.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == InAppUpdateManager.REQUEST_CODE) {
            // Any result other than RESULT_OK for the update flow cancels the update and runs
            // handleLaunchPrompts again, so its prompts, ad loads and topic steps can repeat in
            // the same session.
            if (resultCode != Activity.RESULT_OK) {
                updateManager.cancelUpdate()
                handleLaunchPrompts()
                println("InAppUpdateManager MainActivityV2.onActivityResult RESULT_CANCELED $resultCode")

            } else {
                println("InAppUpdateManager MainActivityV2.onActivityResult RESULT_OK $resultCode")
            }
        }
        if (requestCode == 102) {
            if (resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                val installIntent = Intent()
                installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                startActivity(installIntent)
            }
        }
        // Request codes 2 and 5 with RESULT_OK reload contacts, but only while the contacts
        // fragment is the current page.
        if ((requestCode == 2) || (requestCode == 5)) {
            if (resultCode == Activity.RESULT_OK) {
                val fragment = pagerAdapter.getFragment(viewPager.getCurrentItem())
                println("list of contact!.3333..." + fragment)
                if (fragment is ContactFragment) {
                    fragment.loadContacts()
                }
            }
        }
    }

    /**
     * Each branch checks only grantResults[0], and an empty array counts as not granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // For code 101, a granted first permission leads to the overlay request under the same
        // three-launch limit as loadData, but without the IsFrom check.
        if (requestCode == permissionRequestCode2){
            val isStart = grantResults.isNotEmpty()
            if (isStart) {
                val value0 = grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (value0){
                    if (!Calldorado.hasPermission(this,
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        && AnalyticsLogger.getLaunchCount(this@MainActivity) <= 3) {
                            Calldorado.requestOverlayPermission(this,
                                MainOverlayCallback(this@MainActivity))
                    }
                }
            }
        }
        else  if (requestCode == 103) {
            // For code 103, a granted first permission opens the add-contact screen when the
            // contacts fragment is current. A denial shows a dialog that cannot be cancelled: its
            // Enable button asks again with 103 through ButtonClickListener, which brings the
            // result back here, and Not Now finishes the activity.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val fragment = pagerAdapter.getFragment(viewPager.getCurrentItem())
                if (fragment is ContactFragment) {
                    fragment.openAddContact()
                }
            } else {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                    .setTitle("Required Permissions")
                    .setMessage("Please allow required permissions to read contactbook" +
                            "\nGo to App->Permissions and then enable all permissions.")
                    .setPositiveButton("Enable",
                        ButtonClickListener(0, this))
                    .setNegativeButton("Not Now",
                        ButtonClickListener(1, this))
                builder.setCancelable(false)
                builder.show()
            }
        }
        // The superclass still receives every result after the branches above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
