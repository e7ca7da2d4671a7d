/*
 * Keeps the SDK's configuration and runtime state as public fields, mirrored in a private
 * SharedPreferences file so the values outlast the process. The constructor loads each persisted
 * field, using that field's initializer as the default when its key is absent, and rebuilds a few
 * objects from stored JSON text. Most setters update the field and then write the same key through
 * saveSetting, which picks a typed put from the value's runtime class and applies asynchronously.
 * Searches, the server Setting, pending configs, the notification list and the no-show list stay
 * in memory, so each new instance starts them fresh. getServerUrl prefers the stored address and
 * otherwise falls back to manifest meta-data.
 */
package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.android.inapp.cdo.communication.HostAppDataConfig;
import com.calldorado.data.ClidPackages;
import com.calldorado.data.LookupResponse;
import com.calldorado.data.PackageRecord;
import com.calldorado.data.Blacklist;
import com.calldorado.data.ProductSku;
import com.calldorado.data.DebugConfigItem;
import com.calldorado.android.ui.CardList.CardConfig;
import app.ads.ScreenConfig;
import com.calldorado.data.Search;
import com.calldorado.data.Setting;

import core.PackageStore;

import java.util.ArrayList;
import java.util.Date;

/**
 * The SDK's configuration and state, kept in the shared preferences file "cdo_client_config".
 * Each value is a field; its setter stores it under the field's name, and the constructor reads
 * every stored value back.
 */
public class ClientConfig {

    /**
     * Log tag that the constructor, storedJson, setSettings and the search setters pass to Logger.
     */
    public static final String TAG = "ClientConfig";

    // Counters of the parity checks in the SDK's code; these starting values let that code run.
    public static int opaqueState = 0;
    public static int opaqueResult = 0;
    public static int F4 = 1;
    public static int E4 = 0;
    public static int sequenceCounter = 1;
    public static int sequenceState = 0;
    public static int flowSeed = 0;
    public static int flowState = 0;
    public static int parityCounter = 1;
    public static int parityState = 0;
    public static int flowStateEven = 0;
    public static int flowStateOdd = 1;

    /**
     * Kept so getServerUrl can reach the package manager; the constructor also uses it to open
     * both preference files it reads.
     */
    public final Context context;
    /**
     * Opened once in the constructor; every saveSetting and removeSetting call writes here, while
     * packageRecord is read from a different preferences file.
     */
    private final SharedPreferences prefs;

    /**
     * Loaded from key "clid". setClid writes it unconverted, so setting null removes the key and
     * the next instance reads null again. getClid, getClientId and getCdoId all return this same
     * field.
     */
    public String clid = null;
    public String appId = null;
    public String accountId = null;
    public String storeId = null;
    public boolean wsf = false;
    public String appName = null;
    /**
     * Starts true when no key is stored. No setter exists here, so a change made only through
     * saveSetting("initEnabled", ...) reaches this field when the next instance is built.
     */
    public boolean initEnabled = true;
    public long initTiming = 0;
    /**
     * Written at most once: the constructor stores the current time under "startTime" only while
     * that key is missing, then reads it back. Every later instance therefore sees the time of the
     * first construction on this install.
     */
    public long startTime = 0;
    /**
     * Changed through setInitDone, which also stamps InitState's init time when the value becomes
     * true.
     */
    public boolean initDone = false;
    public boolean initServiceRunning = false;
    public boolean jobSchedulerInit = false;
    /**
     * Read by both isCfgSrvHandshake and isHandshakeDone, so the two always agree.
     */
    public boolean cfgSrvHandshake = false;
    /**
     * Together with handshakeStatsSent, this gates shouldSendHandshakeStats, which answers true at
     * most once per stored state.
     */
    public boolean handshakeSucceeded = false;
    public boolean handshakeStatsSent = false;
    /**
     * registerCommFailure sets this only in memory, so a new instance reads whatever value was
     * last stored under "pendingCommFailed".
     */
    public boolean pendingCommFailed = false;
    /**
     * Raised by one and persisted on each registerCommFailure call; no method in this class lowers
     * it.
     */
    public int commFailures = 0;
    /**
     * Stays 0 until onFirstHandshake runs, so getActivationDate returns the epoch, Date(0), before
     * then.
     */
    public long activationTime = 0;
    public long configRequestTime = 0;
    /**
     * Defaults to Long.MAX_VALUE rather than 0, so a fresh install reports the largest possible
     * date from getLastUpdate until setLastConfigTime stores a real time.
     */
    public long lastConfigTime = Long.MAX_VALUE;
    /**
     * Epoch milliseconds, taken from the Date passed to setConfigExpiryDate.
     */
    public long configExpiry = 0;
    public String lastError = null;
    /**
     * Defaults to -1 when the key is absent; setLastConfigRet replaces it.
     */
    public int lastConfigRet = -1;
    public boolean staging = false;
    public boolean killSwitch = false;
    public boolean debugConfig = false;
    public boolean delayedResponseMode = false;
    public boolean referrerTracked = false;
    /**
     * Defaults to the text "install" when no value is stored.
     */
    public String installEvent = "install";
    public String installReferrer = "";
    public int launchCount = 0;
    public String serverResponse = null;
    public boolean manualSearch = false;
    public boolean searchStarted = false;
    public int retryCount = 0;
    public long callStartTime = 0;
    public long lastCallCommitted = 0;
    public boolean firstTimeCall = true;
    public boolean callBlocked = false;
    public boolean lastCallEmergency = false;
    /**
     * A period of 15000 ms, i.e. 15 seconds. It is read with getLong, so the key must hold a Long;
     * an Integer stored under this name would make the constructor throw ClassCastException.
     */
    public long completedCallTimeConstantMs = 15000;
    /**
     * Ten seconds by default; it is kept in seconds while the previous field is kept in
     * milliseconds, so mixing the two needs a factor of 1000.
     */
    public int minEventCallSeconds = 10;
    /**
     * Persisted by setWait and by save(); save() covers direct assignments to this public field.
     */
    public int waitForSms = 0;
    public boolean cloudSearchEnabled = true;
    public boolean demoMode = false;
    public int demoModeState = 0;
    public boolean blockActivated = false;
    public int serverBlockControl = 0;
    public int settingsVersion = 0;
    /**
     * Has a getter but no setter here; the field changes only by direct assignment or by a stored
     * value picked up at construction.
     */
    public int serverSettingsVersion = 0;
    public int screenPriority = 0;
    public String mainPackage = null;
    public String pacemakerData = null;
    public boolean bannerState = false;
    public int wicPosition = 0;
    public String loggingFeatures = "";
    public long latestDauReportedTimestamp = 0;
    public long latestMonthlyReportedTimestamp = 0;
    public boolean tuEnabled = false;
    public boolean p3Enabled = false;
    public int samplingValue = 0;
    public int tuSampleRate = 0;
    public int p3SampleRate = 0;
    public String acceptedConditions = "";
    public String p3Conditions = "";
    public String tutelaConditions = "";
    public String tenjinConditions = "";
    public boolean tenjinEnabled = false;
    public boolean tenjinRanOnce = false;
    public String tenjinCampaignId = null;
    public boolean dataCollectionAllowed = true;
    public boolean trafficAnalyzerEnabled = false;
    public String advertisingId = null;
    public boolean adTrackingEnabled = false;
    public boolean connectivityTestEnabled = false;
    public boolean coverageMapperServiceEnabled = false;
    public boolean voiceServiceEnabled = false;
    public boolean appUsageServiceEnabled = false;
    public boolean wifiScanServiceEnabled = false;
    public boolean backgroundTestServiceEnabled = false;
    public boolean connectivityTestTracerouteEnabled = false;
    public int userAcceptance = 0;
    public int tutelaAcceptance = 0;
    public int tenjinAcceptance = 0;
    public int p3Acceptance = 0;
    public boolean p3RemoteSwitch = false;
    public boolean tutelaRemoteSwitch = false;
    public boolean tenjinRemoteSwitch = false;
    public String activeSubs = "";
    public String appSku = "";
    public String ownedItems = "";
    public boolean notPremium = true;
    public long aftercallCreatedAt = 0;
    public int activityWicDelay = 0;
    public int lockScreenWicDelay = 0;
    public int wicDelay = 0;
    /**
     * Defaults to the one-letter text "a" when nothing is stored.
     */
    public String wicType = "a";
    public int wicState = 0;
    /**
     * Counts up from 0; save() persists it along with waitForSms, and setWicShowCount writes it as
     * an Integer.
     */
    public int wicShowCount = 0;
    /**
     * Default cap of 3, loaded from "maxWicShowCount"; this class does not compare it with
     * wicShowCount itself.
     */
    public int maxWicShowCount = 3;
    public boolean wicMinimized = false;
    /** Whether the in-call window hides its number line when no number is known. */
    public boolean noNumberCheckEnabled = true;
    public int wicMode = 0;
    public int nicDisplayPrio = 0;
    public int adLoadType = 0;
    public int adPriorityMode = 0;
    public int adRefreshMode = 0;
    public int debugAdTimeout = 0;
    public boolean adDebugEnabled = false;
    public boolean showAds = true;
    public boolean optInAccepted = false;
    public boolean alternativeOptInAccepted = false;
    /**
     * Defaults to 3 attempts when no value is stored.
     */
    public int maxInterstitialLoadAttempts = 3;
    public int totalInterstitialControllerRequestCounter = 0;
    public int totalTimeouts = 0;
    public int totalAdsLoaded = 0;
    public int totalAftercalls = 0;
    public int aftercallsWithAdLoaded = 0;
    public boolean aftercallAdLoaded = false;
    public String lastAdLoaded = "";
    public long lastCallTime = 0;
    public long waterfallStartTime = 0;
    public long waterfallEndTime = 0;
    public String waterfallStatus = "";
    public boolean waterfallRunning = false;
    public String referral = "";
    /**
     * Defaults to the text "HangUp"; setBlockType overwrites it and stores the new text.
     */
    public String blockType = "HangUp";
    /**
     * Persisted under the key "willBlockHidden", not under the field's own name; the constructor
     * and setBlockHiddenNumbers both use that key.
     */
    public boolean blockHiddenNumbers = false;
    /**
     * Persisted under the key "willBlockInternationals"; reads and writes here agree on that name.
     */
    public boolean blockInternationals = false;
    public boolean blockTypeChangeAllowed = true;
    public int cardType = 0;
    public boolean cardActionsEnabled = true;
    public String carouselItems = "";
    public String colorCustomizationJson = null;
    public String iconCustomizationJson = null;
    public boolean defaultCustomization = true;
    public boolean primaryBorderColor = false;
    /**
     * Defaults to -1 when no resource id is stored.
     */
    public int logoResId = -1;
    public int newsIndex = 0;
    public long timeStamp = 0;
    public int infoCardDisplay = 0;
    public int fanLayout = 0;
    public int fanZone = 0;
    public String installProtectionOwner = "";
    public int favouriteShownCount = 0;
    public boolean favouriteTimeout = false;
    public long favouriteTimestamp = 0;
    public boolean bypassStatTime = false;
    /**
     * Loaded from the key "debugHaltStats", not "haltStats"; a saveSetting call must use that key
     * for isHaltStats to change in the next instance.
     */
    public boolean haltStats = false;
    public boolean statsNotifications = false;
    public int statSendingInterval = 0;
    public boolean dispatchEvery15Min = false;
    /**
     * Defaults to 500 rows when no value is stored.
     */
    public int statsRowLimit = 500;
    public String statsUrl = null;
    public boolean supportEmailEnabled = false;
    public String supportEmail = null;
    public boolean configUpToDate = false;
    public boolean recordingActive = false;
    public boolean reoptinEnabled = true;
    public boolean thirdPartyEnabled = false;
    public boolean thirdPartyPending = false;
    public boolean consent = false;
    public String phoneNumber = null;
    public int fanCallStatsType = 0;
    /**
     * Stored under "e2" by setGuideStatusString.
     */
    public String e2 = null;
    /**
     * Loaded from "N2" and returned by isGuideListCreated; no setter writes it here.
     */
    public boolean N2 = false;
    public int W1 = 0;
    public String callInfoText = null;
    public int defaultDisplaySlot = 0;
    public int lockedDisplaySlot = 0;
    public int lookupIndex = 0;
    public boolean dialerEnabled = true;
    public boolean smsEnabled = true;
    public boolean feedbackEnabled = true;
    /**
     * An int, not a boolean, with default 1; setStatsEnabled stores it as an Integer so the
     * constructor's getInt can read it back.
     */
    public int statsEnabled = 1;
    public boolean aftercallEnabled = false;
    public boolean autoSearchEnabled = false;
    public boolean blockingEnabled = false;
    public boolean callerIdEnabled = false;
    public boolean callLogEnabled = false;
    public boolean cardListEnabled = false;
    public boolean ccpaEnabled = false;
    public boolean completedCallEnabled = false;
    public boolean consentRequired = false;
    public boolean contactSyncEnabled = false;
    public boolean emailEnabled = false;
    public boolean followUpEnabled = false;
    public boolean gdprEnabled = false;
    public boolean historyEnabled = false;
    public boolean iapEnabled = false;
    public boolean locationEnabled = false;
    public boolean lookupEnabled = false;
    public boolean missedCallEnabled = false;
    public boolean newsEnabled = false;
    public boolean nicEnabled = false;
    public boolean noAnswerEnabled = false;
    public boolean notificationEnabled = false;
    public boolean onboardingEnabled = false;
    public boolean overlayEnabled = false;
    public boolean premiumUser = false;
    public boolean ratingEnabled = false;
    public boolean reEngagementEnabled = false;
    public boolean reminderEnabled = false;
    public boolean shareEnabled = false;
    public boolean showContactsEnabled = false;
    public boolean spamCheckEnabled = false;
    public boolean trackingEnabled = false;
    public boolean unknownCallerEnabled = false;
    public boolean upgradeEnabled = false;
    public boolean weatherEnabled = false;
    public boolean webViewEnabled = false;
    public boolean welcomeScreenEnabled = false;
    public boolean adsEnabled = false;
    public boolean adPreloadEnabled = false;
    public int adCacheSize = 0;
    public int adLoadTimeout = 0;
    public int adRefreshSeconds = 0;
    public int adRetryCount = 0;
    public int adTimeout = 0;
    public int aftercallDelay = 0;
    public int configVersion = 0;
    public int dataRetentionDays = 0;
    public int feedbackInterval = 0;
    public int locationInterval = 0;
    public int nicDelay = 0;
    public int notificationCount = 0;
    public int overlayDelay = 0;
    public int ratingInterval = 0;
    public int reEngagementInterval = 0;
    public int searchTimeout = 0;
    public int statsInterval = 0;
    public int thirdPartyInterval = 0;
    public int wicTimeout = 0;
    public int gdprVersion = 0;
    public int onboardingVersion = 0;
    public int optinVersion = 0;
    public int sdkMode = 0;
    public int themeColor = 0;
    public String adMediationConfig = null;
    public String adProviderPriority = null;
    public String adUnitIds = null;
    public String adZone = null;
    public String brandName = null;
    public String colorScheme = null;
    public String countryCode = null;
    public String countryList = null;
    public String eulaUrl = null;
    public String iapProductId = null;
    public String installSource = null;
    public String language = null;
    public String logoUrl = null;
    public String newsCountry = null;
    public String nicText = null;
    public String optinUrl = null;
    public String partnerId = null;
    public String privacyPolicyUrl = null;
    public String quietHours = null;
    public String supportUrl = null;
    public String thirdPartyConsent = null;
    public String thirdPartyId = null;
    public String thirdPartyKey = null;
    public String trackingUrl = null;
    public String webViewUrl = null;

