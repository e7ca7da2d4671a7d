/*
 * Holds app-wide ad and promotion settings as public static fields, grouped per placement: launch,
 * exit, banner, full-screen, three native sizes, rectangle, rewarded and app. Each group has a
 * provider list plus status, start, mode, navigation and identifier strings. Further groups hold
 * update, rate, feedback, share, promo and catalog texts, along with the prompt and full-ad
 * schedules. The fields are shared mutable state with no locking, so readers see whatever was last
 * assigned; OpenLinkListener, for instance, reads promoUrl on each click. The static methods read
 * subscription flags from the default SharedPreferences.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.ads.model.AdEntry;

import java.util.ArrayList;
import java.util.List;

public class AdConfig  {

    /**
     * These flags start false, as static booleans do, until something sets them.
     */
    public static boolean adsEnabled,
            launchAdsShown,
            exitAdsShown,
            fullAdsShown,
            configLoaded;

    /**
     * Launch dialog texts start as empty strings rather than null, so they can be shown or
     * compared without a null check.
     */
    public static String launchTitle = "",
            launchMessage = "",
            launchButton = "",
            launchLink = "",
            launchType = "",
            launchVersion = "";
    /**
     * Launch ad providers, one AdEntry per JSON item. The list starts empty and, being public and
     * non-final, may be replaced or filled in place.
     */
    public static List<AdEntry> launchProviders = new ArrayList<>();
    /**
     * Unlike the neighbouring strings, status and mode have no initializer and stay null until
     * assigned. Compare them constant-first or check them for null.
     */
    public static String launchStatus;
    public static String launchStart = "";
    public static String launchMode;
    public static String launchNavigation = "";
    /**
     * Identifier strings for the launch slot; all nine start null.
     */
    public static String launchUnit,
            launchKey,
            launchCode,
            launchTag,
            launchSlot,
            launchLabel,
            launchRef,
            launchName,
            launchExtra;

    /**
     * The exit slot mirrors the launch slot field for field, with the same defaults: an empty
     * list, null status and mode, and empty start and navigation.
     */
    public static List<AdEntry> exitProviders = new ArrayList<>();
    public static String exitStatus;
    public static String exitStart = "";
    public static String exitMode;
    public static String exitNavigation = "";
    public static String exitUnit,
            exitKey,
            exitCode,
            exitTag,
            exitSlot,
            exitLabel,
            exitRef,
            exitName,
            exitExtra;

    /** Launch numbers that show the launch full ad, and the repeat interval after them. */
    public static ArrayList<LaunchAdsItem> launchFullAdsList = new ArrayList<>();
    /**
     * The repeat interval is kept as text, so any numeric use must parse it and cope with the
     * empty default.
     */
    public static String launchAdsRepeat = "";
    /** Launch numbers that show the exit full ad, and the repeat interval after them. */
    public static ArrayList<ExitAdsItem> exitFullAdsList = new ArrayList<>();
    public static String exitAdsRepeat = "";
    /** Launch numbers that show a prompt (rate, cross-promotion, remove ads), and their repeat intervals. */
    public static ArrayList<PromptItem> launchPrompts = new ArrayList<>();
    /**
     * One repeat interval per prompt kind, each held as a string and empty until set.
     */
    public static String launchRateRepeat = "",
            launchCpRepeat = "",
            launchRemoveAdsRepeat = "",
            launchOtherRepeat = "";
    /** The same for the back press on the dashboard. */
    public static ArrayList<PromptItem> exitPrompts = new ArrayList<>();
    /**
     * Exit counterparts of the launch prompt intervals above.
     */
    public static String exitRateRepeat = "",
            exitCpRepeat = "",
            exitRemoveAdsRepeat = "",
            exitOtherRepeat = "";
    /** "false": the back press shows the exit screen instead of the exit full ad. */
    public static String fullAdsOnExit = "";
    /** The splash ad placement that notification taps apply; the tag in the exit screen's log. */
    public static String splashAdPlacement = "",
            debugTag = "";

    /**
     * The banner, full-screen, rectangle and rewarded groups below follow the same shape and
     * defaults as the launch slot.
     */
    public static List<AdEntry> bannerProviders = new ArrayList<>();
    public static String bannerStatus;
    public static String bannerStart = "";
    public static String bannerMode;
    public static String bannerNavigation = "";
    public static String bannerUnit,
            bannerKey,
            bannerCode,
            bannerTag,
            bannerSlot,
            bannerLabel,
            bannerRef,
            bannerName,
            bannerExtra;

    public static List<AdEntry> fullAdsProviders = new ArrayList<>();
    public static String fullAdsStatus;
    public static String fullAdsStart = "";
    public static String fullAdsMode;
    public static String fullAdsNavigation = "";
    public static String fullAdsUnit,
            fullAdsKey,
            fullAdsCode,
            fullAdsTag,
            fullAdsSlot,
            fullAdsLabel,
            fullAdsRef,
            fullAdsName,
            fullAdsExtra;

    /**
     * Native groups carry no status or mode field; their start and navigation default to empty.
     */
    public static List<AdEntry> nativeLargeProviders = new ArrayList<>();
    public static String nativeLargeStart = "",
            nativeLargeNavigation = "";
    /**
     * A count held as text with the default "3", so numeric callers must parse it.
     */
    public static String nativeLargeCount = "3";
    public static String nativeLargeUnit,
            nativeLargeKey,
            nativeLargeCode,
            nativeLargeTag,
            nativeLargeSlot,
            nativeLargeLabel,
            nativeLargeRef,
            nativeLargeName,
            nativeLargeExtra;
    /**
     * Caption text for the large native slot, empty by default.
     */
    public static String nativeLargeCaption = "";

    public static List<AdEntry> nativeMediumProviders = new ArrayList<>();
    public static String nativeMediumStart = "",
            nativeMediumNavigation = "";
    /**
     * The medium slot adds a tenth identifier, nativeMediumSource, beyond the nine the launch,
     * exit and large slots carry.
     */
    public static String nativeMediumUnit,
            nativeMediumKey,
            nativeMediumCode,
            nativeMediumTag,
            nativeMediumSlot,
            nativeMediumLabel,
            nativeMediumRef,
            nativeMediumName,
            nativeMediumExtra,
            nativeMediumSource;
    /** The AdMob unit of the medium native slot when a provider name is unknown. */
    public static String admobNativeId = "";
    /** What the exit screen shows in its ad slot: "native_medium", "native_large" or "top_banner". */
    public static String nativeMediumType = "";
    public static String nativeMediumCaption = "";

    public static List<AdEntry> nativeSmallProviders = new ArrayList<>();
    public static String nativeSmallStart = "",
            nativeSmallNavigation = "";
    /**
     * The small native slot carries the same ten identifiers as medium, plus the title and message
     * below.
     */
    public static String nativeSmallUnit,
            nativeSmallKey,
            nativeSmallCode,
            nativeSmallTag,
            nativeSmallSlot,
            nativeSmallLabel,
            nativeSmallRef,
            nativeSmallName,
            nativeSmallExtra,
            nativeSmallSource;
    public static String nativeSmallCaption = "",
            nativeSmallTitle = "",
            nativeSmallMessage = "";

    public static List<AdEntry> rectangleProviders = new ArrayList<>();
    public static String rectangleStatus;
    public static String rectangleStart = "";
    public static String rectangleMode;
    public static String rectangleNavigation = "";
    public static String rectangleUnit,
            rectangleKey,
            rectangleCode,
            rectangleTag,
            rectangleSlot,
            rectangleLabel,
            rectangleRef,
            rectangleName,
            rectangleExtra;

    public static List<AdEntry> rewardedProviders = new ArrayList<>();
    public static String rewardedStatus;
    public static String rewardedStart = "";
    public static String rewardedMode;
    public static String rewardedNavigation = "";
    public static String rewardedUnit,
            rewardedKey,
            rewardedCode,
            rewardedTag,
            rewardedSlot,
            rewardedLabel,
            rewardedRef,
            rewardedName,
            rewardedExtra;

    /**
     * Unlike every other provider list here, this one has no initializer and is null until
     * assigned, so check it before iterating.
     */
    public static List<AdEntry> appProviders;
    public static String appUnit,
            appKey,
            appCode,
            appTag,
            appSlot,
            appLabel,
            appRef,
            appName,
            appExtra;

    static {
        // Allocated but never stored.
        new ArrayList<>();
    }

    /**
     * Texts for the app slot start empty, while its status and mode start null.
     */
    public static String appTitle = "",
            appMessage = "";
    public static String appStatus,
            appMode;
    /**
     * Default more-apps link, holding the same starting value as developerPageUrl.
     */
    public static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=Quantum4u";

    /**
     * Update prompt fields: title, message, link and button start empty, while status, mode,
     * version and the identifiers start null.
     */
    public static String updateTitle = "";
    public static String updateStatus,
            updateMode,
            updateVersion;
    public static String updateMessage = "",
            updateLink = "";
    public static String updateUnit,
            updateKey,
            updateCode,
            updateTag,
            updateSlot,
            updateLabel,
            updateRef,
            updateName,
            updateExtra;
    public static String updateButton = "";

    /**
     * Rate prompt identifiers, all null until assigned; the visible texts below start empty.
     */
    public static String rateUnit,
            rateKey,
            rateCode,
            rateTag,
            rateSlot,
            rateLabel,
            rateRef,
            rateName,
            rateExtra,
            rateSource,
            rateTarget,
            rateChannel,
            rateScope,
            rateMark;
    public static String rateTitle = "",
            rateMessage = "",
            rateButton = "",
            rateLink = "";

    /**
     * Feedback identifiers mirror the rate ones and also start null.
     */
    public static String feedbackUnit,
            feedbackKey,
            feedbackCode,
            feedbackTag,
            feedbackSlot,
            feedbackLabel,
            feedbackRef,
            feedbackName,
            feedbackExtra,
            feedbackSource,
            feedbackTarget,
            feedbackChannel,
            feedbackScope,
            feedbackMark;
    public static String developerPageUrl = "https://play.google.com/store/apps/developer?id=Quantum4u";
    public static String feedbackTitle = "",
            feedbackMessage = "",
            feedbackLink = "";

    /**
     * Share status and mode start null, while the title, message and the texts from shareLink
     * onward start empty.
     */
    public static String shareStatus,
            shareMode;
    public static String shareTitle = "",
            shareMessage = "";
    public static String shareUnit,
            shareKey;
    public static String shareLink = "",
            shareButton = "",
            shareText = "",
            shareSubject = "",
            shareCaption = "",
            shareType = "";

    /**
     * Promo status stays null until assigned, while the promo texts and links start empty.
     */
    public static String promoStatus;
    /**
     * OpenLinkListener and OpenSecondLinkListener read promoUrl and secondPromoUrl at click time,
     * so changing either takes effect on the next tap.
     */
    public static String promoTitle = "",
            promoMessage = "",
            secondPromoUrl = "",
            promoUrl = "",
            promoButton = "",
            promoIcon = "",
            promoBanner = "";
    public static String promoUnit,
            promoKey,
            promoCode,
            promoTag;
    /**
     * Promo items list, empty at start.
     */
    public static ArrayList<PromoItem> promoItems = new ArrayList<>();

    /**
     * Catalog texts start empty; its item list and identifier strings follow.
     */
    public static String catalogTitle = "",
            catalogMessage = "",
            catalogLink = "",
            catalogButton = "";
    public static ArrayList<CatalogItem> catalogItems = new ArrayList<>();
    public static String catalogIcon = "",
            catalogBanner = "",
            catalogType = "",
            catalogCaption = "",
            catalogText = "";
    public static String catalogUnit,
            catalogKey,
            catalogCode,
            catalogTag,
            catalogSlot;

    /**
     * Returns the is_premium flag from the default SharedPreferences, or false when the key was
     * never written.
     */
    public static boolean isPremium(Context context) {
        SharedPreferences preferences = null;
        if (context != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        preferences.edit();
        boolean premium = preferences.getBoolean("is_premium", false);
        return premium;
    }

    /**
     * Same lookup for the is_weekly key.
     */
    public static boolean isWeekly(Context context) {
        SharedPreferences preferences = null;
        if (context != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        preferences.edit();
        boolean weekly = preferences.getBoolean("is_weekly", false);
        return weekly;
    }

    /**
     * Same lookup for the is_monthly key.
     */
    public static boolean isMonthly(Context context) {
        SharedPreferences preferences = null;
        if (context != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        preferences.edit();
        boolean monthly = preferences.getBoolean("is_monthly", false);
        return monthly;
    }

    /**
     * Same lookup for the is_halfyearly key.
     */
    public static boolean isHalfYearly(Context context) {
        SharedPreferences preferences = null;
        if (context != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        preferences.edit();
        boolean halfYearly = preferences.getBoolean("is_halfyearly", false);
        return halfYearly;
    }

    /**
     * Same lookup for the is_yearly key.
     */
    public static boolean isYearly(Context context) {
        SharedPreferences preferences = null;
        if (context != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        preferences.edit();
        boolean yearly = preferences.getBoolean("is_yearly", false);
        return yearly;
    }

    /**
     * True when any of the five subscription flags is set. The OR chain short-circuits, so lookups
     * stop at the first true flag. With only is_monthly set, the premium and weekly reads give
     * false, the monthly read gives true, and the half-yearly and yearly reads are skipped.
     */
    public static boolean hasPremiumAccess(Context context) {
        SharedPreferences preferences = null;
        if (context != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        preferences.edit();
        boolean premium = false;
        premium = premium || preferences.getBoolean("is_premium", false);
        premium = premium || preferences.getBoolean("is_weekly", false);
        premium = premium || preferences.getBoolean("is_monthly", false);
        premium = premium || preferences.getBoolean("is_halfyearly", false);
        premium = premium || preferences.getBoolean("is_yearly", false);
        return premium;
    }


}
