package app.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

import java.util.List;
import java.util.Locale;

import app.ads.model.AdEntry;
import app.ads2.AdManager;
import app.ads2.AdMobLoader;
import app.ads2.AnalyticsLogger;
import app.ads2.AppLovinAds;
import app.ads2.AppLovinNativeLoadListener;
import app.ads2.AppOpenManager;
import app.ads2.FacebookAdListener;
import app.ads2.InhouseAdView;
import app.ads2.UnityAdsHandler;
import app.ads2.VungleManager;
import app.ads3.AdCallback;
import app.ads3.AdCompletionListener;
import app.ads3.AppAdsListener;
import app.notify.AdNetwork;
import app.notify.ads.EngineState;
import app.settings2.AdConfig;
import app.ui.ExitAdsActivity;

import com.ralrovo.speakcallername.R;

/**
 * The engine's one entry point for ads: banner, native and rectangle views filled from the
 * config's provider lists in order (the next provider on each failure), and full-screen ads.
 * Provider ids: starting with "admob", "facebook", "inhouse" for views (the medium native
 * waterfall has its own names, see loadNativeAd); "admob", "admob_open", "unity", "vungle" for
 * full-screen ads. Nothing loads while AdConfig.hasPremiumAccess is true.
 */
public class Analytics {
    /**
     * Created on the first call and kept for the life of the process.
     */
    public static Analytics instance;
    /**
     * The layout of the latest rectangle request; each request replaces it.
     */
    public FrameLayout bannerRectangleLayout;
    /** The rate and update dialogs of the launch and exit prompts. */
    public RatingDialogBuilder promptHelper;

    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /** A banner container, filled when a banner provider fills. */
    public View getBannerView(Activity activity) {
        LinearLayout container = new LinearLayout(activity);
        // A fresh EngineState, so every container starts at the first provider.
        loadInto(activity, AdConfig.bannerProviders, new EngineState(), container);
        return container;
    }

    /** A large native ad container, filled when a provider fills. */
    public View getNativeAdView(Activity activity) {
        LinearLayout container = new LinearLayout(activity);
        loadInto(activity, AdConfig.nativeLargeProviders, new EngineState(), container);
        return container;
    }

    /** A rectangle ad in the given layout, starting at the state's provider. */
    public void loadBannerRectangle(Activity activity, EngineState state, FrameLayout layout) {
        bannerRectangleLayout = layout;
        loadInto(activity, AdConfig.rectangleProviders, state, layout);
    }

