/*
 * Stores the engine server's replies in the default shared preferences and copies the parsed
 * config into AdConfig's static fields, which is where the rest of the engine reads it.
 * saveAdsResponse is the one place that applies a config; handleFcmResponse and
 * handleVersionResponse both end in it. The version check compares the reply's version with the
 * stored one and then does one of two things: it starts a fresh master request through
 * FlowCallback, or it re-applies the stored config, falling back to the bundled default.
 * saveGcmResponse records the registration result together with the device attributes it was made
 * with.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.ads.model.AdEntry;
import app.codec.PayloadDecoder;
import app.utils.DeviceInfo;

/**
 * Stores the engine server's replies and applies the config to AdConfig.
 * Config JSON: {"version", "launch_full_ads": [{"count"}], "launch_repeat_full_ads",
 * "exit_full_ads": [{"count"}], "exit_repeat_full_ads", "launch_providers", "exit_providers",
 * "full_ads_providers", "banner_providers", "rectangle_providers", "native_medium_providers", "native_large_providers":
 * [{"provider_id", "ad_id", "src", "clicklink"}], "admob_native_id", "native_medium_type",
 * "native_medium_start_launch", "exit_ads_enabled", "exit_ad_type", "exit_ad_start_launch", "promo_url", "second_promo_url", "more_apps_url",
 * "launch_prompts" / "exit_prompts": [{"rate", "cp_start", "cp_exit", "other_prompt", "remove_ads"}],
 * "launch_rate_repeat", "launch_cp_repeat", "launch_remove_ads_repeat", "launch_other_repeat" (and "exit_..."),
 * "full_ads_on_exit", "splash_ad_placement", "update_type" ("1" every launch, "2" every third), "latest_version", "update_url"}.
 */
public class AdsResponseSaver {
    public Gson gson = new Gson();
    public PayloadDecoder decoder = new PayloadDecoder();

    /**
     * Supplied to handleVersionResponse; onFlowStart runs only when the server's config version
     * differs from the stored one.
     */
    public interface FlowCallback {
        void onFlowStart();
    }

    public interface AdItemCallback {
        void onItemLoaded(AdItem item);
    }

    /** Stores the config under "_ads_response_3" and applies it; a reply that is no config is only logged. */
    public void saveAdsResponse(Context context, String response) {
        Config config;
        try {
            // Gson throws on malformed JSON; such a reply is logged, and nothing is stored or
            // applied.
            config = gson.fromJson(response, Config.class);
        } catch (Exception e) {
            System.out.println("saveAdsResponse not a config " + e);
            return;
        }
        // Gson returns null for empty input, so an empty reply also leaves preferences and
        // AdConfig unchanged.
        if (config == null) {
            return;
        }
        // The raw text is stored, not the parsed object, so handleVersionResponse can re-apply it
        // later; commit writes synchronously before AdConfig is touched.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("_ads_response_3", response)
                .putString("_ads_version_3", config.version)
                .commit();
        // Keys missing from the JSON keep Config's initial values, so every AdConfig field below
        // is overwritten even when the reply omits it; an explicit JSON null sets the field to
        // null.
        AdConfig.launchFullAdsList = config.launchFullAds;
        AdConfig.launchAdsRepeat = config.launchRepeat;
        AdConfig.exitFullAdsList = config.exitFullAds;
        AdConfig.exitAdsRepeat = config.exitRepeat;
        AdConfig.launchProviders = config.launchProviders;
        AdConfig.exitProviders = config.exitProviders;
        AdConfig.fullAdsProviders = config.fullAdsProviders;
        AdConfig.bannerProviders = config.bannerProviders;
        AdConfig.rectangleProviders = config.rectangleProviders;
        AdConfig.nativeMediumProviders = config.nativeMediumProviders;
        AdConfig.nativeLargeProviders = config.nativeLargeProviders;
        AdConfig.admobNativeId = config.admobNativeId;
        AdConfig.nativeMediumType = config.nativeMediumType;
        AdConfig.nativeMediumStart = config.nativeMediumStart;
        AdConfig.exitStatus = config.exitStatus;
        AdConfig.exitMode = config.exitMode;
        AdConfig.exitStart = config.exitStart;
        AdConfig.promoUrl = config.promoUrl;
        AdConfig.secondPromoUrl = config.secondPromoUrl;
        AdConfig.moreAppsUrl = config.moreAppsUrl;
        AdConfig.launchPrompts = config.launchPrompts;
        AdConfig.launchRateRepeat = config.launchRateRepeat;
        AdConfig.launchCpRepeat = config.launchCpRepeat;
        AdConfig.launchRemoveAdsRepeat = config.launchRemoveAdsRepeat;
        AdConfig.launchOtherRepeat = config.launchOtherRepeat;
        AdConfig.exitPrompts = config.exitPrompts;
        AdConfig.exitRateRepeat = config.exitRateRepeat;
        AdConfig.exitCpRepeat = config.exitCpRepeat;
        AdConfig.exitRemoveAdsRepeat = config.exitRemoveAdsRepeat;
        AdConfig.exitOtherRepeat = config.exitOtherRepeat;
        AdConfig.fullAdsOnExit = config.fullAdsOnExit;
        AdConfig.splashAdPlacement = config.splashAdPlacement;
        AdConfig.updateMode = config.updateType;
        AdConfig.updateVersion = config.latestVersion;
        AdConfig.updateLink = config.updateUrl;
        // Set last, so once it is true every field above has been assigned.
        AdConfig.configLoaded = true;
    }