    /**
     * Starts as a Setting built from twelve true arguments. The constructor replaces it only when
     * readable JSON array text is stored under "settings"; otherwise this default stays.
     */
    public Setting settings = new Setting(true, true, true, true, true, true, true, true, true, true, true, true);
    /**
     * Kept only in memory; applyScreenPrio sets it, and getServerSetting falls back to settings
     * while it is null.
     */
    public Setting serverSetting = null;
    /**
     * A new empty ClidPackages for each instance; setClidPackages replaces it without writing
     * anything to disk.
     */
    public ClidPackages clidPackages = new ClidPackages();
    /**
     * Loaded from "serverHostAppDataConfig" JSON in the constructor and written back by
     * setServerHostAppDataConfig.
     */
    public HostAppDataConfig serverHostAppDataConfig = null;
    /**
     * Kept only in memory; setPendingHostAppDataConfig assigns it without persisting.
     */
    public HostAppDataConfig pendingHostAppDataConfig = null;
    /**
     * Kept only in memory through setLookupResponse.
     */
    public LookupResponse lookupResponse = null;
    public ProductSku productSku = null;
    public CardConfig cardConfig = null;
    /**
     * Kept only in memory through setScreenConfig.
     */
    public ScreenConfig screenConfig = null;
    /** The server config whose WIC settings were last applied; none until one is kept. */
    public DebugConfigItem lastWicSettings = null;
    /**
     * Loaded from the PackageStore preferences file, not this class's file; setPackageRecord
     * changes only the field.
     */
    public PackageRecord packageRecord = null;
    /**
     * getPendingNotifications hands out this same list, so callers' additions and removals change
     * it directly; it is never persisted.
     */
    public ArrayList<String> pendingNotifications = new ArrayList<>();
    /**
     * Null unless a stored value exists or setServerUrl assigns one; while null, getServerUrl
     * consults the manifest.
     */
    public String serverUrl = null;
    /**
     * The search that getLastQuery reads; setCurrentSearch, setSearch and storeSearch all assign
     * it.
     */
    public Search currentSearch = null;
    /**
     * Kept apart from currentSearch; setWicSearch is the only setter, and getLastQuery ignores it.
     */
    public Search wicSearch = null;
    /**
     * A new empty Blacklist for each instance; nothing here loads or stores it.
     */
    public Blacklist noShowList = new Blacklist();

