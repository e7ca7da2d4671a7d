/*
 * Holds a large flat set of configuration values as public fields with defaults, read directly or
 * through final getters. No method here checks or converts a value. Each getter returns its field
 * as it stands, and toString builds a one-line dump of a fixed subset of the fields under the
 * label ServerConfig. Fields of the boxed types Integer, Long and Boolean can hold null, and
 * unboxing null into a primitive throws a NullPointerException. The class is Serializable, so
 * changing its set of fields changes its serialized form.
 */
package com.calldorado.data;

import java.io.Serializable;

public final class DebugConfigItem implements Serializable {
    /**
     * These three fields have no initializer, so they take the Java defaults of 0, null and false.
     */
    public long clientTimeout;
    public String historyFactCountryList;
    public boolean europeUserConsent;
    public boolean externalLookup = false;
    /**
     * Because this is a boxed Integer, it can be set to null, and unboxing it afterwards throws.
     * It starts at -1, the same start value as lastConfigRet further down.
     */
    public Integer returnCode = -1;
    public String errorString = null;
    /** Set on items that came from the debug config server rather than the SDK server. */
    public boolean fromDebugConfig = false;
    /**
     * apid, clid, statsUrl and featureSet start null and show as 'null' in toString, while string
     * fields that start as "" (odFrequency, logLevel) show as ''.
     */
    public String apid = null;
    public String clid = null;
    /**
     * Starts at -1, while most int fields in this class start at 0.
     */
    public int statsEnabled = -1;
    public String statsUrl = null;
    public String featureSet = null;
    public String odFrequency = "";
    public String logLevel = "";
    public int frequencyRange = 0;
    public int blockTime = 1000;
    public Integer cstid = 0;
    /**
     * 11000 ms is 11 seconds, and completedCallTimeConstantMs on the next line is 34000 ms, or 34
     * seconds. Only the completed-call value is printed by toString.
     */
    public int timeConstantMs = 11000;
    public int completedCallTimeConstantMs = 34000;
    /**
     * kill and addt are Boolean and start null, which is a third state besides true and false. Any
     * code that reads them into a boolean has to deal with null first.
     */
    public Boolean kill = null;
    public Boolean addt = null;
    public int tooltipCounter = 4;
    public Boolean inline;
    /**
     * The chained assignment also sets inline to FALSE, so both fields start FALSE rather than
     * null, even though inline has no initializer of its own.
     */
    public Boolean hasShare = inline = Boolean.FALSE;
    public int waitCount = 0;
    public int waitTime = 0;
    public int retryCount = 0;
    public int retryTime = 0;
    /**
     * delay is a Long that starts null, unlike the primitive long fields in this class, which
     * always hold a number.
     */
    public Long delay = null;
    public int sclid = 0;
    public boolean hasContactImage = true;
    public int useAb = 1;
    public int commRetry = 0;
    public int uiDelay = 0;
    public String targetingPriority = "";
    public int fbClickZone = 0;
    public int searchThrottle = 4;
    /**
     * Like kill and addt, this Boolean starts null rather than false.
     */
    public Boolean postLoading = null;
    public int startAnimationCounter = 0;
    /**
     * shouldExitAfterInterstitial and exitAfterInterstitial are two separate fields, both true by
     * default. Setting one leaves the other unchanged, and toString prints both.
     */
    public boolean shouldExitAfterInterstitial = true;
    /**
     * Integer.MAX_VALUE is the largest int, so every int compares at or below it, and adding even
     * 1 to it wraps around to Integer.MIN_VALUE.
     */
    public int calltime = Integer.MAX_VALUE;
    public boolean adPrioManagerEnabled = false;
    public int loadType = 4;
    public int enableCache = 0;
    public boolean isP3Enabled = false;
    public boolean isTutelaEnabled = false;
    public boolean ltvEnabled = false;
    public String p3Conditions = "";
    public String tutelaConditions = "";
    public boolean isBlockHomeEnabled = false;
    public boolean isBlockBackEnabled = false;
    public boolean isP3WifiEnabled = false;
    public int adCacheLimit = 4;
    public int adRetryLimit = 4;
    public int adLoadLimit = 4;
    public boolean nativeAction = true;
    public boolean reviewDialog = true;
    /**
     * This flag is separate from fromDebugConfig, and nothing in this class keeps the two in step.
     */
    public boolean usingDebugConf = false;
    public String wicType = "a";
    public boolean exitAfterInterstitial = true;
    public String weatherUnit = "C";
    public long weatherCacheTime = 60000L;
    public int serverBlockControl = 1;
    public boolean blockIsMuteEnabled = true;
    /**
     * By default this is a comma-separated list of five names. Nothing in this class splits or
     * validates it.
     */
    public String carouselItems = "phone,quicksms,contact,message,settings";
    public int statBundleSize = 30;
    public String newsSettings = "";
    public boolean badgeEnable = true;
    public boolean swipingEnabled = false;
    public int cachedNewsLimit = 0;
    public int sendStatsLimit = 150;
    /**
     * This long threshold of 3000 and the int aftercallDelay further down, which starts at 0, are
     * independent fields.
     */
    public long aftercallDelayThreshold = 3000L;
    public long interstitialMinimumDelay = 2000L;
    public boolean interstitialInApp = true;
    public int fanLayout = 0;
    public int interstitialMaxTries = 5;
    public boolean dialerEnabled = true;
    public boolean sdkEnabled = false;
    public String extraParams = "";
    public String bannerText = "";
    public String searchUrl = "";
    public boolean adFreeEnabled = false;
    public String exitUrl = "";
    public String privacyUrl = "";
    public boolean offlineEnabled = true;
    public boolean voiceEnabled = true;
    public boolean feedbackEnabled = true;
    public boolean postCallEnabled = true;
    public boolean offlineMode = false;
    public String bannerOverlay = "";
    public String callerIdUrl = "";
    public String shareUrl = "";
    public long sessionLimit = 4L;
    public boolean smsEnabled = false;
    public String lockscreenUrl = "";
    public String smsTemplate = "";
    public String callerIdRules = "";
    public boolean recordingEnabled = false;
    public String supportEmail = "support@mail.example";
    public boolean autoAnswer = true;
    public boolean deleteMyDataVisible = true;
    public boolean shouldShowSettingsReport = false;
    /**
     * Each of the nine umlaut flags starts false and has its own getter that reads only that flag,
     * and toString prints all nine.
     */
    public boolean umlautEnabled = false;
    public boolean umlautConnectivityTest = false;
    public boolean umlautCoverageMapper = false;
    public boolean umlautVoice = false;
    public boolean umlautAppUsage = false;
    public boolean umlautTrafficAnalyzer = false;
    public boolean umlautWifiScan = false;
    public boolean umlautTraceRoute = false;
    public boolean umlautBackgroundTest = false;
    public int carouselLimit = 2;
    public int carouselCounter = 0;
    /** Server config values that CommReplyHandler copies into ClientConfig, keyed by these names. */
    public String accountId = null;
    public int adLoadTimeout = 0;
    public String adMediationConfig = null;
    public boolean adPreloadEnabled = false;
    public String adProviderPriority = null;
    public int adRefreshSeconds = 0;
    public int adTimeout = 0;
    public String adUnitIds = null;
    public String adZone = null;
    public boolean adsEnabled = false;
    public int aftercallDelay = 0;
    public boolean aftercallEnabled = false;
    public boolean autoSearchEnabled = false;
    /** -1 keeps autoSearchEnabled, 0 turns it off, any other value on. */
    public int autoSearchMode = -1;
    public boolean callLogEnabled = false;
    public boolean callerIdEnabled = false;
    public boolean cardListEnabled = false;
    public boolean completedCallEnabled = false;
    /**
     * This is a boxed Integer that starts at 1. Like returnCode and cstid, it can be set to null
     * and then throws when unboxed.
     */
    public Integer configValidityDays = 1;
    public int configVersion = 0;
    public boolean contactSyncEnabled = false;
    public String countryCode = null;
    public String defaultPartnerId = null;
    public boolean emailEnabled = false;
    public int feedbackInterval = 0;
    public boolean followUpEnabled = false;
    public boolean historyEnabled = false;
    public int lastConfigRet = -1;
    public boolean locationEnabled = false;
    public int locationInterval = 0;
    public boolean lookupEnabled = false;
    public boolean missedCallEnabled = false;
    public String newsCountry = null;
    public boolean newsEnabled = false;
    public int nicDelay = 0;
    public int nicDisplayPrio = 0;
    public boolean nicEnabled = false;
    public String nicText = null;
    public boolean noAnswerEnabled = false;
    public int notificationCount = 0;
    public boolean notificationEnabled = false;
    public int overlayDelay = 0;
    public boolean overlayEnabled = false;
    /** Set when this server config replaces a debug config set in the debug dialog. */
    public boolean overrideDebugConfig = false;
    public String partnerId = null;
    /**
     * This Boolean starts null, unlike the primitive boolean flags around it.
     */
    public Boolean premiumUser = null;
    public boolean ratingEnabled = false;
    public int ratingInterval = 0;
    public boolean reEngagementEnabled = false;
    public int reEngagementInterval = 0;
    public boolean reminderEnabled = false;
    public int searchTimeout = 0;
    public boolean shareEnabled = false;
    public boolean showContactsEnabled = false;
    public boolean spamCheckEnabled = false;
    public int statsInterval = 0;
    public boolean unknownCallerEnabled = false;
    public boolean weatherEnabled = false;
    public int wicDelay = 0;
    public int wicMode = 0;
    public int wicTimeout = 0;
    /**
     * No field from accountId down is printed by toString, so none of them appear in its output.
     */
    public String brandName = null;
    public String colorScheme = null;
    public String countryList = null;
    public int dataRetentionDays = 0;
    public String displaySlots = null;
    public String eulaUrl = null;
    public int gdprVersion = 0;
    public String iapProductId = null;
    public String installSource = null;
    public String language = null;
    public String logoUrl = null;
    public int onboardingVersion = 0;
    public String optinUrl = null;
    public int optinVersion = 0;
    public String privacyPolicyUrl = null;
    public String quietHours = null;
    public int sdkMode = 0;
    public String supportUrl = null;
    public int themeColor = 0;
    public String thirdPartyConsent = null;
    public String thirdPartyId = null;
    public int thirdPartyInterval = 0;
    public String thirdPartyKey = null;
    public String trackingUrl = null;
    public String webViewUrl = null;
    public boolean ccpaEnabled = false;
    public boolean consentRequired = false;
    public boolean gdprEnabled = false;
    public boolean iapEnabled = false;
    public boolean onboardingEnabled = false;
    public boolean trackingEnabled = false;
    public boolean upgradeEnabled = false;
    public boolean webViewEnabled = false;
    public boolean welcomeScreenEnabled = false;