    public int getDimenPx(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * The medium native ad of the state's provider (names as the config gives them); on failure
     * AdLoadCallback moves on to the next one. StartApp shows nothing and ends the waterfall.
     */
    public static void loadNativeAd(Analytics analytics, Activity activity, EngineState state, ViewGroup container) {
        List<AdEntry> providers = AdConfig.nativeMediumProviders;
        // Once failCount reaches the list size, nothing more is tried and the container stays as
        // it was.
        if (AdConfig.hasPremiumAccess(activity) || providers == null || state.failCount >= providers.size()) {
            return;
        }
        // failCount is the index of the provider to try; it grows by one per failure.
        AdEntry config = providers.get(state.failCount);
        AdLoadCallback listener = new AdLoadCallback(analytics, container, state, activity);
        // Names match exactly and case-sensitively; String.valueOf turns a null id into "null",
        // which takes the default case.
        switch (String.valueOf(config.providerId)) {
            case "Admob_Native_Medium":
                AdMobLoader.getInstance().loadNativeMedium(activity, config.adId, listener);
                break;
            case "Facebook_Native_Medium":
                analytics.loadFacebook(activity, config.adId, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250, listener);
                break;
            case "Inhouse_Medium":
                new InhouseAdView().loadAd(activity, "native_medium", listener);
                break;
            case "Startapp_Native_Medium":
                // No listener is passed, so neither a fill nor a failure reaches the waterfall.
                AdManager.getInstance(activity, config.adId);
                break;
            case "Applovin_Native_Medium":
                AppLovinAds appLovinAds = AppLovinAds.getInstance(activity);
                appLovinAds.sdk.getNativeAdService().loadNextAd(new AppLovinNativeLoadListener(appLovinAds, activity, listener));
                break;
            default:
                // An unknown name falls back to AdMob with the config's default native id.
                AdMobLoader.getInstance().loadNativeMedium(activity, AdConfig.admobNativeId, listener);
                break;
        }
    }

    public static void showNativeAd(Analytics analytics, ViewGroup container, View adView) {
        // Any earlier ad is removed first, so the container holds at most one.
        container.removeAllViews();
        // A view still attached elsewhere is not added, as addView would throw
        // IllegalStateException.
        if (adView.getParent() == null) {
            container.addView(adView);
        }
        container.setVisibility(View.VISIBLE);
    }

    public void loadInto(final Activity activity, final List<AdEntry> providers, final EngineState state, final ViewGroup container) {
        // When every provider has failed, nothing more happens and the container stays empty.
        if (AdConfig.hasPremiumAccess(activity) || providers == null || state.failCount >= providers.size()) {
            return;
        }
        // The state is shared by all retries for this container.
        loadProvider(activity, providers.get(state.failCount), new AppAdsListener() {
            @Override
            public void onAdLoaded(View adView) {
                showNativeAd(Analytics.this, container, adView);
            }

            @Override
            public void onAdFailed(AdNetwork network, String error) {
                Log.d("AHandler", "NewEngine ad failed " + network + " " + error);
                // Advanced before retrying, so the next call picks the following provider.
                state.failCount++;
                loadInto(activity, providers, state, container);
            }
        });
    }

    /** One provider's view: ids starting with "admob", "facebook" or "inhouse" (any case). */
    public void loadProvider(Activity activity, AdEntry entry, AppAdsListener listener) {
        // Locale.ROOT keeps the lowercasing independent of the device language; a null id becomes
        // "null" and is unknown.
        String provider = String.valueOf(entry.providerId).toLowerCase(Locale.ROOT);
        if (provider.startsWith("admob")) {
            // Every AdMob id here loads a standard banner, even from the large native list.
            AdMobLoader.getInstance().loadBanner(activity, entry.adId, AdSize.BANNER, listener);
        } else if (provider.startsWith("facebook")) {
            loadFacebook(activity, entry.adId, com.facebook.ads.AdSize.BANNER_HEIGHT_50, listener);
        } else if (provider.startsWith("inhouse")) {
            new InhouseAdView().loadAd(activity, entry.adId, listener);
        } else {
            // Failing with a null network moves the waterfall on to the next provider.
            listener.onAdFailed(null, "Unknown provider " + entry.providerId);
        }
    }

    public void loadFacebook(Activity activity, String placementId, com.facebook.ads.AdSize adSize, AppAdsListener listener) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, placementId, adSize);
        // If the listener cannot be set, the failure is reported and the ad is never loaded.
        try {
            adView.setAdListener(new FacebookAdListener(adView, listener));
        } catch (Exception e) {
            listener.onAdFailed(AdNetwork.ADS_FACEBOOK, e.getMessage());
            return;
        }
        adView.loadAd();
    }

    /** The in-app full ad (false) or the launch one (true). */
    public void showFullAds(Activity activity, boolean launch) {
        showFull(activity, launch ? AdConfig.launchProviders : AdConfig.fullAdsProviders, 0, null);
    }

    /** The full ad; the listener hears when a shown ad is closed, or when none shows. */
    public void showFullAds(Activity activity, AdCompletionListener listener) {
        showFull(activity, AdConfig.fullAdsProviders, 0, listener);
    }

    public void showLaunchFullAds(Activity activity, AdCompletionListener listener) {
        showFull(activity, AdConfig.launchProviders, 0, listener);
    }

    public void showExitFullAds(Activity activity, AdCompletionListener listener) {
        showFull(activity, AdConfig.exitProviders, 0, listener);
    }

    /**
     * Walks the providers from position; with nothing (more) to show, the listener hears at once,
     * as after a shown ad.
     */
    public void showFull(final Activity activity, final List<AdEntry> providers, final int position, final AdCompletionListener listener) {
        // Premium access, a missing list or an exhausted list all complete the listener, so a
        // caller always continues.
        if (AdConfig.hasPremiumAccess(activity) || providers == null || position >= providers.size()) {
            if (listener != null) {
                listener.onAdCompleted();
            }
            return;
        }
        AdEntry entry = providers.get(position);
        AdCallback callback = new AdCallback() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Completes once a shown ad is closed; opening needs no action.
                if (listener != null) {
                    listener.onAdCompleted();
                }
            }

            @Override
            public void onAdFailed(AdNetwork network, String error) {
                Log.d("AHandler", "NewEngine full ad failed " + network + " " + error);
                // Tries the next provider; after the last one the completion branch above runs.
                showFull(activity, providers, position + 1, listener);
            }
        };
        // Full-screen ids match whole names, ignoring case, unlike the prefix match of view
        // providers.
        if ("admob".equalsIgnoreCase(entry.providerId)) {
            AdMobLoader.getInstance().loadFullAds(activity, entry.adId, callback, true);
        } else if ("admob_open".equalsIgnoreCase(entry.providerId)) {
            AppOpenManager.getInstance(activity).showAd(activity, entry.adId, callback);
        } else if ("unity".equalsIgnoreCase(entry.providerId)) {
            UnityAdsHandler.getInstance().notifyUnityRemoved(callback);
        } else if ("vungle".equalsIgnoreCase(entry.providerId)) {
            VungleManager.getInstance().reportMissingVungleId(callback);
        } else {
            callback.onAdFailed(null, "Unknown provider " + entry.providerId);
        }
    }

    /** Applies the stored (or default) config, then tells the listener. */
    public void initialize(Activity activity, AdCompletionListener listener) {
        // The listener is told right after this call, without waiting for anything loadAds may
        // start.
        new EngineHandler(activity).loadAds(false);
        listener.onAdCompleted();
    }

    /** Preloads the launch full ad (the first AdMob provider of the launch list). */
    public void loadFullAds(Activity activity, FullAdListener listener) {
        preload(activity, AdConfig.launchProviders, listener);
    }

    /** Preloads the exit full ad. */
    public void loadExitFullAds(Activity activity, FullAdListener listener) {
        preload(activity, AdConfig.exitProviders, listener);
    }

    public void preload(Activity activity, List<AdEntry> providers, FullAdListener listener) {
        if (AdConfig.hasPremiumAccess(activity) || providers == null) {
            return;
        }
        // Only the first AdMob entry is preloaded; other providers are not.
        for (AdEntry entry : providers) {
            if ("admob".equalsIgnoreCase(entry.providerId)) {
                AdMobLoader.getInstance().loadFullAds(activity, entry.adId, listener, false);
                return;
            }
        }
    }

    /** The exit screen (app.ui.ExitAdsActivity). */
    public void showExitPrompt(Activity activity) {
        activity.startActivity(new Intent(activity, ExitAdsActivity.class));
    }

    /** Ends the app: every activity of the task is finished. */
    public void handleExit(Activity activity) {
        // Finishes every activity of this task; the process itself is not ended here.
        activity.finishAffinity();
    }

    /** The cross-promotion prompt on launch: the maker's other apps. */
    public void showCpStart(Activity activity) {
        AnalyticsLogger.logEvent(activity, "AN_FIREBASE_CP_START");
        showMoreAppsPrompt(activity);
    }

    /** The cross-promotion prompt on exit. */
    public void showCpExit(Activity activity) {
        AnalyticsLogger.logEvent(activity, "AN_FIREBASE_CP_EXIT");
        showMoreAppsPrompt(activity);
    }

    public void showMoreAppsPrompt(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.cp_prompt_title)
                .setMessage(R.string.cp_prompt_message)
                .setPositiveButton(R.string.cp_prompt_button, (dialog, which) -> new AnalyticsLogger().openMoreApps(activity))
                .setNegativeButton(R.string.prompt_later, null)
                .show();
    }

    /** The remove-ads prompt: its button opens the app's store page, where the ad-free version is sold. */
    public void showRemoveAdsPrompt(final Activity activity) {
        AnalyticsLogger.logEvent(activity, "AN_FIREBASE_REMOVE_ADS_PROMPT");
        new AlertDialog.Builder(activity)
                .setTitle(R.string.remove_ads_title)
                .setMessage(R.string.remove_ads_message)
                .setPositiveButton(R.string.remove_ads_button, (dialog, which) -> new AnalyticsLogger().openAppUpdate(activity))
                .setNegativeButton(R.string.prompt_later, null)
                .show();
    }
}