    /**
     * Reads run synchronously; the first access to a preference file may block until Android has
     * loaded it from disk.
     */
    public ClientConfig(Context context) {
        this.context = context;
        // Android gives one shared instance per file name within a process, so every ClientConfig
        // sees the same in-memory map and a write from one is visible to the others.
        prefs = context.getSharedPreferences("cdo_client_config", Context.MODE_PRIVATE);
        // Runs before the field reads so that startTime below picks up the freshly stored value on
        // first construction.
        if (!prefs.contains("startTime")) {
            // apply() updates the in-memory map at once and writes to disk later, so the getLong
            // for "startTime" a few steps below already returns this time.
            saveSetting("startTime", System.currentTimeMillis());
        }
        // Each read passes the field's current value as the default, so an absent key keeps the
        // initializer; for example, with no "lastConfigTime" stored, lastConfigTime stays
        // Long.MAX_VALUE. A key stored with another type throws ClassCastException and stops
        // construction.
        clid = prefs.getString("clid", clid);
        appId = prefs.getString("appId", appId);
        accountId = prefs.getString("accountId", accountId);
        storeId = prefs.getString("storeId", storeId);
        wsf = prefs.getBoolean("wsf", wsf);
        appName = prefs.getString("appName", appName);
        initEnabled = prefs.getBoolean("initEnabled", initEnabled);
        initTiming = prefs.getLong("initTiming", initTiming);
        // Always finds a value here, because the check above stored one when the key was missing.
        startTime = prefs.getLong("startTime", startTime);
        initDone = prefs.getBoolean("initDone", initDone);
        initServiceRunning = prefs.getBoolean("initServiceRunning", initServiceRunning);
        jobSchedulerInit = prefs.getBoolean("jobSchedulerInit", jobSchedulerInit);
        cfgSrvHandshake = prefs.getBoolean("cfgSrvHandshake", cfgSrvHandshake);
        handshakeSucceeded = prefs.getBoolean("handshakeSucceeded", handshakeSucceeded);
        handshakeStatsSent = prefs.getBoolean("handshakeStatsSent", handshakeStatsSent);
        pendingCommFailed = prefs.getBoolean("pendingCommFailed", pendingCommFailed);
        commFailures = prefs.getInt("commFailures", commFailures);
        activationTime = prefs.getLong("activationTime", activationTime);
        configRequestTime = prefs.getLong("configRequestTime", configRequestTime);
        // With no stored value this keeps Long.MAX_VALUE, which getLastUpdate then turns into a
        // Date.
        lastConfigTime = prefs.getLong("lastConfigTime", lastConfigTime);
        configExpiry = prefs.getLong("configExpiry", configExpiry);
        lastError = prefs.getString("lastError", lastError);
        lastConfigRet = prefs.getInt("lastConfigRet", lastConfigRet);
        staging = prefs.getBoolean("staging", staging);
        killSwitch = prefs.getBoolean("killSwitch", killSwitch);
        debugConfig = prefs.getBoolean("debugConfig", debugConfig);
        delayedResponseMode = prefs.getBoolean("delayedResponseMode", delayedResponseMode);
        referrerTracked = prefs.getBoolean("referrerTracked", referrerTracked);
        installEvent = prefs.getString("installEvent", installEvent);
        installReferrer = prefs.getString("installReferrer", installReferrer);
        launchCount = prefs.getInt("launchCount", launchCount);
        serverResponse = prefs.getString("serverResponse", serverResponse);
        manualSearch = prefs.getBoolean("manualSearch", manualSearch);
        searchStarted = prefs.getBoolean("searchStarted", searchStarted);
        retryCount = prefs.getInt("retryCount", retryCount);
        callStartTime = prefs.getLong("callStartTime", callStartTime);
        lastCallCommitted = prefs.getLong("lastCallCommitted", lastCallCommitted);
        firstTimeCall = prefs.getBoolean("firstTimeCall", firstTimeCall);
        callBlocked = prefs.getBoolean("callBlocked", callBlocked);
        lastCallEmergency = prefs.getBoolean("lastCallEmergency", lastCallEmergency);
        // getLong here means the key has to be written as a Long, which saveSetting does only for
        // a boxed Long value.
        completedCallTimeConstantMs = prefs.getLong("completedCallTimeConstantMs", completedCallTimeConstantMs);
        minEventCallSeconds = prefs.getInt("minEventCallSeconds", minEventCallSeconds);
        waitForSms = prefs.getInt("waitForSms", waitForSms);
        cloudSearchEnabled = prefs.getBoolean("cloudSearchEnabled", cloudSearchEnabled);
        demoMode = prefs.getBoolean("demoMode", demoMode);
        demoModeState = prefs.getInt("demoModeState", demoModeState);
        blockActivated = prefs.getBoolean("blockActivated", blockActivated);
        serverBlockControl = prefs.getInt("serverBlockControl", serverBlockControl);
        settingsVersion = prefs.getInt("settingsVersion", settingsVersion);
        serverSettingsVersion = prefs.getInt("serverSettingsVersion", serverSettingsVersion);
        screenPriority = prefs.getInt("screenPriority", screenPriority);
        mainPackage = prefs.getString("mainPackage", mainPackage);
        pacemakerData = prefs.getString("pacemakerData", pacemakerData);
        bannerState = prefs.getBoolean("bannerState", bannerState);
        wicPosition = prefs.getInt("wicPosition", wicPosition);
        loggingFeatures = prefs.getString("loggingFeatures", loggingFeatures);
        latestDauReportedTimestamp = prefs.getLong("latestDauReportedTimestamp", latestDauReportedTimestamp);
        latestMonthlyReportedTimestamp = prefs.getLong("latestMonthlyReportedTimestamp", latestMonthlyReportedTimestamp);
        tuEnabled = prefs.getBoolean("tuEnabled", tuEnabled);
        p3Enabled = prefs.getBoolean("p3Enabled", p3Enabled);
        samplingValue = prefs.getInt("samplingValue", samplingValue);
        tuSampleRate = prefs.getInt("tuSampleRate", tuSampleRate);
        p3SampleRate = prefs.getInt("p3SampleRate", p3SampleRate);
        acceptedConditions = prefs.getString("acceptedConditions", acceptedConditions);
        p3Conditions = prefs.getString("p3Conditions", p3Conditions);
        tutelaConditions = prefs.getString("tutelaConditions", tutelaConditions);
        tenjinConditions = prefs.getString("tenjinConditions", tenjinConditions);
        tenjinEnabled = prefs.getBoolean("tenjinEnabled", tenjinEnabled);
        tenjinRanOnce = prefs.getBoolean("tenjinRanOnce", tenjinRanOnce);
        tenjinCampaignId = prefs.getString("tenjinCampaignId", tenjinCampaignId);
        dataCollectionAllowed = prefs.getBoolean("dataCollectionAllowed", dataCollectionAllowed);
        trafficAnalyzerEnabled = prefs.getBoolean("trafficAnalyzerEnabled", trafficAnalyzerEnabled);
        advertisingId = prefs.getString("advertisingId", advertisingId);
        adTrackingEnabled = prefs.getBoolean("adTrackingEnabled", adTrackingEnabled);
        connectivityTestEnabled = prefs.getBoolean("connectivityTestEnabled", connectivityTestEnabled);
        coverageMapperServiceEnabled = prefs.getBoolean("coverageMapperServiceEnabled", coverageMapperServiceEnabled);
        voiceServiceEnabled = prefs.getBoolean("voiceServiceEnabled", voiceServiceEnabled);
        appUsageServiceEnabled = prefs.getBoolean("appUsageServiceEnabled", appUsageServiceEnabled);
        wifiScanServiceEnabled = prefs.getBoolean("wifiScanServiceEnabled", wifiScanServiceEnabled);
        backgroundTestServiceEnabled = prefs.getBoolean("backgroundTestServiceEnabled", backgroundTestServiceEnabled);
        connectivityTestTracerouteEnabled = prefs.getBoolean("connectivityTestTracerouteEnabled", connectivityTestTracerouteEnabled);
        userAcceptance = prefs.getInt("userAcceptance", userAcceptance);
        tutelaAcceptance = prefs.getInt("tutelaAcceptance", tutelaAcceptance);
        tenjinAcceptance = prefs.getInt("tenjinAcceptance", tenjinAcceptance);
        p3Acceptance = prefs.getInt("p3Acceptance", p3Acceptance);
        p3RemoteSwitch = prefs.getBoolean("p3RemoteSwitch", p3RemoteSwitch);
        tutelaRemoteSwitch = prefs.getBoolean("tutelaRemoteSwitch", tutelaRemoteSwitch);
        tenjinRemoteSwitch = prefs.getBoolean("tenjinRemoteSwitch", tenjinRemoteSwitch);
        activeSubs = prefs.getString("activeSubs", activeSubs);
        appSku = prefs.getString("appSku", appSku);
        ownedItems = prefs.getString("ownedItems", ownedItems);
        notPremium = prefs.getBoolean("notPremium", notPremium);
        aftercallCreatedAt = prefs.getLong("aftercallCreatedAt", aftercallCreatedAt);
        activityWicDelay = prefs.getInt("activityWicDelay", activityWicDelay);
        lockScreenWicDelay = prefs.getInt("lockScreenWicDelay", lockScreenWicDelay);
        wicDelay = prefs.getInt("wicDelay", wicDelay);
        wicType = prefs.getString("wicType", wicType);
        wicState = prefs.getInt("wicState", wicState);
        wicShowCount = prefs.getInt("wicShowCount", wicShowCount);
        maxWicShowCount = prefs.getInt("maxWicShowCount", maxWicShowCount);
        wicMinimized = prefs.getBoolean("wicMinimized", wicMinimized);
        wicMode = prefs.getInt("wicMode", wicMode);
        nicDisplayPrio = prefs.getInt("nicDisplayPrio", nicDisplayPrio);
        adLoadType = prefs.getInt("adLoadType", adLoadType);
        adPriorityMode = prefs.getInt("adPriorityMode", adPriorityMode);
        adRefreshMode = prefs.getInt("adRefreshMode", adRefreshMode);
        debugAdTimeout = prefs.getInt("debugAdTimeout", debugAdTimeout);
        adDebugEnabled = prefs.getBoolean("adDebugEnabled", adDebugEnabled);
        showAds = prefs.getBoolean("showAds", showAds);
        optInAccepted = prefs.getBoolean("optInAccepted", optInAccepted);
        alternativeOptInAccepted = prefs.getBoolean("alternativeOptInAccepted", alternativeOptInAccepted);
        maxInterstitialLoadAttempts = prefs.getInt("maxInterstitialLoadAttempts", maxInterstitialLoadAttempts);
        totalInterstitialControllerRequestCounter = prefs.getInt("totalInterstitialControllerRequestCounter", totalInterstitialControllerRequestCounter);
        totalTimeouts = prefs.getInt("totalTimeouts", totalTimeouts);
        totalAdsLoaded = prefs.getInt("totalAdsLoaded", totalAdsLoaded);
        totalAftercalls = prefs.getInt("totalAftercalls", totalAftercalls);
        aftercallsWithAdLoaded = prefs.getInt("aftercallsWithAdLoaded", aftercallsWithAdLoaded);
        aftercallAdLoaded = prefs.getBoolean("aftercallAdLoaded", aftercallAdLoaded);
        lastAdLoaded = prefs.getString("lastAdLoaded", lastAdLoaded);
        lastCallTime = prefs.getLong("lastCallTime", lastCallTime);
        waterfallStartTime = prefs.getLong("waterfallStartTime", waterfallStartTime);
        waterfallEndTime = prefs.getLong("waterfallEndTime", waterfallEndTime);
        waterfallStatus = prefs.getString("waterfallStatus", waterfallStatus);
        waterfallRunning = prefs.getBoolean("waterfallRunning", waterfallRunning);
        referral = prefs.getString("referral", referral);
        blockType = prefs.getString("blockType", blockType);
        // Reads the key "willBlockHidden"; setBlockHiddenNumbers writes the same key.
        blockHiddenNumbers = prefs.getBoolean("willBlockHidden", blockHiddenNumbers);
        blockInternationals = prefs.getBoolean("willBlockInternationals", blockInternationals);
        blockTypeChangeAllowed = prefs.getBoolean("blockTypeChangeAllowed", blockTypeChangeAllowed);
        cardType = prefs.getInt("cardType", cardType);
        cardActionsEnabled = prefs.getBoolean("cardActionsEnabled", cardActionsEnabled);
        carouselItems = prefs.getString("carouselItems", carouselItems);
        colorCustomizationJson = prefs.getString("colorCustomizationJson", colorCustomizationJson);
        iconCustomizationJson = prefs.getString("iconCustomizationJson", iconCustomizationJson);
        defaultCustomization = prefs.getBoolean("defaultCustomization", defaultCustomization);
        primaryBorderColor = prefs.getBoolean("primaryBorderColor", primaryBorderColor);
        logoResId = prefs.getInt("logoResId", logoResId);
        newsIndex = prefs.getInt("newsIndex", newsIndex);
        timeStamp = prefs.getLong("timeStamp", timeStamp);
        infoCardDisplay = prefs.getInt("infoCardDisplay", infoCardDisplay);
        fanLayout = prefs.getInt("fanLayout", fanLayout);
        fanZone = prefs.getInt("fanZone", fanZone);
        installProtectionOwner = prefs.getString("installProtectionOwner", installProtectionOwner);
        favouriteShownCount = prefs.getInt("favouriteShownCount", favouriteShownCount);
        favouriteTimeout = prefs.getBoolean("favouriteTimeout", favouriteTimeout);
        favouriteTimestamp = prefs.getLong("favouriteTimestamp", favouriteTimestamp);
        bypassStatTime = prefs.getBoolean("bypassStatTime", bypassStatTime);
        // The key is "debugHaltStats", which differs from the field name.
        haltStats = prefs.getBoolean("debugHaltStats", haltStats);
        statsNotifications = prefs.getBoolean("statsNotifications", statsNotifications);
        statSendingInterval = prefs.getInt("statSendingInterval", statSendingInterval);
        dispatchEvery15Min = prefs.getBoolean("dispatchEvery15Min", dispatchEvery15Min);
        statsRowLimit = prefs.getInt("statsRowLimit", statsRowLimit);
        statsUrl = prefs.getString("statsUrl", statsUrl);
        supportEmailEnabled = prefs.getBoolean("supportEmailEnabled", supportEmailEnabled);
        supportEmail = prefs.getString("supportEmail", supportEmail);
        configUpToDate = prefs.getBoolean("configUpToDate", configUpToDate);
        recordingActive = prefs.getBoolean("recordingActive", recordingActive);
        reoptinEnabled = prefs.getBoolean("reoptinEnabled", reoptinEnabled);
        thirdPartyEnabled = prefs.getBoolean("thirdPartyEnabled", thirdPartyEnabled);
        thirdPartyPending = prefs.getBoolean("thirdPartyPending", thirdPartyPending);
        consent = prefs.getBoolean("consent", consent);
        phoneNumber = prefs.getString("phoneNumber", phoneNumber);
        fanCallStatsType = prefs.getInt("fanCallStatsType", fanCallStatsType);
        e2 = prefs.getString("e2", e2);
        N2 = prefs.getBoolean("N2", N2);
        W1 = prefs.getInt("W1", W1);
        callInfoText = prefs.getString("callInfoText", callInfoText);
        defaultDisplaySlot = prefs.getInt("defaultDisplaySlot", defaultDisplaySlot);
        lockedDisplaySlot = prefs.getInt("lockedDisplaySlot", lockedDisplaySlot);
        lookupIndex = prefs.getInt("lookupIndex", lookupIndex);
        dialerEnabled = prefs.getBoolean("dialerEnabled", dialerEnabled);
        smsEnabled = prefs.getBoolean("smsEnabled", smsEnabled);
        feedbackEnabled = prefs.getBoolean("feedbackEnabled", feedbackEnabled);
        statsEnabled = prefs.getInt("statsEnabled", statsEnabled);
        aftercallEnabled = prefs.getBoolean("aftercallEnabled", aftercallEnabled);
        autoSearchEnabled = prefs.getBoolean("autoSearchEnabled", autoSearchEnabled);
        blockingEnabled = prefs.getBoolean("blockingEnabled", blockingEnabled);
        callerIdEnabled = prefs.getBoolean("callerIdEnabled", callerIdEnabled);
        callLogEnabled = prefs.getBoolean("callLogEnabled", callLogEnabled);
        cardListEnabled = prefs.getBoolean("cardListEnabled", cardListEnabled);
        ccpaEnabled = prefs.getBoolean("ccpaEnabled", ccpaEnabled);
        completedCallEnabled = prefs.getBoolean("completedCallEnabled", completedCallEnabled);
        consentRequired = prefs.getBoolean("consentRequired", consentRequired);
        contactSyncEnabled = prefs.getBoolean("contactSyncEnabled", contactSyncEnabled);
        emailEnabled = prefs.getBoolean("emailEnabled", emailEnabled);
        followUpEnabled = prefs.getBoolean("followUpEnabled", followUpEnabled);
        gdprEnabled = prefs.getBoolean("gdprEnabled", gdprEnabled);
        historyEnabled = prefs.getBoolean("historyEnabled", historyEnabled);
        iapEnabled = prefs.getBoolean("iapEnabled", iapEnabled);
        locationEnabled = prefs.getBoolean("locationEnabled", locationEnabled);
        lookupEnabled = prefs.getBoolean("lookupEnabled", lookupEnabled);
        missedCallEnabled = prefs.getBoolean("missedCallEnabled", missedCallEnabled);
        newsEnabled = prefs.getBoolean("newsEnabled", newsEnabled);
        nicEnabled = prefs.getBoolean("nicEnabled", nicEnabled);
        noAnswerEnabled = prefs.getBoolean("noAnswerEnabled", noAnswerEnabled);
        notificationEnabled = prefs.getBoolean("notificationEnabled", notificationEnabled);
        onboardingEnabled = prefs.getBoolean("onboardingEnabled", onboardingEnabled);
        overlayEnabled = prefs.getBoolean("overlayEnabled", overlayEnabled);
        premiumUser = prefs.getBoolean("premiumUser", premiumUser);
        ratingEnabled = prefs.getBoolean("ratingEnabled", ratingEnabled);
        reEngagementEnabled = prefs.getBoolean("reEngagementEnabled", reEngagementEnabled);
        reminderEnabled = prefs.getBoolean("reminderEnabled", reminderEnabled);
        shareEnabled = prefs.getBoolean("shareEnabled", shareEnabled);
        showContactsEnabled = prefs.getBoolean("showContactsEnabled", showContactsEnabled);
        spamCheckEnabled = prefs.getBoolean("spamCheckEnabled", spamCheckEnabled);
        trackingEnabled = prefs.getBoolean("trackingEnabled", trackingEnabled);
        unknownCallerEnabled = prefs.getBoolean("unknownCallerEnabled", unknownCallerEnabled);
        upgradeEnabled = prefs.getBoolean("upgradeEnabled", upgradeEnabled);
        weatherEnabled = prefs.getBoolean("weatherEnabled", weatherEnabled);
        webViewEnabled = prefs.getBoolean("webViewEnabled", webViewEnabled);
        welcomeScreenEnabled = prefs.getBoolean("welcomeScreenEnabled", welcomeScreenEnabled);
        adsEnabled = prefs.getBoolean("adsEnabled", adsEnabled);
        adPreloadEnabled = prefs.getBoolean("adPreloadEnabled", adPreloadEnabled);
        adCacheSize = prefs.getInt("adCacheSize", adCacheSize);
        adLoadTimeout = prefs.getInt("adLoadTimeout", adLoadTimeout);
        adRefreshSeconds = prefs.getInt("adRefreshSeconds", adRefreshSeconds);
        adRetryCount = prefs.getInt("adRetryCount", adRetryCount);
        adTimeout = prefs.getInt("adTimeout", adTimeout);
        aftercallDelay = prefs.getInt("aftercallDelay", aftercallDelay);
        configVersion = prefs.getInt("configVersion", configVersion);
        dataRetentionDays = prefs.getInt("dataRetentionDays", dataRetentionDays);
        feedbackInterval = prefs.getInt("feedbackInterval", feedbackInterval);
        locationInterval = prefs.getInt("locationInterval", locationInterval);
        nicDelay = prefs.getInt("nicDelay", nicDelay);
        notificationCount = prefs.getInt("notificationCount", notificationCount);
        overlayDelay = prefs.getInt("overlayDelay", overlayDelay);
        ratingInterval = prefs.getInt("ratingInterval", ratingInterval);
        reEngagementInterval = prefs.getInt("reEngagementInterval", reEngagementInterval);
        searchTimeout = prefs.getInt("searchTimeout", searchTimeout);
        statsInterval = prefs.getInt("statsInterval", statsInterval);
        thirdPartyInterval = prefs.getInt("thirdPartyInterval", thirdPartyInterval);
        wicTimeout = prefs.getInt("wicTimeout", wicTimeout);
        gdprVersion = prefs.getInt("gdprVersion", gdprVersion);
        onboardingVersion = prefs.getInt("onboardingVersion", onboardingVersion);
        optinVersion = prefs.getInt("optinVersion", optinVersion);
        sdkMode = prefs.getInt("sdkMode", sdkMode);
        themeColor = prefs.getInt("themeColor", themeColor);
        adMediationConfig = prefs.getString("adMediationConfig", adMediationConfig);
        adProviderPriority = prefs.getString("adProviderPriority", adProviderPriority);
        adUnitIds = prefs.getString("adUnitIds", adUnitIds);
        adZone = prefs.getString("adZone", adZone);
        brandName = prefs.getString("brandName", brandName);
        colorScheme = prefs.getString("colorScheme", colorScheme);
        countryCode = prefs.getString("countryCode", countryCode);
        countryList = prefs.getString("countryList", countryList);
        eulaUrl = prefs.getString("eulaUrl", eulaUrl);
        iapProductId = prefs.getString("iapProductId", iapProductId);
        installSource = prefs.getString("installSource", installSource);
        language = prefs.getString("language", language);
        logoUrl = prefs.getString("logoUrl", logoUrl);
        newsCountry = prefs.getString("newsCountry", newsCountry);
        nicText = prefs.getString("nicText", nicText);
        optinUrl = prefs.getString("optinUrl", optinUrl);
        partnerId = prefs.getString("partnerId", partnerId);
        privacyPolicyUrl = prefs.getString("privacyPolicyUrl", privacyPolicyUrl);
        quietHours = prefs.getString("quietHours", quietHours);
        supportUrl = prefs.getString("supportUrl", supportUrl);
        thirdPartyConsent = prefs.getString("thirdPartyConsent", thirdPartyConsent);
        thirdPartyId = prefs.getString("thirdPartyId", thirdPartyId);
        thirdPartyKey = prefs.getString("thirdPartyKey", thirdPartyKey);
        trackingUrl = prefs.getString("trackingUrl", trackingUrl);
        webViewUrl = prefs.getString("webViewUrl", webViewUrl);
        // Null default, so a missing key leaves getServerUrl to read the manifest.
        serverUrl = prefs.getString("serverUrl", null);
        String storedSettings = prefs.getString("settings", null);
        // A missing key keeps the twelve-true default Setting.
        if (storedSettings != null) {
            try {
                // Parses the text written by setSettings from Setting.toJsonArray, so both sides
                // must keep the same array layout.
                settings = Setting.fromJsonArray(new org.json.JSONArray(storedSettings));
            } catch (org.json.JSONException e) {
                // Only JSONException is caught; after logging, settings keeps its default rather
                // than failing construction.
                Logger.error(TAG, "stored settings unreadable: " + e.getMessage());
            }
        }
        // storedJson returns null for a missing key or text that is not a JSON object, and both
        // cases give a null config here.
        org.json.JSONObject stored = storedJson(prefs, "serverHostAppDataConfig");
        serverHostAppDataConfig = stored == null ? null : HostAppDataConfig.fromJson(stored);
        // Reads the text written by setProductSku.
        stored = storedJson(prefs, "productSku");
        productSku = stored == null ? null : ProductSku.fromJson(stored);
        // Reads the text written by setCardConfig; parsing goes through CardConfig.parseConfig
        // rather than a fromJson method.
        stored = storedJson(prefs, "cardConfig");
        cardConfig = stored == null ? null : CardConfig.parseConfig(stored);
        // Opens the PackageStore preferences file in private mode, not "cdo_client_config", to
        // read "packageRecord".
        stored = storedJson(context.getSharedPreferences(PackageStore.PREFS, Context.MODE_PRIVATE), "packageRecord");
        packageRecord = stored == null ? null : PackageRecord.fromJson(stored);
    }