    /**
     * The getters return their field as it is, with no null check or fallback, so this one gives
     * "" until exitUrl is assigned.
     */
    public final String getExitUrl() {
        return exitUrl;
    }

    public final String getSupportEmail() {
        return supportEmail;
    }

    /**
     * getBrandName through getWebViewUrl read fields that start null (the strings) or 0 (the
     * ints), so callers get null or 0 until those fields are assigned.
     */
    public final String getBrandName() {
        return brandName;
    }

    public final String getColorScheme() {
        return colorScheme;
    }

    public final String getCountryList() {
        return countryList;
    }

    public final int getDataRetentionDays() {
        return dataRetentionDays;
    }

    public final String getDisplaySlots() {
        return displaySlots;
    }

    public final String getEulaUrl() {
        return eulaUrl;
    }

    public final int getGdprVersion() {
        return gdprVersion;
    }

    public final String getIapProductId() {
        return iapProductId;
    }

    public final String getInstallSource() {
        return installSource;
    }

    public final String getLanguage() {
        return language;
    }

    public final String getLogoUrl() {
        return logoUrl;
    }

    public final int getOnboardingVersion() {
        return onboardingVersion;
    }

    public final String getOptinUrl() {
        return optinUrl;
    }

    public final int getOptinVersion() {
        return optinVersion;
    }

