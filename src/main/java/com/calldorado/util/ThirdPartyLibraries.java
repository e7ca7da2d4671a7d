/*
 * Decides, from the ClientConfig and stored acceptance states, which bundled data collection and
 * attribution libraries to start, reconfigure or stop. runThirdPartyLibraries is the main entry
 * point. When the running package is the configured active package, it configures InsightCore,
 * starts or stops the SDKFactory service and schedules alarms. It then connects the Tenjin SDK
 * once through reflection, whether or not the package matched. sdkReceiver finishes the SDKFactory
 * setup after its deployment key broadcast arrives, and reportTrackingEvent and deactivateServices
 * reuse the same checks and shutdown calls. Per-library acceptance states are ints in the
 * "third_party_prefs" SharedPreferences, read by hasUnacceptedLibrary and written by
 * setLibraryState, while the two helpers at the end rebuild class and method names from the static
 * tables for reflection.
 */
package com.calldorado.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import insight.InsightConfig;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.analytics.alarm.AlarmScheduler;
import com.calldorado.c1o.sdk.framework.SDKFactory;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jalralin.IS;
import com.jalralin.InsightCore;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Set;

public class ThirdPartyLibraries {
    // Lookup tables and switches used by the string decoders below
    public static char[] charTable;
    /**
     * Only consulted when byteMode is false; it then picks the char input of decodeString over the
     * int array input.
     */
    public static boolean charMode;
    /**
     * Subtracted from every table entry that decodeString looks up, after the lookup.
     */
    public static int charOffset;
    /**
     * When true, decodeString reads only its bytes argument and ignores the other two inputs.
     */
    public static boolean byteMode;
    /**
     * decodeBytes reads it as running deltas, and callers index it directly to derive the seeds
     * for each reflective name.
     */
    public static final byte[] byteTable;
    /**
     * The simple class name, used as the tag on every log line written here.
     */
    public static final String logTag;
    // Preference keys of the third party libraries whose acceptance state is tracked
    public static final String[] libraries;
    /**
     * One-shot receiver that runThirdPartyLibraries registers just before calling
     * initializeWithApiKey. It unregisters itself after handling a broadcast, so each activation
     * attempt needs a fresh registration.
     */
    public final BroadcastReceiver sdkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                SDKFactory.getTheSDK();
                // The extra defaults to false, so a broadcast without it is treated as an
                // undeployed key and only logged.
                if (intent.getBooleanExtra("SdkDeploymentKeyStatusExtra", false)) {
                    // If data collection is not allowed when the key is confirmed, a running
                    // service is stopped. The advertising ID below is still handed on in either
                    // case.
                    if (!CalldoradoApplication.getInstance(context).getClientConfig().isDataCollectionAllowed()) {
                        if (SDKFactory.getTheSDK().isAnaServiceActive(context)) {
                            Logger.info(getLogTag(), "Tutela is deactivated ");
                            SDKFactory.getTheSDK().stopAnaService();
                        } else {
                            Logger.info(getLogTag(), "Tutela initialized ");
                        }
                    }
                    final ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
                    // With no cached advertising ID, the ID is fetched asynchronously, then cached
                    // in the ClientConfig and passed to the SDK in the callback. Otherwise the
                    // cached value is passed at once.
                    if (TextUtils.isEmpty(clientConfig.getAdvertisingId())) {
                        new AdvertisingIdFetcher(context, getLogTag(), new AdvertisingIdFetcher.AdvertisingIdCallback() {
                            @Override
                            public final void onAdvertisingIdFetched(final AdvertisingIdClient.Info info) {
                                // A null Info leaves the cached ID empty, so a later broadcast
                                // repeats the fetch.
                                if (info != null) {
                                    clientConfig.setAdvertisingId(info.getId());
                                    // The stored flag is the inverse of the limit setting:
                                    // limit-ad-tracking true is stored as ad tracking disabled.
                                    clientConfig.setAdTrackingEnabled(!info.isLimitAdTrackingEnabled());
                                    if (context != null) {
                                        SDKFactory.getTheSDK().setAaid(info.getId(), context);
                                        Logger.verbose(getLogTag(), "Tutela AAID 2: " + info.getId());
                                    }
                                }
                            }
                        }).execute(new Void[0]);
                    } else {
                        SDKFactory.getTheSDK().setAaid(clientConfig.getAdvertisingId(), context);
                        Logger.verbose(getLogTag(), "Tutela AAID: " + clientConfig.getAdvertisingId());
                    }
                } else {
                    Log.d(getLogTag(), "Tutela not initialized ");
                }
            }
            catch (Exception ex) {
                Logger.error(getLogTag(), "Tutela error " + ex.getMessage());
            }
            // Sits outside the try, so the receiver is removed even when handling threw.
            SDKFactory.getTheSDK().unRegisterReceiver(context, ThirdPartyLibraries.this.sdkReceiver);
        }
    };
    public final Context context;
    public ClientConfig clientConfig;

    static {
        charTable = new char[]{};
        charMode = true;
        charOffset = 210;
        byteMode = true;
        byteTable = new byte[]{};
        logTag = ThirdPartyLibraries.class.getSimpleName();
        libraries = new String[0];
    }

    /**
     * Both references are kept for the object's lifetime; the Tenjin callback later writes fields
     * of this clientConfig.
     */
    public ThirdPartyLibraries(final Context context, final ClientConfig clientConfig) {
        this.context = context;
        this.clientConfig = clientConfig;
    }

    /**
     * Static accessor that lets the anonymous InvocationHandler reach the enclosing instance's
     * config.
     */
    public static ClientConfig getClientConfig(final ThirdPartyLibraries libraries) {
        return libraries.clientConfig;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Returns true as soon as any tracked library has state 0 or 2, and false for an empty list. A
     * key never written reads as 0, so a library with no stored state counts as unaccepted. For
     * example, stored states 1 and 3 give false, while 1 and 2 give true.
     */
    public static boolean hasUnacceptedLibrary(final Context context) {
        final String[] libraryNames = libraries;
        for (int length = libraryNames.length, i = 0; i < length; ++i) {
            final String library = libraryNames[i];
            // The key is the library name itself; a null entry becomes the text null.
            final String key = "".concat(String.valueOf(library));
            final int state = context.getSharedPreferences("third_party_prefs", Context.MODE_PRIVATE).getInt(key, 0);
            Logger.info(logTag, "hasNewUnacceptedLibrary: library = " + library + ", libState = " + state);
            if (state == 0) {
                return true;
            }
            if (state == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one named event to the Tenjin SDK. Enabled Tenjin, accepted Tenjin conditions, an API
     * key in the manifest meta-data and a true com.calldorado.SendTenjinEvent flag are all
     * required. Each failed check logs a warning and returns.
     */
    public final void reportTrackingEvent(final TrackingEvent trackingEvent) {
        if (!this.clientConfig.getTenjinEnabled()
                || !DeviceUtils.areConditionsAccepted(this.clientConfig.getAcceptedConditions(), this.clientConfig.getTenjinConditions())) {
            return;
        }
        ApplicationInfo applicationInfo;
        try {
            final PackageManager packageManager = this.context.getPackageManager();
            final Context hostContext = this.context;
            String packageName;
            try {
                // The class and method names for this reflective call are rebuilt from byteTable.
                // The String result is used as the package name whose meta-data is read next.
                final byte classSeed = byteTable[38];
                final Class<?> reflectedClass = Class.forName(decodeBytes(classSeed, classSeed, (byte) (classSeed + 1)));
                final byte methodSeed = (byte) (byteTable[8] - 1);
                packageName = (String) reflectedClass.getMethod(decodeBytes(methodSeed, methodSeed, byteTable[38]), (Class<?>[]) null)
                        .invoke(hostContext, (Object[]) null);
            } catch (Throwable throwable) {
                // Reflection wraps the target's exception in InvocationTargetException, so the
                // cause is rethrown when present. The outer catch then turns any Exception into a
                // null ApplicationInfo.
                final Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(throwable);
            }
            // GET_META_DATA is needed for applicationInfo.metaData to be filled; without it the
            // bundle below would be null.
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException ex) {
            Logger.error(getLogTag(), "Tenjin error " + ex.getMessage());
            applicationInfo = null;
        }
        catch (Exception ex2) {
            // Any other failure, including one rethrown by sneakyThrow, ends up as a null info
            // handled by the check below.
            applicationInfo = null;
        }
        if (applicationInfo == null) {
            Logger.warn(getLogTag(), "ApplicationInfo is null");
            return;
        }
        final Bundle metaData = applicationInfo.metaData;
        if (metaData == null) {
            Logger.warn(getLogTag(), "Tenjin metadata bundle is null");
            return;
        }
        // getString yields null when the key is absent or not a string, and both cases stop here.
        final String apiKey = metaData.getString("com.calldorado.TenjinAPIKey");
        if (apiKey == null) {
            Logger.warn(getLogTag(), "Tenjin key is null");
            return;
        }
        // Sending is opt-in: a missing boolean reads as false.
        if (!metaData.getBoolean("com.calldorado.SendTenjinEvent", false)) {
            Logger.warn(getLogTag(), "Not sending tenjin event");
            return;
        }
        try {
            if (!DeviceUtils.isClassPresent("com.tenjin.android.TenjinSDK")) {
                Logger.warn(getLogTag(), "No Tenjin SDK class detected");
                return;
            }
            Class<?> tenjinClass;
            if (DeviceUtils.isClassPresent("com.tenjin.android.TenjinSDK")) {
                try {
                    tenjinClass = Class.forName("com.tenjin.android.TenjinSDK");
                } catch (ClassNotFoundException ex3) {
                    ex3.printStackTrace();
                    tenjinClass = null;
                }
            } else {
                tenjinClass = null;
            }
            // getInstance is looked up with two parameters: the first type is rebuilt from
            // byteTable as in the package lookup, the second is the API key String. It is static,
            // so it is invoked with a null receiver.
            final Class<?>[] parameterTypes = new Class<?>[2];
            final byte classSeed = byteTable[38];
            parameterTypes[0] = Class.forName(decodeBytes(classSeed, classSeed, (byte) (classSeed + 1)));
            parameterTypes[1] = String.class;
            // getDeclaredMethod finds only methods declared on TenjinSDK itself, not inherited
            // ones.
            final Object tenjin = tenjinClass.getDeclaredMethod("getInstance", parameterTypes).invoke(null, this.context, apiKey);
            final Method eventMethod = tenjinClass.getMethod("eventWithName", String.class);
            String eventName = null;
            // Each enum constant maps to one fixed event name; the default branch leaves eventName
            // null.
            switch (trackingEvent) {
                case IMPRESSION:
                    eventName = "calldorado_impression";
                    break;
                case FIRST_AFTERCALL:
                    eventName = "calldorado_first_aftercall";
                    break;
                default:
                    break;
            }
            eventMethod.invoke(tenjin, eventName);
            Logger.info(getLogTag(), "Tenjin event " + eventName + " dispatched");
        }
        catch (Exception ex4) {
            Logger.error(getLogTag(), "Tenjin error " + ex4.getMessage());
        }
    }

    /**
     * Clears the InsightCore feature switches and stops the SDKFactory service if it is active.
     * Each part has its own try, so a failure in the first does not skip the second. Only five
     * InsightCore switches are cleared here; wifi scan, background test and traceroute settings
     * keep their values.
     */
    public final void deactivateServices() {
        // Failures while shutting the services down are ignored
        try {
            if (InsightCore.isInitialized()) {
                InsightCore.setConnectivityTestEnabled(false);
                InsightCore.setCoverageMapperServiceEnabled(false);
                InsightCore.setVoiceServiceEnabled(false);
                InsightCore.setAppUsageServiceEnabled(false);
                InsightCore.setTrafficAnalyzerEnabled(false);
                Logger.warn(getLogTag(), "P3 is deactivated!");
            }
        }
        catch (Exception ex) {}
        try {
            if (SDKFactory.getTheSDK().isAnaServiceActive(this.context)) {
                Logger.warn(getLogTag(), "Tutela is deactivated!");
                SDKFactory.getTheSDK().stopAnaService();
            }
        }
        catch (Exception ex2) {}
    }

    /**
     * InsightCore setup, SDKFactory setup and alarm scheduling run only when the running package
     * equals getActivePackageName, but the Tenjin step at the end runs either way. str only labels
     * the debug log.
     */
    public final void runThirdPartyLibraries(final Context context, final String str) {
        Logger.debug(getLogTag(), "runThirdPartyLibraries from: ".concat(String.valueOf(str)));
        String packageName;
        try {
            final byte classSeed = byteTable[38];
            final Class<?> reflectedClass = Class.forName(decodeBytes(classSeed, classSeed, (byte) (classSeed + 1)));
            final byte methodSeed = (byte) (byteTable[8] - 1);
            packageName = (String) reflectedClass.getMethod(decodeBytes(methodSeed, methodSeed, byteTable[38]), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable throwable) {
            final Throwable cause = throwable.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(throwable);
        }
        if (packageName.equals(this.clientConfig.getActivePackageName())) {
            Logger.info(getLogTag(), "runP3/Umlaut: AcceptedConditions = " + this.clientConfig.getAcceptedConditions()
                    + ", P3Conditions = " + this.clientConfig.getP3Conditions());
            // Labelled block in which each break p3 skips the shared tail. The tail, with its
            // diagnostics and disabling, runs only when the Umlaut flag, the accepted P3
            // conditions or the data collection permission is missing.
            p3:
            {
                if (this.clientConfig.isUmlautEnabled()
                        && DeviceUtils.areConditionsAccepted(this.clientConfig.getAcceptedConditions(), this.clientConfig.getP3Conditions())) {
                    if (this.clientConfig.isDataCollectionAllowed()) {
                        try {
                            // init runs on every call that passes the checks. If InsightCore
                            // reports not initialized afterwards, configuration is skipped until a
                            // later call.
                            InsightCore.init(this.context.getApplicationContext(), InsightConfig.CONFIG);
                            Logger.verbose(getLogTag(), "P3 GUID: " + InsightCore.getGUID());
                            if (!InsightCore.isInitialized()) {
                                Logger.warn(getLogTag(), "P3 is not initialized yet");
                                break p3;
                            }
                            // When the flag holds, each service switch and the traceroute setting
                            // are copied from the matching ClientConfig values; otherwise every
                            // switch, including traceroute, is cleared.
                            if (this.clientConfig.isUmlautEnabled()) {
                                Logger.info(getLogTag(), "P3/Umlaut is initialized!");
                                InsightCore.setConnectivityTestEnabled(this.clientConfig.connectivityTestEnabled);
                                InsightCore.setCoverageMapperServiceEnabled(this.clientConfig.coverageMapperServiceEnabled);
                                InsightCore.setVoiceServiceEnabled(this.clientConfig.voiceServiceEnabled);
                                InsightCore.setAppUsageServiceEnabled(this.clientConfig.appUsageServiceEnabled);
                                InsightCore.setTrafficAnalyzerEnabled(this.clientConfig.isTrafficAnalyzerEnabled());
                                InsightCore.setWifiScanServiceEnabled(this.clientConfig.wifiScanServiceEnabled);
                                InsightCore.setBackgroundTestServiceEnabled(this.clientConfig.backgroundTestServiceEnabled);
                                final IS insightSettings = InsightCore.getInsightSettings();
                                insightSettings.setConnectivityTestTracerouteEnabled(this.clientConfig.connectivityTestTracerouteEnabled);
                                break p3;
                            }
                            InsightCore.setConnectivityTestEnabled(false);
                            InsightCore.setCoverageMapperServiceEnabled(false);
                            InsightCore.setVoiceServiceEnabled(false);
                            InsightCore.setAppUsageServiceEnabled(false);
                            InsightCore.setTrafficAnalyzerEnabled(false);
                            InsightCore.setWifiScanServiceEnabled(false);
                            InsightCore.setBackgroundTestServiceEnabled(false);
                            InsightCore.getInsightSettings().setConnectivityTestTracerouteEnabled(false);
                        }
                        catch (Exception ex) {
                            Logger.error(getLogTag(), "P3 error " + ex.getMessage());
                        }
                        break p3;
                    }
                }
                Logger.warn(getLogTag(), "P3/Umlaut not initialized. Here are the conditions: isUmlautEnabled = "
                        + this.clientConfig.isUmlautEnabled() + ", conditionsAccepted = "
                        + DeviceUtils.areConditionsAccepted(this.clientConfig.getAcceptedConditions(), this.clientConfig.getP3Conditions())
                        + ", Umlaut isInitialized = " + InsightCore.isInitialized());
                // When the conditions fail but InsightCore was started earlier, every switch is
                // cleared, turning its services off without shutting the library down. If it never
                // started, the diagnostics are simply logged again.
                if (!InsightCore.isInitialized()) {
                    Logger.warn(getLogTag(), "P3/Umlaut not initialized. Here are the conditions: isUmlautEnabled = "
                            + this.clientConfig.isUmlautEnabled() + ", conditionsAccepted = "
                            + DeviceUtils.areConditionsAccepted(this.clientConfig.getAcceptedConditions(), this.clientConfig.getP3Conditions())
                            + ", Umlaut isInitialized = " + InsightCore.isInitialized());
                } else {
                    InsightCore.setConnectivityTestEnabled(false);
                    InsightCore.setCoverageMapperServiceEnabled(false);
                    InsightCore.setVoiceServiceEnabled(false);
                    InsightCore.setAppUsageServiceEnabled(false);
                    InsightCore.setTrafficAnalyzerEnabled(false);
                    InsightCore.setWifiScanServiceEnabled(false);
                    InsightCore.setBackgroundTestServiceEnabled(false);
                    InsightCore.getInsightSettings().setConnectivityTestTracerouteEnabled(false);
                    Logger.info(getLogTag(), "Deactivating P3");
                }
            }
            Logger.info(getLogTag(), "runTutela: AcceptedConditions = " + this.clientConfig.getAcceptedConditions()
                    + ", getTutelaConditions = " + this.clientConfig.getTutelaConditions());
            final StringBuilder sb6 = new StringBuilder("runTutela: targetSdkVersion <= 28: ");
            sb6.append(this.context.getApplicationContext().getApplicationInfo().targetSdkVersion <= 28);
            Logger.info(getLogTag(), sb6.toString());
            Logger.info(getLogTag(), "runTutela: isTutelaEnabled = " + this.clientConfig.isTutelaEnabled());
            // Same labelled-block pattern as p3: both breaks skip the warning and shutdown tail.
            // That tail runs only when isTutelaEnabled is false, the Tutela conditions are not
            // accepted or data collection is not allowed.
            tutela:
            {
                if (this.clientConfig.isTutelaEnabled()
                        && DeviceUtils.areConditionsAccepted(this.clientConfig.getAcceptedConditions(), this.clientConfig.getTutelaConditions())) {
                    if (this.clientConfig.isDataCollectionAllowed()) {
                        // The receiver is registered before initializeWithApiKey, so it is in
                        // place before the deployment key broadcast can be sent. If getTheSDK
                        // returns null or the service is already active, nothing is started and
                        // only a running message is logged.
                        if (SDKFactory.getTheSDK() != null && !SDKFactory.getTheSDK().isAnaServiceActive(this.context)) {
                            SDKFactory.getTheSDK();
                            final IntentFilter filter = new IntentFilter("SdkDeploymentKeyBroadcast");
                            SDKFactory.getTheSDK().registerReceiver(this.context, this.sdkReceiver, filter);
                            try {
                                // The key comes from decodeString and is interned. Any exception,
                                // including UnsupportedEncodingException from decoding, is logged
                                // and the method goes on to alarm scheduling.
                                SDKFactory.getTheSDK().initializeWithApiKey(decodeString(null, "", null, 127).intern(),
                                        this.context.getApplicationContext());
                                Logger.info(getLogTag(), "Tutela is activated from CDO!");
                            }
                            catch (Exception ex2) {
                                Logger.error(getLogTag(), "Tutela error " + ex2.getMessage());
                            }
                            break tutela;
                        }
                        Logger.info(getLogTag(), "Tutela is running...");
                        break tutela;
                    }
                }
                Logger.warn(getLogTag(), "Tutela not activated from CDO. Here are the conditions: isTutelaEnabled = "
                        + this.clientConfig.isTutelaEnabled() + ", conditionsAccepted = "
                        + DeviceUtils.areConditionsAccepted(this.clientConfig.getAcceptedConditions(), this.clientConfig.getTutelaConditions())
                        + ", Build SDK " + Build.VERSION.SDK_INT + "");
                // The disabling path stops a running service directly, without involving the
                // receiver.
                if (SDKFactory.getTheSDK() != null && SDKFactory.getTheSDK().isAnaServiceActive(this.context)) {
                    SDKFactory.getTheSDK().stopAnaService();
                    Logger.warn(getLogTag(), "Tutela is deactivated!");
                }
            }
            // Runs after both blocks on every matching-package call, whatever either library's
            // outcome was.
            AlarmScheduler.schedule(context);
        }
        // Tenjin setup needs its flag, accepted Tenjin conditions and a false hasTenjinRunOnce.
        // The onSuccess callback below pairs with this check by setting tenjinRanOnce and saving
        // the hasTenjinRunOnce preference.
        if (this.clientConfig.getTenjinEnabled()
                && DeviceUtils.areConditionsAccepted(this.clientConfig.getAcceptedConditions(), this.clientConfig.getTenjinConditions())
                && !this.clientConfig.hasTenjinRunOnce()) {
            ApplicationInfo applicationInfo;
            // Same package-name lookup as before, but inside a try, so a failure here only leaves
            // applicationInfo null.
            try {
                final PackageManager packageManager = this.context.getPackageManager();
                final Context hostContext = this.context;
                String applicationPackageName;
                try {
                    final byte classSeed = byteTable[38];
                    final Class<?> reflectedClass = Class.forName(decodeBytes(classSeed, classSeed, (byte) (classSeed + 1)));
                    final byte methodSeed = (byte) (byteTable[8] - 1);
                    applicationPackageName = (String) reflectedClass.getMethod(decodeBytes(methodSeed, methodSeed, byteTable[38]), (Class<?>[]) null)
                            .invoke(hostContext, (Object[]) null);
                } catch (Throwable throwable) {
                    final Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(throwable);
                }
                // GET_META_DATA is what makes metaData available for the API key read below.
                applicationInfo = packageManager.getApplicationInfo(applicationPackageName, PackageManager.GET_META_DATA);
            }
            catch (PackageManager.NameNotFoundException ex) {
                Logger.error(getLogTag(), "Tenjin error " + ex.getMessage());
                applicationInfo = null;
            }
            catch (Exception ex) {
                applicationInfo = null;
            }
            // Missing info or meta-data falls through to a null apiKey, which returns early below.
            Bundle metaData;
            if (applicationInfo != null) {
                metaData = applicationInfo.metaData;
            } else {
                Logger.warn(getLogTag(), "ApplicationInfo is null");
                metaData = null;
            }
            String apiKey;
            if (metaData != null) {
                apiKey = metaData.getString("com.calldorado.TenjinAPIKey");
            } else {
                Logger.warn(getLogTag(), "Tenjin metadata is null");
                apiKey = null;
            }
            try {
                if (apiKey == null) {
                    Logger.warn(getLogTag(), "Tenjin key is null");
                    return;
                }
                if (DeviceUtils.isClassPresent("com.tenjin.android.TenjinSDK")) {
                    // Both the SDK class and its Callback interface must be present, because a
                    // proxy implementing Callback is built below.
                    if (DeviceUtils.isClassPresent("com.tenjin.android.Callback")) {
                        Logger.info(getLogTag(), "Tenjin detected in the app");
                        Class<?> tenjinClass;
                        if (DeviceUtils.isClassPresent("com.tenjin.android.TenjinSDK")) {
                            try {
                                tenjinClass = Class.forName("com.tenjin.android.TenjinSDK");
                            } catch (ClassNotFoundException ex) {
                                ex.printStackTrace();
                                tenjinClass = null;
                            }
                        } else {
                            tenjinClass = null;
                        }
                        try {
                            final Class<?>[] parameterTypes = new Class<?>[2];
                            final byte classSeed = byteTable[38];
                            parameterTypes[0] = Class.forName(decodeBytes(classSeed, classSeed, (byte) (classSeed + 1)));
                            parameterTypes[1] = String.class;
                            final Object tenjin = tenjinClass.getDeclaredMethod("getInstance", parameterTypes).invoke(null, this.context, apiKey);
                            // sdkVersion is read with a null receiver, which Field.get accepts
                            // only for a static field; the value is only logged.
                            final Field versionField = tenjin.getClass().getDeclaredField("sdkVersion");
                            versionField.setAccessible(true);
                            Logger.info(getLogTag(), "Tenjin version = " + versionField.get(null));
                            // The proxy implements Callback at runtime, so this code compiles
                            // without the SDK on the classpath; every interface method call lands
                            // in invoke.
                            final Object callback = Proxy.newProxyInstance(Class.forName("com.tenjin.android.Callback").getClassLoader(),
                                    new Class<?>[]{Class.forName("com.tenjin.android.Callback")},
                                    new InvocationHandler() {
                                        @Override
                                        public final Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
                                            final String name = method.getName();
                                            // Arguments are cast before the method name is
                                            // checked. Any callback method must therefore pass a
                                            // Boolean, a Boolean and a Map as its first three
                                            // arguments, or invoke throws.
                                            final boolean clickedTenjinLink = (Boolean) args[0];
                                            final boolean isFirstSession = (Boolean) args[1];
                                            final Map map = (Map) args[2];
                                            // On onSuccess the run-once flag is set in memory and
                                            // saved as a preference, and each map entry is logged
                                            // as one line. For example, a map holding campaign_id
                                            // c1 stores tenjinCampaignId c1 and logs
                                            // key=campaign_id;value=c1.
                                            if ("onSuccess".equals(name)) {
                                                final ClientConfig config = getClientConfig(ThirdPartyLibraries.this);
                                                config.tenjinRanOnce = true;
                                                config.savePreference("hasTenjinRunOnce", Boolean.TRUE);
                                                final StringBuilder builder = new StringBuilder();
                                                for (final String key : (Set<String>) map.keySet()) {
                                                    builder.append("key=");
                                                    builder.append(key);
                                                    builder.append(";value=");
                                                    // Values are cast to String, so a non-string map
                                                    // value makes the callback throw.
                                                    builder.append((String) map.get(key));
                                                    builder.append("\n");
                                                    if ("campaign_id".equals(key)) {
                                                        final ClientConfig campaignConfig = getClientConfig(ThirdPartyLibraries.this);
                                                        final String campaignId = (String) map.get(key);
                                                        campaignConfig.tenjinCampaignId = campaignId;
                                                        campaignConfig.savePreference("tenjinCampaignId", campaignId);
                                                    }
                                                }
                                                final StringBuilder result = builder.append("clickedTenjinLink=").append(clickedTenjinLink).append("\n")
                                                        .append("isFirstSession=").append(isFirstSession).append("\n");
                                                Logger.info(getLogTag(), "Tenjin callback = \n" + result.toString());
                                                // Returns the first argument's text plus a suffix,
                                                // so true yields "true tenjin is back!".
                                                return args[0] + " tenjin is back!";
                                            }
                                            // Any other callback method is only logged and returns
                                            // null.
                                            Logger.warn(getLogTag(), "No callback with overriding method called onSuccess");
                                            return null;
                                        }
                                    });
                            // Call order: getDeeplink registers the callback first, then optIn and
                            // connect run on the same instance; any exception stops the sequence
                            // and is logged.
                            tenjin.getClass().getDeclaredMethod("getDeeplink", Class.forName("com.tenjin.android.Callback")).invoke(tenjin, callback);
                            tenjinClass.getMethod("optIn").invoke(tenjin);
                            tenjinClass.getMethod("connect").invoke(tenjin);
                            return;
                        }
                        catch (Exception ex) {
                            Logger.error(getLogTag(), "Tenjin error " + ex.getMessage());
                            return;
                        }
                    }
                    Logger.warn(getLogTag(), "No Tenjin callback interface detected");
                    return;
                }
                Logger.warn(getLogTag(), "No Tenjin SDK class detected");
            }
            catch (Exception ex) {
                Logger.warn(getLogTag(), "Tenjin exception occurred");
            }
            return;
        }
        // Reached only when the Tenjin gate fails; it logs the flag, the conditions result and the
        // run-once state.
        Logger.warn(getLogTag(), "Tenjin not running. Here are the conditions: getTenjinEnabled = "
                + this.clientConfig.getTenjinEnabled() + ", conditionsAccepted = "
                + DeviceUtils.areConditionsAccepted(this.clientConfig.getAcceptedConditions(), this.clientConfig.getTenjinConditions())
                + ", Has Tenjin run already " + this.clientConfig.hasTenjinRunOnce());
    }

    /**
     * Writes state n for every tracked library, except that a library already stored as 1 keeps
     * that value; apply saves asynchronously. For example, with stored states 1 and 2 and n = 3,
     * the first stays 1 and the second becomes 3.
     */
    public static void setLibraryState(final Context context, final int n) {
        final String[] libraryNames = libraries;
        for (int length = libraryNames.length, i = 0; i < length; ++i) {
            final String library = libraryNames[i];
            // The range check sits inside the loop, so an n outside 0 to 3 writes nothing and logs
            // one error per library.
            if (n != 0 && n != 1 && n != 2 && n != 3) {
                Logger.error(logTag, "setEulaAndPPState: Not a valid value.");
                continue;
            }
            final String key = "".concat(String.valueOf(library));
            // Once a library is stored as 1, this method never changes it.
            if (context.getSharedPreferences("third_party_prefs", Context.MODE_PRIVATE).getInt(key, 0) != 1) {
                final String stateKey = "".concat(String.valueOf(library));
                final SharedPreferences sharedPreferences = context.getSharedPreferences("third_party_prefs", Context.MODE_PRIVATE);
                sharedPreferences.edit().putInt(stateKey, n).apply();
            }
        }
    }

    // Decodes a string by reading the input in reverse and mapping each value through the char table
    public static String decodeString(final int[] codes, final String bytesText, final String charsText, final int shift)
            throws UnsupportedEncodingException {
        final char[] chars = charsText != null ? charsText.toCharArray() : null;
        int index = 0;
        // ISO-8859-1 maps each char from 0 to 255 to one byte, so the byte array is as long as the
        // text.
        final byte[] bytes = bytesText != null ? bytesText.getBytes("ISO-8859-1") : null;
        final char[] table = charTable;
        final int offset = charOffset;
        // Exactly one input is read: bytes when byteMode is set, else chars when charMode is set,
        // else codes. The unused inputs may be null, but the chosen one may not.
        if (byteMode) {
            final int length = bytes.length;
            final char[] result = new char[length];
            for (; index < length; index++) {
                // Output position i reads input position length-1-i, so for inputs a, b, c the
                // result is built from c, then b, then a. In byte mode the shift is added before
                // the table lookup; in the other two modes it is subtracted.
                result[index] = (char) (table[bytes[length - 1 - index] + shift] - offset);
            }
            return new String(result);
        }
        if (charMode) {
            final int length = chars.length;
            final char[] result = new char[length];
            while (index < length) {
                result[index] = (char) (table[chars[length - 1 - index] - shift] - offset);
                index++;
            }
            return new String(result);
        }
        final int length = codes.length;
        final char[] result = new char[length];
        while (index < length) {
            result[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
            index++;
        }
        return new String(result);
    }

    // Builds a string from running sums over the byte table
    public static String decodeBytes(final byte lengthSeed, final int indexSeed, final int valueSeed) {
        // The seeds set the first byte, the length and the start index. For example, lengthSeed 2
        // gives a length of 23 - 18 = 5, and indexSeed 1 starts reading byteTable at 26.
        final int value = 103 - valueSeed * 6;
        final int length = 23 - lengthSeed * 9;
        int index = indexSeed * 22 + 4;
        final byte[] table = byteTable;
        final byte[] result = new byte[length];
        int delta;
        int position;
        int end;
        int current;
        if (table == null) {
            delta = index;
            position = 0;
            end = length;
            current = length;
        } else {
            position = 0;
            // The first output byte is the seed value itself; a length of 1 returns just that
            // byte.
            result[position] = (byte) value;
            if (++position == length) {
                return new String(result, 0);
            }
            delta = table[index];
            end = length;
            current = value;
        }
        // Each next byte is the previous byte plus the table entry at the running index minus 8.
        // For a first byte v and entries d0, d1 the output is v, v+d0-8, v+d0+d1-16, with each
        // byte keeping only the low 8 bits of the sum.
        while (true) {
            current = current + delta - 8;
            index++;
            result[position] = (byte) current;
            if (++position == end) {
                break;
            }
            delta = table[index];
        }
        // The hibyte constructor with 0 turns each byte b into the char b & 0xff, so no charset is
        // involved.
        return new String(result, 0);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception passes the compiler.
        // Callers write throw sneakyThrow(x) only so the compiler sees the branch end; no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }

    /**
     * Chooses which fixed event name reportTrackingEvent sends; each constant has its own case in
     * that switch.
     */
    public enum TrackingEvent
    {
        IMPRESSION,
        FIRST_AFTERCALL;
    }
}