    /** The JSON object stored under key in from, or null when there is none or it is unreadable. */
    private static org.json.JSONObject storedJson(SharedPreferences from, String key) {
        // A null default means an absent key reaches the null branch below without any parsing.
        String value = from.getString(key, null);
        try {
            // Only a JSON object parses here; a stored JSON array or plain text throws
            // JSONException and ends in the catch.
            return value == null ? null : new org.json.JSONObject(value);
        } catch (org.json.JSONException e) {
            // Logs the key with the parse message and returns null, so callers treat bad text
            // exactly like a missing value.
            Logger.error(TAG, "stored " + key + " unreadable: " + e.getMessage());
            return null;
        }
    }

    /**
     * Address of the SDK's server (config and statistics): the stored setting, else the manifest's
     * meta-data com.calldorado.ServerUrl.
     */
    public String getServerUrl() {
        // A stored or assigned address wins over the manifest entry.
        if (serverUrl != null) {
            return serverUrl;
        }
        try {
            // Asks the package manager for this app's own ApplicationInfo with GET_META_DATA so
            // that the metaData bundle is filled in.
            android.os.Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            // The bundle is null when the manifest declares no meta-data at all; getString also
            // gives null when this entry is missing, so the method can return null.
            return metaData == null ? null : metaData.getString("com.calldorado.ServerUrl");
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // The package looked up is the running app's own, and the exception only turns into a
            // null address.
            return null;
        }
    }

    public void setServerUrl(String url) {
        // Passing null clears both the field and the stored key, so later calls fall back to the
        // manifest again.
        serverUrl = url;
        saveSetting("serverUrl", url);
    }