    public final String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public final String getQuietHours() {
        return quietHours;
    }

    public final int getSdkMode() {
        return sdkMode;
    }

    public final String getSupportUrl() {
        return supportUrl;
    }

    public final int getThemeColor() {
        return themeColor;
    }

    public final String getThirdPartyConsent() {
        return thirdPartyConsent;
    }

    public final String getThirdPartyId() {
        return thirdPartyId;
    }

    public final int getThirdPartyInterval() {
        return thirdPartyInterval;
    }

    public final String getThirdPartyKey() {
        return thirdPartyKey;
    }

    public final String getTrackingUrl() {
        return trackingUrl;
    }

    public final String getWebViewUrl() {
        return webViewUrl;
    }

    /**
     * isCcpaEnabled through isWelcomeScreenEnabled read flags that all start false.
     */
    public final boolean isCcpaEnabled() {
        return ccpaEnabled;
    }

    public final boolean isConsentRequired() {
        return consentRequired;
    }

    public final boolean isGdprEnabled() {
        return gdprEnabled;
    }

    public final boolean isIapEnabled() {
        return iapEnabled;
    }

    public final boolean isOnboardingEnabled() {
        return onboardingEnabled;
    }

    public final boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public final boolean isUpgradeEnabled() {
        return upgradeEnabled;
    }

