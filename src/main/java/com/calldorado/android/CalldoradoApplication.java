package com.calldorado.android;

import android.content.Context;
import android.view.View;

import app.ads.AdQueue;
import app.ads.CallManager;
import app.ads.PhoneStateData;
import app.ads.ScreenPrioStore;

import com.calldorado.analytics.StatsDispatcher;
import com.calldorado.android.ad.AdContainer;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.android.ui.wic.WICController;
import com.calldorado.data.ColorCustomization;
import com.calldorado.data.Demographics;
import com.calldorado.data.IconCustomization;
import com.calldorado.data.NumberMapStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK's process-wide holder (not an android.app.Application; the host app has its own):
 * one instance per process keeps the ClientConfig and the SDK's shared state.
 */
public class CalldoradoApplication {

    private static final String VERSION = "1.0.0";
    /**
     * Replaced when a different application context asks; see getInstance.
     */
    private static CalldoradoApplication instance;

    /** Server address for the traffic statistics; set from the debug screens. */
    public static String trafficServerUrl = null;

    // Counters of the parity checks in the host's custom-view receiver; C starts odd so that code runs.
    public static int B = 0;
    public static int C = 1;

    /** Custom views handed in by the host app: primary (l) and secondary (j). */
    public View l;
    public View j;
    public final CustomViewSwitch customViewSwitch = new CustomViewSwitch();

    private final Context context;
    private final ClientConfig clientConfig;
    private final ScreenPrioStore screenPrioStore;
    private final PhoneStateData phoneStateData;
    private ColorCustomization colorCustomization;
    private NumberMapStore numberMapStore;
    private WICController wicController;
    private IconCustomization iconCustomization;
    private final CallData callData = new CallData();
    private final CallInfoHolder callInfoHolder = new CallInfoHolder();
    private boolean callHandled;
    private final TargetingData targetingData = new TargetingData();
    private final EventSender eventSender = new EventSender();
    private boolean adLoading;
    private AdContainer adConfiguration;
    private final AdQueue adPriorityQueue = new AdQueue();
    private final ResultStore resultStore = new ResultStore();
    private final NicController nicController = new NicController();
    private final EndReceiverManager endReceiverManager = new EndReceiverManager();
    private final SearchHistory searchHistory = new SearchHistory();
    private final Targeting targeting = new Targeting();