    /** Stores a value under key; the type of the value chooses how. */
    public void saveSetting(String key, Object value) {
        // Each call opens its own editor and applies it alone, so writes to several keys are not
        // grouped into one atomic change.
        SharedPreferences.Editor editor = prefs.edit();
        // A null value removes the key, and the next constructor then keeps that field's
        // initializer.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings and other objects, such as the JSON built by the setters above, are stored
            // through toString.
            editor.putString(key, value.toString());
        }
        // apply() returns at once and writes in the background; a later write to the same key
        // wins.
        editor.apply();
    }

    /**
     * Same as saveSetting.
     */
    public void savePreference(String key, Object value) {
        saveSetting(key, value);
    }

    /**
     * Same as saveSetting; a null string removes the key.
     */
    public void saveString(String key, String value) {
        saveSetting(key, value);
    }

    /**
     * Same as saveSetting.
     */
    public void saveValue(String key, Object value) {
        saveSetting(key, value);
    }

    /**
     * Removes only the stored value; the matching field keeps its current value until a new
     * instance is built.
     */
    public void removeSetting(String key) {
        prefs.edit().remove(key).apply();
    }

    /** Stores the values that are only kept in fields so far. */
    public void save() {
        // Only these two fields are covered; any other public field assigned directly is lost with
        // the process unless its setter or saveSetting also runs.
        saveSetting("wicShowCount", wicShowCount);
        saveSetting("waitForSms", waitForSms);
    }

    /** Time of the last applied server config (lastConfigTime); Long.MAX_VALUE until the first one. */
    public Date getLastUpdate() {
        return new Date(lastConfigTime);
    }

    public Date getActivationDate() {
        // activationTime is 0 until onFirstHandshake runs, which gives the epoch date.
        return new Date(activationTime);
    }

    public void setConfigExpiryDate(Date date) {
        // The date must not be null, since getTime is called on it at once.
        configExpiry = date.getTime();
        saveSetting("configExpiry", configExpiry);
    }

    public void onFirstHandshake() {
        // Takes the current time on each call; nothing here stops a second call from replacing the
        // first activation time.
        activationTime = System.currentTimeMillis();
        saveSetting("activationTime", activationTime);
    }

    public void registerCommFailure() {
        // Each failure raises the stored count by one, e.g. from 2 to 3, and the new count is
        // written at once.
        commFailures++;
        // Set in memory only; unlike commFailures it is not saved.
        pendingCommFailed = true;
        saveSetting("commFailures", commFailures);
    }

    /** True once, the first time a handshake succeeded. */
    public boolean shouldSendHandshakeStats() {
        // Example: after setHandshakeSucceeded(true) with no stats sent, the first call gets past
        // this check and returns true; the flag stored below makes every later call return false,
        // even in a new instance.
        if (handshakeStatsSent || !handshakeSucceeded) {
            return false;
        }
        // Writes the sent flag before returning, so two calls in a row cannot both answer true.
        setHandshakeStatsSent(true);
        return true;
    }

    public void onReferrerTracked() {
        referrerTracked = true;
        // The stored value is always true; there is no method here that resets it.
        saveSetting("referrerTracked", true);
    }

    public Setting getSettings() {
        // Returns the live object; the change is only persisted when it goes through setSettings.
        return settings;
    }

    /** The server's Setting; the client's until the server sent one. */
    public Setting getServerSetting() {
        // After applyScreenPrio both fields point to the same Setting. After a restart
        // serverSetting is null again, so this returns the persisted settings instead.
        return serverSetting != null ? serverSetting : settings;
    }

    public void setSettings(Setting setting, String from) {
        // The from text only names the caller in the log line; it has no effect on what is stored.
        Logger.info(TAG, "setSettings from " + from + ": " + setting);
        settings = setting;
        // Stores the JSON array text that the constructor parses back with Setting.fromJsonArray.
        saveSetting("settings", Setting.toJsonArray(setting).toString());
    }

    public void applyScreenPrio(Setting setting, String from) {
        // Assigned before setSettings runs, so serverSetting and settings end up as the same
        // object, and only settings is persisted.
        serverSetting = setting;
        setSettings(setting, from);
    }

    public ClidPackages getClidPackages() {
        return clidPackages;
    }

    public void setClidPackages(ClidPackages packages) {
        // Memory only; a new instance starts from an empty ClidPackages again.
        clidPackages = packages;
    }

    public HostAppDataConfig getPendingHostAppDataConfig() {
        return pendingHostAppDataConfig;
    }

    public void setPendingHostAppDataConfig(HostAppDataConfig config) {
        // Not persisted, so the pending config is gone once this instance is dropped.
        pendingHostAppDataConfig = config;
    }

    public void setServerHostAppDataConfig(HostAppDataConfig config) {
        serverHostAppDataConfig = config;
        // The JSON form goes through saveSetting's toString branch, and the constructor reads it
        // back through storedJson and HostAppDataConfig.fromJson.
        saveSetting("serverHostAppDataConfig", HostAppDataConfig.toJson(config));
    }

    public void setLookupResponse(LookupResponse response) {
        // Memory only; no read of this field happens in the constructor.
        lookupResponse = response;
    }

    public Search getCurrentSearch() {
        return currentSearch;
    }

    /** The number the last search looked up, or "" when there was none. */
    public String getLastQuery() {
        // Gives "" both when no search is set and when the search carries no number, so callers
        // never receive null.
        return currentSearch == null || currentSearch.getPhoneNumber() == null ? "" : currentSearch.getPhoneNumber();
    }

    /** Sets the search of the current call (null clears it); from names the caller for the log. */
    public void setCurrentSearch(Search search, String from) {
        Logger.debug(TAG, "setCurrentSearch from " + from + ": " + search);
        // Replaces any earlier search; a null search makes getLastQuery return "".
        currentSearch = search;
    }

    public void setSearch(Search search, String from) {
        // Same effect as setCurrentSearch, including the log line.
        setCurrentSearch(search, from);
    }

    public void storeSearch(Search search, String from) {
        // Same effect as setCurrentSearch.
        setCurrentSearch(search, from);
    }

    public void setWicSearch(Search search, String from) {
        Logger.debug(TAG, "setWicSearch from " + from + ": " + search);
        // Leaves currentSearch untouched, so getLastQuery does not see this search.
        wicSearch = search;
    }

    /** The numbers for which no caller-id screen is shown. */
    public Blacklist getNoShowList() {
        // Returns the live list; changes to it last only as long as this instance, since it is not
        // persisted here.
        return noShowList;
    }

    public PackageRecord getPackageRecord() {
        return packageRecord;
    }

    public PackageRecord getPiItem() {
        // Returns the same record as getPackageRecord.
        return packageRecord;
    }

    public void setPackageRecord(PackageRecord record) {
        // Writes neither preference file; a new instance reloads the record from the PackageStore
        // file.
        packageRecord = record;
    }

    public ProductSku getProductSku() {
        return productSku;
    }

    public void setProductSku(ProductSku productSku) {
        this.productSku = productSku;
        // Stored as JSON text and parsed back by ProductSku.fromJson; a null result from toJson
        // would remove the key.
        saveSetting("productSku", ProductSku.toJson(productSku));
    }

    public void setCardConfig(CardConfig cardConfig) {
        this.cardConfig = cardConfig;
        // Stored as JSON text and parsed back in the constructor by CardConfig.parseConfig.
        saveSetting("cardConfig", CardConfig.toJson(cardConfig));
    }

    public void setScreenConfig(ScreenConfig screenConfig) {
        // Memory only; the constructor does not restore this field.
        this.screenConfig = screenConfig;
    }

    public ArrayList<String> getPendingNotifications() {
        return pendingNotifications;
    }

    public String getClid() {
        return clid;
    }

    public String getClientId() {
        return clid;
    }

    public String getCdoId() {
        return clid;
    }

    public void setClid(String clid) {
        this.clid = clid;
        // Written without conversion, so null removes the key.
        saveSetting("clid", clid);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
        saveSetting("appId", String.valueOf(appId));
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
        saveSetting("accountId", String.valueOf(accountId));
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
        saveSetting("storeId", String.valueOf(storeId));
    }

    public void setWsf(boolean wsf) {
        this.wsf = wsf;
        saveSetting("wsf", Boolean.valueOf(wsf));
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isInitialized() {
        return initDone;
    }

    public void setInitDone(boolean initDone) {
        this.initDone = initDone;
        // Stored as a Boolean, which matches the constructor's getBoolean for "initDone".
        saveSetting("initDone", Boolean.valueOf(initDone));
        // Only a true value stamps the init time; passing false leaves InitState's earlier time as
        // it was.
        if (initDone) {
            InitState.getInstance().initTime = System.currentTimeMillis();
        }
    }

    public void setInitServiceRunning(boolean initServiceRunning) {
        this.initServiceRunning = initServiceRunning;
        saveSetting("initServiceRunning", Boolean.valueOf(initServiceRunning));
    }

    public boolean isJobSchedulerInit() {
        return jobSchedulerInit;
    }

    public void setJobSchedulerInit(boolean jobSchedulerInit) {
        this.jobSchedulerInit = jobSchedulerInit;
        saveSetting("jobSchedulerInit", Boolean.valueOf(jobSchedulerInit));
    }

    public boolean isCfgSrvHandshake() {
        return cfgSrvHandshake;
    }

    public boolean isHandshakeDone() {
        return cfgSrvHandshake;
    }

    public void setCfgSrvHandshake(boolean cfgSrvHandshake) {
        this.cfgSrvHandshake = cfgSrvHandshake;
        // Both isCfgSrvHandshake and isHandshakeDone reflect this value.
        saveSetting("cfgSrvHandshake", Boolean.valueOf(cfgSrvHandshake));
    }

    public void setHandshakeSucceeded(boolean handshakeSucceeded) {
        this.handshakeSucceeded = handshakeSucceeded;
        saveSetting("handshakeSucceeded", Boolean.valueOf(handshakeSucceeded));
    }

    public void setHandshakeStatsSent(boolean handshakeStatsSent) {
        this.handshakeStatsSent = handshakeStatsSent;
        saveSetting("handshakeStatsSent", Boolean.valueOf(handshakeStatsSent));
    }

    public long getConfigRequestTime() {
        return configRequestTime;
    }

    public void setConfigRequestTime(long configRequestTime) {
        this.configRequestTime = configRequestTime;
        saveSetting("configRequestTime", Long.valueOf(configRequestTime));
    }

    public long getLastConfigTime() {
        return lastConfigTime;
    }

    public void setLastConfigTime(long lastConfigTime) {
        this.lastConfigTime = lastConfigTime;
        // This value is what getLastUpdate turns into a Date, replacing the Long.MAX_VALUE
        // default.
        saveSetting("lastConfigTime", Long.valueOf(lastConfigTime));
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
        saveSetting("lastError", String.valueOf(lastError));
    }

    public void setLastConfigRet(int lastConfigRet) {
        this.lastConfigRet = lastConfigRet;
        // Stored as an Integer to match getInt in the constructor.
        saveSetting("lastConfigRet", Integer.valueOf(lastConfigRet));
    }

    public boolean isStaging() {
        return staging;
    }

    public void setStaging(boolean staging) {
        this.staging = staging;
        saveSetting("staging", Boolean.valueOf(staging));
    }

    public boolean isKillSwitch() {
        return killSwitch;
    }

    public void setKillSwitch(boolean killSwitch) {
        // Persisted at once, so the switch still holds in any instance built after this call.
        this.killSwitch = killSwitch;
        saveSetting("killSwitch", Boolean.valueOf(killSwitch));
    }

    public boolean isDebugConfig() {
        return debugConfig;
    }

    public boolean isDebugConfigActive() {
        // Same flag as isDebugConfig; it has no setter here.
        return debugConfig;
    }

    public boolean isDelayedResponseMode() {
        return delayedResponseMode;
    }

    public String getInstallEvent() {
        return installEvent;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
        // Stored as an Integer, matching getInt for "launchCount".
        saveSetting("launchCount", Integer.valueOf(launchCount));
    }

    public void setServerResponse(String serverResponse) {
        this.serverResponse = serverResponse;
        saveSetting("serverResponse", String.valueOf(serverResponse));
    }

    public boolean isManualSearch() {
        return manualSearch;
    }

    public void setManualSearch(boolean manualSearch) {
        this.manualSearch = manualSearch;
        saveSetting("manualSearch", Boolean.valueOf(manualSearch));
    }

    public void setSearchStarted(boolean searchStarted) {
        this.searchStarted = searchStarted;
        saveSetting("searchStarted", Boolean.valueOf(searchStarted));
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        saveSetting("retryCount", Integer.valueOf(retryCount));
    }

    public void setCallStartTime(long callStartTime) {
        this.callStartTime = callStartTime;
        // Boxed to Long so that saveSetting uses putLong, matching the constructor's getLong.
        saveSetting("callStartTime", Long.valueOf(callStartTime));
    }

    public void setLastCallEmergency(boolean lastCallEmergency) {
        this.lastCallEmergency = lastCallEmergency;
        saveSetting("lastCallEmergency", Boolean.valueOf(lastCallEmergency));
    }

    public long getCompletedCallTimeConstantMs() {
        return completedCallTimeConstantMs;
    }

    public int getMinEventCallSeconds() {
        return minEventCallSeconds;
    }

    public int getWaitForSms() {
        return waitForSms;
    }

    /**
     * Writes waitForSms; the name differs from the field, but the key is "waitForSms".
     */
    public void setWait(int waitForSms) {
        this.waitForSms = waitForSms;
        saveSetting("waitForSms", Integer.valueOf(waitForSms));
    }

    public boolean isCloudSearchEnabled() {
        return cloudSearchEnabled;
    }

    public boolean isCloudSearchAllowed() {
        // Same flag as isCloudSearchEnabled.
        return cloudSearchEnabled;
    }

    public boolean isSearchEnabled() {
        // Same flag as isCloudSearchEnabled.
        return cloudSearchEnabled;
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    public void setDemoModeState(int demoModeState) {
        this.demoModeState = demoModeState;
        // Stored as an Integer; demoMode itself has no setter here.
        saveSetting("demoModeState", Integer.valueOf(demoModeState));
    }

    public boolean isBlockActivated() {
        return blockActivated;
    }

    public void setBlockActivated(boolean blockActivated) {
        this.blockActivated = blockActivated;
        saveSetting("blockActivated", Boolean.valueOf(blockActivated));
    }

    public int getServerBlockControl() {
        return serverBlockControl;
    }

    public void setServerBlockControl(int serverBlockControl) {
        this.serverBlockControl = serverBlockControl;
        saveSetting("serverBlockControl", Integer.valueOf(serverBlockControl));
    }

    public int getSettingsVersion() {
        return settingsVersion;
    }

    public void setSettingsVersion(int settingsVersion) {
        this.settingsVersion = settingsVersion;
        saveSetting("settingsVersion", Integer.valueOf(settingsVersion));
    }

    public int getServerSettingsVersion() {
        return serverSettingsVersion;
    }

    public void setScreenPriority(int screenPriority) {
        this.screenPriority = screenPriority;
        // Stored as an Integer under "screenPriority"; applyScreenPrio does not touch this field.
        saveSetting("screenPriority", Integer.valueOf(screenPriority));
    }

    public String getActivePackageName() {
        // Returns mainPackage, which setMainPackage writes.
        return mainPackage;
    }

    public void setMainPackage(String mainPackage) {
        this.mainPackage = mainPackage;
        saveSetting("mainPackage", String.valueOf(mainPackage));
    }

    public String getPacemakerData() {
        return pacemakerData;
    }

    public void setBannerState(boolean bannerState) {
        this.bannerState = bannerState;
        saveSetting("bannerState", Boolean.valueOf(bannerState));
    }

    public int getWicPosition() {
        return wicPosition;
    }

    public void setWicPosition(int wicPosition) {
        this.wicPosition = wicPosition;
        saveSetting("wicPosition", Integer.valueOf(wicPosition));
    }

    public String getLoggingFeatures() {
        return loggingFeatures;
    }

    public long getLatestDauReportedTimestamp() {
        return latestDauReportedTimestamp;
    }

    public void setLatestDauReportedTimeStamp(long latestDauReportedTimestamp) {
        this.latestDauReportedTimestamp = latestDauReportedTimestamp;
        // Stored as a Long; the method name spells TimeStamp while the key is
        // "latestDauReportedTimestamp".
        saveSetting("latestDauReportedTimestamp", Long.valueOf(latestDauReportedTimestamp));
    }

    public long getLatestMonthlyReportedTimestamp() {
        return latestMonthlyReportedTimestamp;
    }

    public void setLatestMonthlyReportedTimestamp(long latestMonthlyReportedTimestamp) {
        this.latestMonthlyReportedTimestamp = latestMonthlyReportedTimestamp;
        saveSetting("latestMonthlyReportedTimestamp", Long.valueOf(latestMonthlyReportedTimestamp));
    }

    public boolean isTuEnabled() {
        return tuEnabled;
    }

    public boolean isTutelaEnabled() {
        // Same flag as isTuEnabled.
        return tuEnabled;
    }

    public boolean isP3Enabled() {
        return p3Enabled;
    }

    public boolean isUmlautEnabled() {
        // Same flag as isP3Enabled.
        return p3Enabled;
    }

    public int getSamplingValue() {
        return samplingValue;
    }

    public int getTuSampleRate() {
        return tuSampleRate;
    }

    public int getP3SampleRate() {
        return p3SampleRate;
    }

    public String getAcceptedConditions() {
        return acceptedConditions;
    }

    public void setAcceptedConditions(String acceptedConditions) {
        this.acceptedConditions = acceptedConditions;
        saveSetting("acceptedConditions", String.valueOf(acceptedConditions));
    }

    public String getP3Conditions() {
        return p3Conditions;
    }

    public String getTutelaConditions() {
        return tutelaConditions;
    }

    public String getTenjinConditions() {
        return tenjinConditions;
    }

    public boolean getTenjinEnabled() {
        return tenjinEnabled;
    }

    public boolean hasTenjinRunOnce() {
        return tenjinRanOnce;
    }

    public boolean isDataCollectionAllowed() {
        return dataCollectionAllowed;
    }

    public boolean isTrafficAnalyzerEnabled() {
        return trafficAnalyzerEnabled;
    }

    public void setTrafficAnalyzerEnabled(boolean trafficAnalyzerEnabled) {
        this.trafficAnalyzerEnabled = trafficAnalyzerEnabled;
        saveSetting("trafficAnalyzerEnabled", Boolean.valueOf(trafficAnalyzerEnabled));
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
        saveSetting("advertisingId", String.valueOf(advertisingId));
    }

    public void setAdTrackingEnabled(boolean adTrackingEnabled) {
        this.adTrackingEnabled = adTrackingEnabled;
        saveSetting("adTrackingEnabled", Boolean.valueOf(adTrackingEnabled));
    }

    public int getUserAcceptance() {
        return userAcceptance;
    }

    public int getTutelaAcceptance() {
        return tutelaAcceptance;
    }

    public int getTenjinAcceptance() {
        return tenjinAcceptance;
    }

    public int getP3Acceptance() {
        return p3Acceptance;
    }

    public boolean getP3RemoteSwitch() {
        // No setter exists here for this or the other two remote switches; they change only
        // through stored values read at construction.
        return p3RemoteSwitch;
    }

    public boolean getTutelaRemoteSwitch() {
        return tutelaRemoteSwitch;
    }

    public boolean getTenjinRemoteSwitch() {
        return tenjinRemoteSwitch;
    }

    public boolean isNotPremium() {
        return notPremium;
    }

    public void setNotPremium(boolean notPremium) {
        this.notPremium = notPremium;
        // Defaults to true when nothing is stored.
        saveSetting("notPremium", Boolean.valueOf(notPremium));
    }

    public int getWicDelay() {
        return wicDelay;
    }

    public void setWicDelay(int wicDelay) {
        this.wicDelay = wicDelay;
        saveSetting("wicDelay", Integer.valueOf(wicDelay));
    }

    public String getWicType() {
        return wicType;
    }

    public int getWicState() {
        return wicState;
    }

    public int getWicShowCount() {
        return wicShowCount;
    }

    public void setWicShowCount(int wicShowCount) {
        this.wicShowCount = wicShowCount;
        // Same key that save() writes, so either path leaves the latest count on disk.
        saveSetting("wicShowCount", Integer.valueOf(wicShowCount));
    }

    public boolean isWicMinimized() {
        return wicMinimized;
    }

    public boolean isNoNumberCheckEnabled() {
        // Returns the field whose only assignment in this class is its initializer.
        return noNumberCheckEnabled;
    }

    public void setWicMinimized(boolean wicMinimized) {
        this.wicMinimized = wicMinimized;
        saveSetting("wicMinimized", Boolean.valueOf(wicMinimized));
    }

    public int getWicMode() {
        return wicMode;
    }

    public DebugConfigItem getLastWicSettings() {
        // Returns the field as it stands; this class has no setter for it.
        return lastWicSettings;
    }

    public void setWicMode(int wicMode) {
        this.wicMode = wicMode;
        saveSetting("wicMode", Integer.valueOf(wicMode));
    }

    public int getNicDisplayPrio() {
        return nicDisplayPrio;
    }

    public void setNicDisplayPrio(int nicDisplayPrio) {
        this.nicDisplayPrio = nicDisplayPrio;
        saveSetting("nicDisplayPrio", Integer.valueOf(nicDisplayPrio));
    }

    public int getAdLoadType() {
        return adLoadType;
    }

    /**
     * Same value as getAdLoadType.
     */
    public int getAdLoadingType() {
        return adLoadType;
    }

    /**
     * Same value as getAdLoadType.
     */
    public int getLoadType() {
        return adLoadType;
    }

    public void setAdLoadType(int adLoadType) {
        this.adLoadType = adLoadType;
        saveSetting("adLoadType", Integer.valueOf(adLoadType));
    }

    public int getAdPriorityMode() {
        return adPriorityMode;
    }

    public int getAdRefreshMode() {
        return adRefreshMode;
    }

    public int getAdReloadSetting() {
        // Delegates to getAdRefreshMode, so both read adRefreshMode.
        return getAdRefreshMode();
    }

    public int getDebugAdTimeout() {
        return debugAdTimeout;
    }

    public boolean isAdDebugEnabled() {
        return adDebugEnabled;
    }

    public boolean isDebugMode() {
        // Reads adDebugEnabled, not debugConfig, so it can differ from isDebugConfig.
        return adDebugEnabled;
    }

    public void setAdDebugEnabled(boolean adDebugEnabled) {
        this.adDebugEnabled = adDebugEnabled;
        saveSetting("adDebugEnabled", Boolean.valueOf(adDebugEnabled));
    }

    public boolean shouldShowAds() {
        // Defaults to true when nothing is stored, and has no setter here.
        return showAds;
    }

    public boolean isOptInAccepted() {
        return optInAccepted;
    }

    public boolean isAlternativeOptInAccepted() {
        return alternativeOptInAccepted;
    }

    public int getTotalInterstitialControllerRequestCounter() {
        return totalInterstitialControllerRequestCounter;
    }

    public int getTotalTimeouts() {
        return totalTimeouts;
    }

    public int getTotalAdsLoaded() {
        return totalAdsLoaded;
    }

    public int getTotalAftercalls() {
        return totalAftercalls;
    }

    public int getAftercallsWithAdLoaded() {
        return aftercallsWithAdLoaded;
    }

    public boolean isAftercallAdLoaded() {
        return aftercallAdLoaded;
    }

    public void setAftercallAdLoaded(boolean aftercallAdLoaded) {
        this.aftercallAdLoaded = aftercallAdLoaded;
        // Stored as a Boolean under "aftercallAdLoaded".
        saveSetting("aftercallAdLoaded", Boolean.valueOf(aftercallAdLoaded));
    }

    public void setWaterfallStartTime(long waterfallStartTime) {
        this.waterfallStartTime = waterfallStartTime;
        // Both waterfall times are kept as Longs, so their difference gives the elapsed
        // milliseconds.
        saveSetting("waterfallStartTime", Long.valueOf(waterfallStartTime));
    }

    public void setWaterfallEndTime(long waterfallEndTime) {
        this.waterfallEndTime = waterfallEndTime;
        saveSetting("waterfallEndTime", Long.valueOf(waterfallEndTime));
    }

    public void setWaterfallStatus(String waterfallStatus) {
        this.waterfallStatus = waterfallStatus;
        saveSetting("waterfallStatus", String.valueOf(waterfallStatus));
    }

    public boolean isWaterfallRunning() {
        return waterfallRunning;
    }

    public void setWaterfallRunning(boolean waterfallRunning) {
        this.waterfallRunning = waterfallRunning;
        // Persisted as well as held in memory, so a new instance still sees the last state
        // written.
        saveSetting("waterfallRunning", Boolean.valueOf(waterfallRunning));
    }

    public String getReferral() {
        return referral;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
        // A null argument is turned into text by String.valueOf before it is saved.
        saveSetting("blockType", String.valueOf(blockType));
    }

    public boolean isBlockHiddenNumbers() {
        return blockHiddenNumbers;
    }

    public void setBlockHiddenNumbers(boolean blockHiddenNumbers) {
        this.blockHiddenNumbers = blockHiddenNumbers;
        // Writes "willBlockHidden", the key the constructor reads for this field.
        saveSetting("willBlockHidden", Boolean.valueOf(blockHiddenNumbers));
    }

    public boolean isBlockInternationals() {
        return blockInternationals;
    }

    public void setBlockInternationals(boolean blockInternationals) {
        this.blockInternationals = blockInternationals;
        // Writes "willBlockInternationals", the key the constructor reads for this field.
        saveSetting("willBlockInternationals", Boolean.valueOf(blockInternationals));
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
        saveSetting("cardType", Integer.valueOf(cardType));
    }

    public boolean isCardActionsEnabled() {
        return cardActionsEnabled;
    }

    public String getCarouselItems() {
        return carouselItems;
    }

    public boolean useDefaultCustomization() {
        return defaultCustomization;
    }

    public boolean usePrimaryBorderColor() {
        return primaryBorderColor;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public int getNewsIndex() {
        return newsIndex;
    }

    public void setNewsIndex(int newsIndex) {
        this.newsIndex = newsIndex;
        // Stored as an Integer under "newsIndex".
        saveSetting("newsIndex", Integer.valueOf(newsIndex));
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        saveSetting("timeStamp", Long.valueOf(timeStamp));
    }

    public int getInfoCardDisplay() {
        return infoCardDisplay;
    }

    public int getFanLayout() {
        return fanLayout;
    }

    public void setFanLayout(int fanLayout) {
        this.fanLayout = fanLayout;
        saveSetting("fanLayout", Integer.valueOf(fanLayout));
    }

    public int getFanZone() {
        return fanZone;
    }

    public void setFanZone(int fanZone) {
        this.fanZone = fanZone;
        saveSetting("fanZone", Integer.valueOf(fanZone));
    }

    public String getInstallProtectionOwner() {
        return installProtectionOwner;
    }

    public void setFavouriteShownCount(int favouriteShownCount) {
        this.favouriteShownCount = favouriteShownCount;
        saveSetting("favouriteShownCount", Integer.valueOf(favouriteShownCount));
    }

    public void setFavouriteTimeout(boolean favouriteTimeout) {
        this.favouriteTimeout = favouriteTimeout;
        saveSetting("favouriteTimeout", Boolean.valueOf(favouriteTimeout));
    }

    public boolean isHaltStats() {
        // Loaded from "debugHaltStats"; no setter exists here.
        return haltStats;
    }

    public boolean isStatsNotificationsShown() {
        return statsNotifications;
    }

    public boolean isDispatchEvery15Min() {
        return dispatchEvery15Min;
    }

    public int getStatsRowLimit() {
        // 500 unless a stored value overrides it.
        return statsRowLimit;
    }

    public String getStatsUrl() {
        return statsUrl;
    }

    public void setStatsUrl(String statsUrl) {
        this.statsUrl = statsUrl;
        saveSetting("statsUrl", String.valueOf(statsUrl));
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
        saveSetting("supportEmail", String.valueOf(supportEmail));
    }

    public void setConfigUpToDate(boolean configUpToDate) {
        this.configUpToDate = configUpToDate;
        saveSetting("configUpToDate", Boolean.valueOf(configUpToDate));
    }

    public void setRecordingActive(boolean recordingActive) {
        this.recordingActive = recordingActive;
        saveSetting("recordingActive", Boolean.valueOf(recordingActive));
    }

    public boolean isReoptinEnabled() {
        return reoptinEnabled;
    }

    public boolean isReoptinAllowed() {
        // Same flag as isReoptinEnabled.
        return reoptinEnabled;
    }

    public boolean isThirdPartyEnabled() {
        return thirdPartyEnabled;
    }

    public void setThirdPartyPending(boolean thirdPartyPending) {
        this.thirdPartyPending = thirdPartyPending;
        saveSetting("thirdPartyPending", Boolean.valueOf(thirdPartyPending));
    }

    public boolean hasConsent() {
        return consent;
    }

    public void setConsent(boolean consent) {
        this.consent = consent;
        // Stored as a Boolean under "consent".
        saveSetting("consent", Boolean.valueOf(consent));
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        saveSetting("phoneNumber", String.valueOf(phoneNumber));
    }

    public int getFanCallStatsType() {
        return fanCallStatsType;
    }

    public void setGuideStatusString(String e2) {
        // Stores under the key "e2", which the constructor reads back into e2.
        this.e2 = e2;
        saveSetting("e2", String.valueOf(e2));
    }

    public boolean isGuideListCreated() {
        // Returns N2, loaded from the key "N2".
        return N2;
    }

    public String getCallInfoText() {
        return callInfoText;
    }

    public void setCallInfoText(String callInfoText) {
        this.callInfoText = callInfoText;
        saveSetting("callInfoText", String.valueOf(callInfoText));
    }

    public void setDefaultDisplaySlot(int defaultDisplaySlot) {
        this.defaultDisplaySlot = defaultDisplaySlot;
        saveSetting("defaultDisplaySlot", Integer.valueOf(defaultDisplaySlot));
    }

    public void setLockedDisplaySlot(int lockedDisplaySlot) {
        this.lockedDisplaySlot = lockedDisplaySlot;
        saveSetting("lockedDisplaySlot", Integer.valueOf(lockedDisplaySlot));
    }

    public void setLookupIndex(int lookupIndex) {
        this.lookupIndex = lookupIndex;
        saveSetting("lookupIndex", Integer.valueOf(lookupIndex));
    }

    public void setDialerEnabled(boolean dialerEnabled) {
        this.dialerEnabled = dialerEnabled;
        saveSetting("dialerEnabled", Boolean.valueOf(dialerEnabled));
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
        saveSetting("smsEnabled", Boolean.valueOf(smsEnabled));
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
        saveSetting("feedbackEnabled", Boolean.valueOf(feedbackEnabled));
    }

    public void setStatsEnabled(int statsEnabled) {
        this.statsEnabled = statsEnabled;
        // The value is an int, so the key must stay an Integer for the constructor's getInt.
        saveSetting("statsEnabled", Integer.valueOf(statsEnabled));
    }

    public void setAftercallEnabled(boolean aftercallEnabled) {
        this.aftercallEnabled = aftercallEnabled;
        saveSetting("aftercallEnabled", Boolean.valueOf(aftercallEnabled));
    }

    public void setAutoSearchEnabled(boolean autoSearchEnabled) {
        this.autoSearchEnabled = autoSearchEnabled;
        saveSetting("autoSearchEnabled", Boolean.valueOf(autoSearchEnabled));
    }

    public void setBlockingEnabled(boolean blockingEnabled) {
        this.blockingEnabled = blockingEnabled;
        saveSetting("blockingEnabled", Boolean.valueOf(blockingEnabled));
    }

    public void setCallerIdEnabled(boolean callerIdEnabled) {
        this.callerIdEnabled = callerIdEnabled;
        saveSetting("callerIdEnabled", Boolean.valueOf(callerIdEnabled));
    }

    public void setCallLogEnabled(boolean callLogEnabled) {
        this.callLogEnabled = callLogEnabled;
        saveSetting("callLogEnabled", Boolean.valueOf(callLogEnabled));
    }

    public void setCardListEnabled(boolean cardListEnabled) {
        this.cardListEnabled = cardListEnabled;
        saveSetting("cardListEnabled", Boolean.valueOf(cardListEnabled));
    }

    public boolean isCcpaEnabled() {
        return ccpaEnabled;
    }

    public void setCcpaEnabled(boolean ccpaEnabled) {
        this.ccpaEnabled = ccpaEnabled;
        // Stored as a Boolean under "ccpaEnabled".
        saveSetting("ccpaEnabled", Boolean.valueOf(ccpaEnabled));
    }

    public void setCompletedCallEnabled(boolean completedCallEnabled) {
        this.completedCallEnabled = completedCallEnabled;
        saveSetting("completedCallEnabled", Boolean.valueOf(completedCallEnabled));
    }

    public boolean isConsentRequired() {
        return consentRequired;
    }

    public void setConsentRequired(boolean consentRequired) {
        this.consentRequired = consentRequired;
        saveSetting("consentRequired", Boolean.valueOf(consentRequired));
    }

    public void setContactSyncEnabled(boolean contactSyncEnabled) {
        this.contactSyncEnabled = contactSyncEnabled;
        saveSetting("contactSyncEnabled", Boolean.valueOf(contactSyncEnabled));
    }

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
        saveSetting("emailEnabled", Boolean.valueOf(emailEnabled));
    }

    public void setFollowUpEnabled(boolean followUpEnabled) {
        this.followUpEnabled = followUpEnabled;
        saveSetting("followUpEnabled", Boolean.valueOf(followUpEnabled));
    }

    public boolean isGdprEnabled() {
        return gdprEnabled;
    }

    public void setGdprEnabled(boolean gdprEnabled) {
        this.gdprEnabled = gdprEnabled;
        saveSetting("gdprEnabled", Boolean.valueOf(gdprEnabled));
    }

    public void setHistoryEnabled(boolean historyEnabled) {
        this.historyEnabled = historyEnabled;
        saveSetting("historyEnabled", Boolean.valueOf(historyEnabled));
    }

    public boolean isIapEnabled() {
        return iapEnabled;
    }

    public void setIapEnabled(boolean iapEnabled) {
        this.iapEnabled = iapEnabled;
        saveSetting("iapEnabled", Boolean.valueOf(iapEnabled));
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
        saveSetting("locationEnabled", Boolean.valueOf(locationEnabled));
    }

    public void setLookupEnabled(boolean lookupEnabled) {
        this.lookupEnabled = lookupEnabled;
        saveSetting("lookupEnabled", Boolean.valueOf(lookupEnabled));
    }

    public void setMissedCallEnabled(boolean missedCallEnabled) {
        this.missedCallEnabled = missedCallEnabled;
        saveSetting("missedCallEnabled", Boolean.valueOf(missedCallEnabled));
    }

    public void setNewsEnabled(boolean newsEnabled) {
        this.newsEnabled = newsEnabled;
        saveSetting("newsEnabled", Boolean.valueOf(newsEnabled));
    }

    public void setNicEnabled(boolean nicEnabled) {
        this.nicEnabled = nicEnabled;
        saveSetting("nicEnabled", Boolean.valueOf(nicEnabled));
    }

    public void setNoAnswerEnabled(boolean noAnswerEnabled) {
        this.noAnswerEnabled = noAnswerEnabled;
        saveSetting("noAnswerEnabled", Boolean.valueOf(noAnswerEnabled));
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
        saveSetting("notificationEnabled", Boolean.valueOf(notificationEnabled));
    }

    public boolean isOnboardingEnabled() {
        return onboardingEnabled;
    }

    public void setOnboardingEnabled(boolean onboardingEnabled) {
        this.onboardingEnabled = onboardingEnabled;
        saveSetting("onboardingEnabled", Boolean.valueOf(onboardingEnabled));
    }

    public void setOverlayEnabled(boolean overlayEnabled) {
        this.overlayEnabled = overlayEnabled;
        saveSetting("overlayEnabled", Boolean.valueOf(overlayEnabled));
    }

    public void setPremiumUser(boolean premiumUser) {
        this.premiumUser = premiumUser;
        saveSetting("premiumUser", Boolean.valueOf(premiumUser));
    }

    public void setRatingEnabled(boolean ratingEnabled) {
        this.ratingEnabled = ratingEnabled;
        saveSetting("ratingEnabled", Boolean.valueOf(ratingEnabled));
    }

    public void setReEngagementEnabled(boolean reEngagementEnabled) {
        this.reEngagementEnabled = reEngagementEnabled;
        saveSetting("reEngagementEnabled", Boolean.valueOf(reEngagementEnabled));
    }

    public void setReminderEnabled(boolean reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
        saveSetting("reminderEnabled", Boolean.valueOf(reminderEnabled));
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
        saveSetting("shareEnabled", Boolean.valueOf(shareEnabled));
    }

    public void setShowContactsEnabled(boolean showContactsEnabled) {
        this.showContactsEnabled = showContactsEnabled;
        saveSetting("showContactsEnabled", Boolean.valueOf(showContactsEnabled));
    }

    public void setSpamCheckEnabled(boolean spamCheckEnabled) {
        this.spamCheckEnabled = spamCheckEnabled;
        saveSetting("spamCheckEnabled", Boolean.valueOf(spamCheckEnabled));
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
        saveSetting("trackingEnabled", Boolean.valueOf(trackingEnabled));
    }

    public void setUnknownCallerEnabled(boolean unknownCallerEnabled) {
        this.unknownCallerEnabled = unknownCallerEnabled;
        saveSetting("unknownCallerEnabled", Boolean.valueOf(unknownCallerEnabled));
    }

    public boolean isUpgradeEnabled() {
        return upgradeEnabled;
    }

    public void setUpgradeEnabled(boolean upgradeEnabled) {
        this.upgradeEnabled = upgradeEnabled;
        saveSetting("upgradeEnabled", Boolean.valueOf(upgradeEnabled));
    }

    public void setWeatherEnabled(boolean weatherEnabled) {
        this.weatherEnabled = weatherEnabled;
        saveSetting("weatherEnabled", Boolean.valueOf(weatherEnabled));
    }

    public boolean isWebViewEnabled() {
        return webViewEnabled;
    }

    public void setWebViewEnabled(boolean webViewEnabled) {
        this.webViewEnabled = webViewEnabled;
        saveSetting("webViewEnabled", Boolean.valueOf(webViewEnabled));
    }

    public boolean isWelcomeScreenEnabled() {
        return welcomeScreenEnabled;
    }

    public void setWelcomeScreenEnabled(boolean welcomeScreenEnabled) {
        this.welcomeScreenEnabled = welcomeScreenEnabled;
        saveSetting("welcomeScreenEnabled", Boolean.valueOf(welcomeScreenEnabled));
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
        saveSetting("adsEnabled", Boolean.valueOf(adsEnabled));
    }

    public void setAdPreloadEnabled(boolean adPreloadEnabled) {
        this.adPreloadEnabled = adPreloadEnabled;
        saveSetting("adPreloadEnabled", Boolean.valueOf(adPreloadEnabled));
    }

    public void setAdCacheSize(int adCacheSize) {
        this.adCacheSize = adCacheSize;
        saveSetting("adCacheSize", Integer.valueOf(adCacheSize));
    }

    public void setAdLoadTimeout(int adLoadTimeout) {
        this.adLoadTimeout = adLoadTimeout;
        saveSetting("adLoadTimeout", Integer.valueOf(adLoadTimeout));
    }

    public void setAdRefreshSeconds(int adRefreshSeconds) {
        this.adRefreshSeconds = adRefreshSeconds;
        saveSetting("adRefreshSeconds", Integer.valueOf(adRefreshSeconds));
    }

    public void setAdRetryCount(int adRetryCount) {
        this.adRetryCount = adRetryCount;
        saveSetting("adRetryCount", Integer.valueOf(adRetryCount));
    }

    public void setAdTimeout(int adTimeout) {
        this.adTimeout = adTimeout;
        saveSetting("adTimeout", Integer.valueOf(adTimeout));
    }

    public void setAftercallDelay(int aftercallDelay) {
        this.aftercallDelay = aftercallDelay;
        saveSetting("aftercallDelay", Integer.valueOf(aftercallDelay));
    }

    public void setConfigVersion(int configVersion) {
        this.configVersion = configVersion;
        // Stored as an Integer under "configVersion"; there is no getter for it here.
        saveSetting("configVersion", Integer.valueOf(configVersion));
    }

    public int getDataRetentionDays() {
        return dataRetentionDays;
    }

    public void setDataRetentionDays(int dataRetentionDays) {
        this.dataRetentionDays = dataRetentionDays;
        saveSetting("dataRetentionDays", Integer.valueOf(dataRetentionDays));
    }

    public void setFeedbackInterval(int feedbackInterval) {
        this.feedbackInterval = feedbackInterval;
        saveSetting("feedbackInterval", Integer.valueOf(feedbackInterval));
    }

    public void setLocationInterval(int locationInterval) {
        this.locationInterval = locationInterval;
        saveSetting("locationInterval", Integer.valueOf(locationInterval));
    }

    public void setNicDelay(int nicDelay) {
        this.nicDelay = nicDelay;
        saveSetting("nicDelay", Integer.valueOf(nicDelay));
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
        saveSetting("notificationCount", Integer.valueOf(notificationCount));
    }

    public void setOverlayDelay(int overlayDelay) {
        this.overlayDelay = overlayDelay;
        saveSetting("overlayDelay", Integer.valueOf(overlayDelay));
    }

    public void setRatingInterval(int ratingInterval) {
        this.ratingInterval = ratingInterval;
        saveSetting("ratingInterval", Integer.valueOf(ratingInterval));
    }

    public void setReEngagementInterval(int reEngagementInterval) {
        this.reEngagementInterval = reEngagementInterval;
        saveSetting("reEngagementInterval", Integer.valueOf(reEngagementInterval));
    }

    public void setSearchTimeout(int searchTimeout) {
        this.searchTimeout = searchTimeout;
        saveSetting("searchTimeout", Integer.valueOf(searchTimeout));
    }

    public void setStatsInterval(int statsInterval) {
        this.statsInterval = statsInterval;
        saveSetting("statsInterval", Integer.valueOf(statsInterval));
    }

    public int getThirdPartyInterval() {
        return thirdPartyInterval;
    }

    public void setThirdPartyInterval(int thirdPartyInterval) {
        this.thirdPartyInterval = thirdPartyInterval;
        saveSetting("thirdPartyInterval", Integer.valueOf(thirdPartyInterval));
    }

    public void setWicTimeout(int wicTimeout) {
        this.wicTimeout = wicTimeout;
        saveSetting("wicTimeout", Integer.valueOf(wicTimeout));
    }

    public int getGdprVersion() {
        return gdprVersion;
    }

    public void setGdprVersion(int gdprVersion) {
        this.gdprVersion = gdprVersion;
        // Stored as an Integer; getGdprVersion returns the value held in memory.
        saveSetting("gdprVersion", Integer.valueOf(gdprVersion));
    }

    public int getOnboardingVersion() {
        return onboardingVersion;
    }

    public void setOnboardingVersion(int onboardingVersion) {
        this.onboardingVersion = onboardingVersion;
        saveSetting("onboardingVersion", Integer.valueOf(onboardingVersion));
    }

    public int getOptinVersion() {
        return optinVersion;
    }

    public void setOptinVersion(int optinVersion) {
        this.optinVersion = optinVersion;
        saveSetting("optinVersion", Integer.valueOf(optinVersion));
    }

    public int getSdkMode() {
        return sdkMode;
    }

    public void setSdkMode(int sdkMode) {
        this.sdkMode = sdkMode;
        // Stored as an Integer under "sdkMode".
        saveSetting("sdkMode", Integer.valueOf(sdkMode));
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        saveSetting("themeColor", Integer.valueOf(themeColor));
    }

    public void setAdMediationConfig(String adMediationConfig) {
        this.adMediationConfig = adMediationConfig;
        saveSetting("adMediationConfig", String.valueOf(adMediationConfig));
    }

    public void setAdProviderPriority(String adProviderPriority) {
        this.adProviderPriority = adProviderPriority;
        saveSetting("adProviderPriority", String.valueOf(adProviderPriority));
    }

    public void setAdUnitIds(String adUnitIds) {
        this.adUnitIds = adUnitIds;
        saveSetting("adUnitIds", String.valueOf(adUnitIds));
    }

    public void setAdZone(String adZone) {
        this.adZone = adZone;
        saveSetting("adZone", String.valueOf(adZone));
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
        saveSetting("brandName", String.valueOf(brandName));
    }

    public String getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
        saveSetting("colorScheme", String.valueOf(colorScheme));
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        saveSetting("countryCode", String.valueOf(countryCode));
    }

    public String getCountryList() {
        return countryList;
    }

    public void setCountryList(String countryList) {
        this.countryList = countryList;
        saveSetting("countryList", String.valueOf(countryList));
    }

    public String getEulaUrl() {
        return eulaUrl;
    }

    public void setEulaUrl(String eulaUrl) {
        this.eulaUrl = eulaUrl;
        saveSetting("eulaUrl", String.valueOf(eulaUrl));
    }

    public String getIapProductId() {
        return iapProductId;
    }

    public void setIapProductId(String iapProductId) {
        this.iapProductId = iapProductId;
        saveSetting("iapProductId", String.valueOf(iapProductId));
    }

    public String getInstallSource() {
        return installSource;
    }

    public void setInstallSource(String installSource) {
        this.installSource = installSource;
        saveSetting("installSource", String.valueOf(installSource));
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
        saveSetting("language", String.valueOf(language));
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        saveSetting("logoUrl", String.valueOf(logoUrl));
    }

    public void setNewsCountry(String newsCountry) {
        this.newsCountry = newsCountry;
        saveSetting("newsCountry", String.valueOf(newsCountry));
    }

    public void setNicText(String nicText) {
        this.nicText = nicText;
        saveSetting("nicText", String.valueOf(nicText));
    }

    public String getOptinUrl() {
        return optinUrl;
    }

    public void setOptinUrl(String optinUrl) {
        this.optinUrl = optinUrl;
        saveSetting("optinUrl", String.valueOf(optinUrl));
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
        saveSetting("partnerId", String.valueOf(partnerId));
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
        saveSetting("privacyPolicyUrl", String.valueOf(privacyPolicyUrl));
    }

    public String getQuietHours() {
        return quietHours;
    }

    public void setQuietHours(String quietHours) {
        this.quietHours = quietHours;
        saveSetting("quietHours", String.valueOf(quietHours));
    }

    public String getSupportUrl() {
        return supportUrl;
    }

    public void setSupportUrl(String supportUrl) {
        this.supportUrl = supportUrl;
        saveSetting("supportUrl", String.valueOf(supportUrl));
    }

    public String getThirdPartyConsent() {
        return thirdPartyConsent;
    }

    public void setThirdPartyConsent(String thirdPartyConsent) {
        this.thirdPartyConsent = thirdPartyConsent;
        saveSetting("thirdPartyConsent", String.valueOf(thirdPartyConsent));
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
        saveSetting("thirdPartyId", String.valueOf(thirdPartyId));
    }

    public String getThirdPartyKey() {
        return thirdPartyKey;
    }

    public void setThirdPartyKey(String thirdPartyKey) {
        this.thirdPartyKey = thirdPartyKey;
        // Stored as text under "thirdPartyKey", in the same file as every other setting.
        saveSetting("thirdPartyKey", String.valueOf(thirdPartyKey));
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
        saveSetting("trackingUrl", String.valueOf(trackingUrl));
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
        saveSetting("webViewUrl", String.valueOf(webViewUrl));
    }

    @Override
    public String toString() {
        // Includes only the ids, initDone, the handshake flag and staging; cfgSrvHandshake appears
        // under the label "handshake".
        return "ClientConfig{clid=" + clid + ", appId=" + appId + ", accountId=" + accountId + ", initDone=" + initDone
                + ", handshake=" + cfgSrvHandshake + ", staging=" + staging + "}";
    }
}