    public final boolean isWebViewEnabled() {
        return webViewEnabled;
    }

    public final boolean isWelcomeScreenEnabled() {
        return welcomeScreenEnabled;
    }

    /**
     * Reads only umlautEnabled. The other umlaut getters return their own flag without consulting
     * this one.
     */
    public final boolean isUmlautEnabled() {
        return umlautEnabled;
    }

    public final boolean isSwipingEnabled() {
        return swipingEnabled;
    }

    public final String getLockscreenUrl() {
        return lockscreenUrl;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final boolean isSmsEnabled() {
        return smsEnabled;
    }

    /**
     * Reads privacyUrl, which starts as "". getPrivacyPolicyUrl reads the separate
     * privacyPolicyUrl field, which starts null.
     */
    public final String getPrivacyUrl() {
        return privacyUrl;
    }

    public final boolean isUmlautTraceRoute() {
        return umlautTraceRoute;
    }

    public final String getCallerIdRules() {
        return callerIdRules;
    }

    /**
     * autoAnswer starts true, as do postCallEnabled, voiceEnabled, feedbackEnabled,
     * interstitialInApp and deleteMyDataVisible, so their getters return true until the field is
     * set false.
     */
    public final boolean isAutoAnswer() {
        return autoAnswer;
    }

    public final boolean isRecordingEnabled() {
        return recordingEnabled;
    }

    public final boolean isUmlautAppUsage() {
        return umlautAppUsage;
    }

    public final int getCachedNewsLimit() {
        return cachedNewsLimit;
    }

    public final boolean isUmlautWifiScan() {
        return umlautWifiScan;
    }

    public final boolean isLtvEnabled() {
        return ltvEnabled;
    }

    public final String getBannerText() {
        return bannerText;
    }

    public final boolean isPostCallEnabled() {
        return postCallEnabled;
    }

    /**
     * Returns shouldShowSettingsReport, even though the getter's name differs from the field's.
     */
    public final boolean isSettingsReportShown() {
        return shouldShowSettingsReport;
    }

    public final boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public final String getBannerOverlay() {
        return bannerOverlay;
    }

    public final boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public final int getCarouselLimit() {
        return carouselLimit;
    }

    public final boolean isAdFreeEnabled() {
        return adFreeEnabled;
    }

    public final boolean isInterstitialInApp() {
        return interstitialInApp;
    }

    public final boolean isDeleteMyDataVisible() {
        return deleteMyDataVisible;
    }

    public final String getCallerIdUrl() {
        return callerIdUrl;
    }

    public final boolean isUmlautCoverageMapper() {
        return umlautCoverageMapper;
    }

    public final boolean isUmlautBackgroundTest() {
        return umlautBackgroundTest;
    }

    @Override
    public final String toString() {
        // Labels the output ServerConfig rather than the class name, and some labels differ from
        // the field names: ret for returnCode, error_string for errorString, externallookup,
        // searchthrottle and carouselItens. Fields such as timeConstantMs, fromDebugConfig,
        // adCacheLimit and carouselLimit are not printed, so a new field appears here only if it
        // is added by hand.
        return "ServerConfig{" +
                "externallookup=" + externalLookup +
                ", clientTimeout=" + clientTimeout +
                ", ret=" + returnCode +
                ", error_string='" + errorString + '\'' +
                ", apid='" + apid + '\'' +
                ", clid='" + clid + '\'' +
                ", statsEnabled=" + statsEnabled +
                ", statsUrl='" + statsUrl + '\'' +
                ", featureSet='" + featureSet + '\'' +
                ", odFrequency='" + odFrequency + '\'' +
                ", logLevel='" + logLevel + '\'' +
                ", frequencyRange=" + frequencyRange +
                ", blockTime=" + blockTime +
                ", cstid=" + cstid +
                ", completedCallTimeConstantMs=" + completedCallTimeConstantMs +
                ", kill=" + kill +
                ", addt=" + addt +
                ", tooltipCounter=" + tooltipCounter +
                ", inline=" + inline +
                ", hasShare=" + hasShare +
                ", waitCount=" + waitCount +
                ", waitTime=" + waitTime +
                ", retryCount=" + retryCount +
                ", retryTime=" + retryTime +
                ", delay=" + delay +
                ", sclid=" + sclid +
                ", hasContactImage=" + hasContactImage +
                ", useAb=" + useAb +
                ", commRetry=" + commRetry +
                ", uiDelay=" + uiDelay +
                ", targetingPriority='" + targetingPriority + '\'' +
                ", fbClickZone=" + fbClickZone +
                ", searchthrottle=" + searchThrottle +
                ", postLoading=" + postLoading +
                ", startAnimationCounter=" + startAnimationCounter +
                ", shouldExitAfterInterstitial=" + shouldExitAfterInterstitial +
                ", calltime=" + calltime +
                ", adPrioManagerEnabled=" + adPrioManagerEnabled +
                ", loadType=" + loadType +
                ", enableCache=" + enableCache +
                ", isP3Enabled=" + isP3Enabled +
                ", isTutelaEnabled=" + isTutelaEnabled +
                ", p3Conditions='" + p3Conditions + '\'' +
                ", tutelaConditions='" + tutelaConditions + '\'' +
                ", isBlockHomeEnabled=" + isBlockHomeEnabled +
                ", isBlockBackEnabled=" + isBlockBackEnabled +
                ", nativeAction=" + nativeAction +
                ", reviewDialog=" + reviewDialog +
                ", usingDebugConf=" + usingDebugConf +
                ", wicType='" + wicType + '\'' +
                ", exitAfterInterstitial=" + exitAfterInterstitial +
                ", weatherUnit='" + weatherUnit + '\'' +
                ", weatherCacheTime=" + weatherCacheTime +
                ", serverBlockControl=" + serverBlockControl +
                ", blockIsMuteEnabled=" + blockIsMuteEnabled +
                ", historyFactCountryList='" + historyFactCountryList + '\'' +
                ", carouselItens='" + carouselItems + '\'' +
                ", statBundleSize=" + statBundleSize +
                ", europeUserConsent=" + europeUserConsent +
                ", newsSettings='" + newsSettings + '\'' +
                ", badgeEnable=" + badgeEnable +
                ", swipingEnabled=" + swipingEnabled +
                ", cachedNewsLimit=" + cachedNewsLimit +
                ", sendStatsLimit=" + sendStatsLimit +
                ", aftercallDelayThreshold=" + aftercallDelayThreshold +
                ", interstitialMinimumDelay=" + interstitialMinimumDelay +
                ", interstitialInApp=" + interstitialInApp +
                ", fanLayout=" + fanLayout +
                ", interstitialMaxTries=" + interstitialMaxTries +
                ", bannerOverlay=" + bannerOverlay +
                ", isP3WifiEnabled=" + isP3WifiEnabled +
                ", deleteMyDataVisible=" + deleteMyDataVisible +
                ", shouldShowSettingsReport=" + shouldShowSettingsReport +
                ", ltvEnabled=" + ltvEnabled +
                ", umlautAppUsage=" + umlautAppUsage +
                ", umlautBackgroundTest=" + umlautBackgroundTest +
                ", umlautConnectivityTest=" + umlautConnectivityTest +
                ", umlautCoverageMapper=" + umlautCoverageMapper +
                ", umlautEnabled=" + umlautEnabled +
                ", umlautTraceRoute=" + umlautTraceRoute +
                ", umlautTrafficAnalyzer=" + umlautTrafficAnalyzer +
                ", umlautVoice=" + umlautVoice +
                ", umlautWifiScan=" + umlautWifiScan +
                '}';
    }

    public final String getSmsTemplate() {
        return smsTemplate;
    }

    public final boolean isUmlautTrafficAnalyzer() {
        return umlautTrafficAnalyzer;
    }

    public final boolean isUmlautVoice() {
        return umlautVoice;
    }

    /**
     * offlineMode starts false while offlineEnabled starts true. They are separate fields, and
     * this getter reads only offlineMode.
     */
    public final boolean isOfflineMode() {
        return offlineMode;
    }

    public final String getSearchUrl() {
        return searchUrl;
    }

    public final boolean isUmlautConnectivityTest() {
        return umlautConnectivityTest;
    }
}