    /**
     * Private, so instances come only from getInstance.
     */
    private CalldoradoApplication(Context context) {
        this.context = context;
        clientConfig = new ClientConfig(context);
        screenPrioStore = new ScreenPrioStore(context);
        phoneStateData = new PhoneStateData(context);
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        // A null context (field initialisers that run before their context is set) gets the current instance.
        if (context == null && instance != null) {
            return instance;
        }
        // A null context with no instance yet throws NullPointerException here.
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Keeps the application context, never an activity's.
            instance = new CalldoradoApplication(context.getApplicationContext());
        }
        return instance;
    }

    public static CalldoradoApplication from(Context context) {
        return getInstance(context);
    }

    public static CalldoradoApplication get(Context context) {
        return getInstance(context);
    }

    public ClientConfig getClientConfig() {
        // getSearchConfig, getConfig and getAdSettings all return this same object.
        return clientConfig;
    }

    /** The search settings and the last search. */
    public ClientConfig getSearchConfig() {
        return clientConfig;
    }

    /** The host app's features on the after-call screen (recording). */
    public CallManager getFeatureSettings() {
        return CallManager.getInstance(context);
    }

    public ClientConfig getConfig() {
        return clientConfig;
    }

    /** The config of an SDK whose account is known (read from the manifest), else null. */
    public static ClientConfig lookup(Context context) {
        ClientConfig config = getInstance(context).getClientConfig();
        // Null tells callers the SDK has no account and is not set up; they must check.
        return config.getAccountId() == null ? null : config;
    }

    /** The state of the current or last call. */
    public PhoneStateData getPhoneStateData() {
        return phoneStateData;
    }

    /**
     * Same object as getPhoneStateData, as is getConfigs.
     */
    public PhoneStateData getCallInfo() {
        return phoneStateData;
    }

    public PhoneStateData getConfigs() {
        return phoneStateData;
    }

    /** The SDK's colours, as the config customises them; made on first use. */
    public synchronized ColorCustomization getColorCustomization() {
        // Synchronized, so two threads asking at once share one instance.
        if (colorCustomization == null) {
            colorCustomization = new ColorCustomization(clientConfig);
        }
        return colorCustomization;
    }

    /**
     * This and the getters below are all the same lazily made colours.
     */
    public ColorCustomization getColorScheme() {
        return getColorCustomization();
    }

    public ColorCustomization getColorConfig() {
        return getColorCustomization();
    }

    public ColorCustomization getColorProvider() {
        return getColorCustomization();
    }

    public ColorCustomization getColorMapper() {
        return getColorCustomization();
    }

    public ColorCustomization getTheme() {
        return getColorCustomization();
    }

    /** The SDK's card and action icons, as the config customises them; made on first use. */
    public synchronized IconCustomization getIconCustomization() {
        if (iconCustomization == null) {
            iconCustomization = new IconCustomization(clientConfig);
        }
        return iconCustomization;
    }

    public synchronized NumberMapStore getNumberMapStore() {
        if (numberMapStore == null) {
            numberMapStore = new NumberMapStore(context, clientConfig);
        }
        return numberMapStore;
    }

    /** The in-call window of this process; made on first use. */
    public synchronized WICController getWicController() {
        if (wicController == null) {
            wicController = new WICController();
        }
        return wicController;
    }

    /** The host app's button for the in-call window, when it handed one in. */
    public CalldoradoCustomView getCustomView() {
        // Only j is looked at; a plain View or none gives null.
        return j instanceof CalldoradoCustomView ? (CalldoradoCustomView) j : null;
    }

    /** The host app's feature settings ("feature_config"), which the call manager reads. */
    public CallManager getFeatureConfig() {
        return CallManager.getInstance(context);
    }

    public CallData getCallData() {
        return callData;
    }

    public CallData getCallStateTracker() {
        return callData;
    }

    public CallInfoHolder getCallInfoHolder() {
        return callInfoHolder;
    }

    public EventSender getEventSender() {
        return eventSender;
    }

    public TargetingData getTargetingData() {
        return targetingData;
    }

    public ScreenPrioStore getScreenPrioStore() {
        return screenPrioStore;
    }

    /** The result objects of the server's replies. */
    public ResultStore getResultStore() {
        return resultStore;
    }

    public NicController getNicController() {
        return nicController;
    }

    public EndReceiverManager getEndReceiverManager() {
        return endReceiverManager;
    }

    public SearchHistory getSearchHistory() {
        return searchHistory;
    }

    public static String getVersion() {
        return VERSION;
    }

    /** The numbers that are never looked up: the emergency numbers used worldwide. */
    public static List<String> getEmergencyNumbers(Context context) {
        // A new list on each call, so callers may change it freely.
        return new ArrayList<>(Arrays.asList("112", "911", "999", "000", "110", "119", "118", "08", "100", "101", "102"));
    }

    public boolean isAdLoading() {
        return adLoading;
    }

    public void setAdLoading(boolean adLoading) {
        this.adLoading = adLoading;
    }

    /** The ad zones and their profiles. */
    public synchronized AdContainer getAdConfiguration() {
        // Made on first use; synchronized, so there is one per instance.
        if (adConfiguration == null) {
            adConfiguration = new AdContainer(context);
        }
        return adConfiguration;
    }

    /** The loaded ad results waiting for an after-call screen. */
    public AdQueue getAdPriorityQueue() {
        return adPriorityQueue;
    }

    /** The ad settings: the config's ad reload setting. */
    public ClientConfig getAdSettings() {
        return clientConfig;
    }

    public Targeting getTargeting() {
        return targeting;
    }

    /** Whether the current call's after-call handling is done (cleared at a call's start). */
    public void setCallHandled(boolean callHandled) {
        this.callHandled = callHandled;
    }

    public boolean usesAlternativeOptIn() {
        return clientConfig.isAlternativeOptInAccepted();
    }

    /** Reloads the configuration values that the views read. */
    public void initialize() {
        Logger.debug("CalldoradoApplication", "initialize " + clientConfig);
    }

    /** Makes the colours again from the config, after it changed. */
    public synchronized void refreshTheme() {
        // The next getColorCustomization builds it again from the current config.
        colorCustomization = null;
    }

    /** The number of the call whose search is running. */
    public static final class CallData {
        private String number;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        /** Takes the number of the call that the phone state holds now. */
        public void update(Context context) {
            // A copy taken now; a later change of the phone state needs another update.
            number = getInstance(context).getPhoneStateData().getPhoneNumber();
        }
    }

    /** What the host app told about its user, for the targeting of ads. */
    public final class TargetingData {
        public Demographics demographics;
        public String phoneNumbers;

        public void setDemographics(Demographics demographics) {
            this.demographics = demographics;
        }

        /** A JSON array of the numbers the user calls, kept in the config. */
        public void setPhoneNumbers(String phoneNumbers) {
            // Saved as given; nothing here checks that it is JSON.
            this.phoneNumbers = phoneNumbers;
            clientConfig.saveSetting("targetingPhoneNumbers", phoneNumbers);
        }
    }

    /** Sends the stored statistics events, naming where the send was asked from. */
    public static final class EventSender {
        public void send(Context context, String from) {
            StatsDispatcher.dispatch(context, from);
        }
    }

    /** Whether the host app's custom views are shown (on unless the SDK is switched off). */
    public final class CustomViewSwitch {
        public boolean isOn() {
            // Read on each call, so a change of the kill switch applies at once.
            return !clientConfig.isKillSwitch();
        }
    }
}