    /** A registered device stores the attributes it registered with, so it registers again only when they change. */
    public void saveGcmResponse(Context context, String response) {
        StatusResponse reply = gson.fromJson(response, StatusResponse.class);
        // A reply that parses to null, or carries any status other than "0", counts as not
        // registered.
        boolean registered = reply != null && AdConstants.SUCCESS.equals(reply.status);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The raw reply and the flag are written in both cases, so a failed registration replaces
        // an earlier true.
        editor.putString("_gcm_response_3", response).putBoolean("_gcm_registration_3", registered);
        if (registered) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // parseInt needs the app version as a plain integer string, such as "42"; anything
            // else throws before commit, and nothing from this edit is saved.
            editor.putInt("key_app_version_3", Integer.parseInt(DeviceInfo.getAppVersion(context)))
                    .putString("key_android_version_3", DeviceInfo.getOsVersion())
                    .putString("key_device_name_3", DeviceInfo.getDeviceName(context))
                    .putString("key_country_3", telephony.getSimCountryIso())
                    .putString("key_reg_app_3", AdConstants.regApp);
        }
        editor.commit();
    }

    /** The referral reply: status "0" registers the referral and carries the config. */
    public void handleFcmResponse(Context context, String response) {
        StatusResponse reply = gson.fromJson(response, StatusResponse.class);
        // Only status "0" counts, and the flag is stored either way.
        boolean registered = AdConstants.SUCCESS.equals(reply.status);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("_referal_register_3", registered).commit();
        if (registered) {
            // The whole referral reply is applied as a config, so the config keys must sit at its
            // top level.
            saveAdsResponse(context, response);
        }
    }

    /** A config version other than the stored one starts the master request; else the stored config is applied again. */
    public void handleVersionResponse(Context context, String response, FlowCallback callback) {
        Config reply = gson.fromJson(response, Config.class);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // No version in the reply, or the stored one again, means no fetch. Stored "5" with reply
        // "5" re-applies the stored config; reply "6" calls onFlowStart. When nothing is stored
        // yet, any non-null version starts the flow.
        if (reply.version != null && !reply.version.equals(preferences.getString("_ads_version_3", null))) {
            callback.onFlowStart();
        } else {
            // When nothing is stored, the bundled default config is applied, so AdConfig is filled
            // even on the first run; the onFlowStart branch applies nothing here.
            saveAdsResponse(context, preferences.getString("_ads_response_3", new AdConstants(context).getDefaultResponse()));
        }
    }

    /**
     * The Gson target for the config JSON; its initial values are what a reply without that key
     * leaves in AdConfig.
     */
    public static class Config {
        @SerializedName("version")
        public String version;
        @SerializedName("launch_full_ads")
        public ArrayList<LaunchAdsItem> launchFullAds = new ArrayList<>();
        /**
         * Repeat settings arrive as strings, such as "3", and are copied to AdConfig unparsed;
         * absent ones become empty strings.
         */
        @SerializedName("launch_repeat_full_ads")
        public String launchRepeat = "";
        @SerializedName("exit_full_ads")
        public ArrayList<ExitAdsItem> exitFullAds = new ArrayList<>();
        @SerializedName("exit_repeat_full_ads")
        public String exitRepeat = "";
        @SerializedName("launch_providers")
        public List<AdEntry> launchProviders = new ArrayList<>();
        @SerializedName("exit_providers")
        public List<AdEntry> exitProviders = new ArrayList<>();
        @SerializedName("full_ads_providers")
        public List<AdEntry> fullAdsProviders = new ArrayList<>();
        @SerializedName("banner_providers")
        public List<AdEntry> bannerProviders = new ArrayList<>();
        @SerializedName("rectangle_providers")
        public List<AdEntry> rectangleProviders = new ArrayList<>();
        @SerializedName("native_medium_providers")
        public List<AdEntry> nativeMediumProviders = new ArrayList<>();
        @SerializedName("native_large_providers")
        public List<AdEntry> nativeLargeProviders = new ArrayList<>();
        @SerializedName("admob_native_id")
        public String admobNativeId = "";
        @SerializedName("native_medium_type")
        public String nativeMediumType = "";
        @SerializedName("native_medium_start_launch")
        public String nativeMediumStart = "";
        /**
         * The enabled flag is the text "false" by default, not a boolean; it is copied as text to
         * AdConfig.exitStatus.
         */
        @SerializedName("exit_ads_enabled")
        public String exitStatus = "false";
        @SerializedName("exit_ad_type")
        public String exitMode = "";
        @SerializedName("exit_ad_start_launch")
        public String exitStart = "";
        @SerializedName("promo_url")
        public String promoUrl = "";
        @SerializedName("second_promo_url")
        public String secondPromoUrl = "";
        /**
         * Reads AdConfig's current moreAppsUrl each time a Config is created, so a reply without
         * more_apps_url keeps the value already in use.
         */
        @SerializedName("more_apps_url")
        public String moreAppsUrl = AdConfig.moreAppsUrl;
        @SerializedName("launch_prompts")
        public ArrayList<PromptItem> launchPrompts = new ArrayList<>();
        @SerializedName("launch_rate_repeat")
        public String launchRateRepeat = "";
        @SerializedName("launch_cp_repeat")
        public String launchCpRepeat = "";
        @SerializedName("launch_remove_ads_repeat")
        public String launchRemoveAdsRepeat = "";
        @SerializedName("launch_other_repeat")
        public String launchOtherRepeat = "";
        @SerializedName("exit_prompts")
        public ArrayList<PromptItem> exitPrompts = new ArrayList<>();
        @SerializedName("exit_rate_repeat")
        public String exitRateRepeat = "";
        @SerializedName("exit_cp_repeat")
        public String exitCpRepeat = "";
        @SerializedName("exit_remove_ads_repeat")
        public String exitRemoveAdsRepeat = "";
        @SerializedName("exit_other_repeat")
        public String exitOtherRepeat = "";
        @SerializedName("splash_ad_placement")
        public String splashAdPlacement = "";
        @SerializedName("full_ads_on_exit")
        public String fullAdsOnExit = "";
        /**
         * Kept as text and copied to AdConfig.updateMode unparsed; an absent key gives an empty
         * string.
         */
        @SerializedName("update_type")
        public String updateType = "";
        @SerializedName("latest_version")
        public String latestVersion = "";
        @SerializedName("update_url")
        public String updateUrl = "";
    }
}
