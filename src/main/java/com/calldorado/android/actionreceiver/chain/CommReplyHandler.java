/*
 * Ends one round of server communication. It checks that a finished reply belongs to this client,
 * then decodes, decrypts and parses the payload into a list of typed items and applies each item
 * to shared client state. processIntent2 is the entry point. It runs applyKillSwitch on the parsed
 * items and stores the raw config string, then hands the list to processReply2. processReply2
 * dispatches on each item's runtime type and calls processPutHostAppData, processScreenPriority,
 * processPackageInfo or notifySearchReady for some kinds. The inherited lock and initialized flag
 * coordinate with threads waiting on a handshake or search: the failure and search-ready paths
 * clear the flag and call notifyAll while holding the lock's monitor.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ResultStore;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ad.AdHelper;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.db.dao.ReEngagementDatabase;
import com.calldorado.android.inapp.cdo.communication.HostAppData;
import com.calldorado.android.inapp.cdo.communication.HostAppDataConfig;
import com.calldorado.android.service.DataUtilityService;
import com.calldorado.android.ui.CardList.CardConfig;
import com.calldorado.data.AdZoneList;
import com.calldorado.data.ClidPackages;
import com.calldorado.data.DebugConfigItem;
import com.calldorado.data.ExtraData;
import com.calldorado.data.LookupResponse;
import com.calldorado.data.PackageEntry;
import com.calldorado.data.PackageRecord;
import com.calldorado.data.ProductSku;
import com.calldorado.data.ReEngagement;
import com.calldorado.data.ReEngagementResponse;
import com.calldorado.data.ResultData;
import com.calldorado.data.Search;
import com.calldorado.data.ServerResponse;
import com.calldorado.data.ServiceProvider;
import com.calldorado.data.SettingHolder;
import com.calldorado.data.XmlResponse;
import com.calldorado.manual_search.ManualSearchManager;
import com.calldorado.util.BytesCodec;
import com.calldorado.util.CipherUtil;
import com.calldorado.util.ConditionChecker;
import com.calldorado.util.Country;
import com.calldorado.util.DebugConfigJson;
import com.calldorado.util.DeviceUtils;
import com.calldorado.util.NotificationCanceller;

import core.PackageStore;
import app.ads.PriorityBroadcaster;
import app.ads.ScreenConfig;
import app.ads.ScreenPrioStore;
import app.ads.ServiceStarter;

import shared.common.log.util.DebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Link in an intent-handler chain that consumes only COMM_END intents and forwards any other
 * action to nextHandler.
 */
public class CommReplyHandler extends IntentHandler {
    /**
     * Byte table read by decode. Entry 38, the last of its 39 entries, also supplies the arguments
     * for the reflective class and method lookups in processReply2 and processScreenPriority.
     */
    public static final byte[] STRING_TABLE = {91, 90, 110, -66, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52,
            7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
    /**
     * Masked with 3 to form the first two decode arguments for the reflective method name, so
     * changing it changes which method is looked up.
     */
    public static int stringKey = 157;
    public static final String TAG = CommReplyHandler.class.getSimpleName();


    public CommReplyHandler(Context context) {
        super(context);
    }

    @Override
    public final void processIntent2(Intent intent) {
        // Only this action is handled here. When nextHandler is null, an intent with any other
        // action is dropped without effect.
        if (intent.getAction().equals("com.calldorado.android.intent.COMM_END")) {
            Logger.info(TAG, " processing intent ...");

            // Keeps the intent on the handler instance before any reply processing starts.
            this.intent = intent;
            String comm_error;

            String senderClidstr = null;
            try {
                // A failure to read the extra is logged as an old client and leaves senderClidstr
                // null, which then takes the ignore branch below.
                senderClidstr = intent.getStringExtra("senderClidInit");
            } catch (Exception e) {
                Logger.info(TAG, "No senderPid - old client");
            }
            // The reply is processed only when the sender clid equals this application's clid. A
            // missing or different value reaches the else branch, which only logs.
            if (senderClidstr != null && senderClidstr.equals(application.getClientConfig().getClid())) {
                comm_error = intent.getStringExtra("errorString");
                String replybytes = intent.getStringExtra("replyList");

                Logger.info(TAG, "processReply()     errorString = " + comm_error);
                // Starts as an empty list so that an error string, a missing payload, a decryption
                // failure or a parse failure still reaches processReply2, which treats an empty
                // list as a communication failure.
                ArrayList<Object> reply = new ArrayList<Object>();
                if (comm_error == null && replybytes != null) {
                    try {
                        if (!replybytes.isEmpty()) {
                            // The replyList text is taken as UTF-8 bytes, decoded by BytesCodec
                            // and then decrypted by CipherUtil. A null result skips parsing,
                            // applying and storing entirely.
                            String clientConfigStr = CipherUtil.decrypt(BytesCodec.decode(replybytes.getBytes("UTF-8")));
                            if (clientConfigStr != null) {

                                JSONObject res = null;
                                try {
                                    // A malformed JSON string leaves res null, and parseReply is
                                    // still called with that null.
                                    res = new JSONObject(clientConfigStr);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (res != null) {
                                    Logger.debug(TAG + " res", "" + res.toString(4));
                                }

                                reply = DebugConfigJson.parseReply(context, res);

                                ArrayList<Object> finalReply = reply;
                                // The kill switch is applied straight from the parsed items,
                                // before the raw config string is stored and before processReply2
                                // runs.
                                applyKillSwitch(finalReply);

                                // Stores the decrypted JSON text itself as the server response,
                                // independent of how many items parsing produced.
                                CalldoradoApplication.getInstance(context).getClientConfig().setServerResponse(clientConfigStr);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ArrayList<Object> finalReply1 = reply;
                processReply2(comm_error, finalReply1, intent);
            } else {
                Logger.info(TAG, "SenderGuidInit (" + senderClidstr + ") != Application bndi (" + application.getClientConfig().getClid() + "). Ignore");
            }
        } else if (nextHandler != null) {
            nextHandler.processIntent2(intent);
        }
    }


    /**
     * Merges the pending host-app data config into the server copy by module name. For each
     * pending entry, the first server entry with an equal module takes the pending config; without
     * a match, the entry is appended. Example: server modules [a, b] and pending [b', c] give
     * server [a, b with b' config, c]. The merged copy is saved and the pending config cleared.
     * Any exception is only logged, and if it happens before the clear, the pending config stays
     * set.
     */
    public final void processPutHostAppData() {
        ClientConfig clientConfig = application.getClientConfig();
        try {
            HostAppDataConfig server = clientConfig.serverHostAppDataConfig;
            HostAppDataConfig my = clientConfig.getPendingHostAppDataConfig();
            for (int i = 0; i < my.dynamicConfigs.size(); i++) {
                HostAppData hostAppData = my.dynamicConfigs.get(i);
                int index = -1;
                for (int k = 0; k < server.dynamicConfigs.size(); k++) {
                    if (server.dynamicConfigs.get(k).module.equals(hostAppData.module)) {
                        index = k;
                        break;
                    }
                }
                if (index != -1) {
                    server.dynamicConfigs.get(index).config = hostAppData.config;
                } else {
                    server.dynamicConfigs.add(hostAppData);
                }
            }
            clientConfig.setServerHostAppDataConfig(server);
            clientConfig.setPendingHostAppDataConfig(null);
            Logger.info(TAG, "processPutHostAppData = " + HostAppDataConfig.toJson(server).toString());
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Each DebugConfigItem with a non-null kill value sets the kill switch both in memory and in
     * preferences. When several items carry one, the last one in the list wins. A null list or a
     * list without such items changes nothing.
     */
    public final void applyKillSwitch(ArrayList<Object> reply) {
        if (reply != null) {
            for (Object obj : reply) {
                if (obj instanceof DebugConfigItem) {
                    DebugConfigItem configItem = (DebugConfigItem) obj;
                    if (configItem.kill != null) {
                        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
                        boolean killSwitchValue = configItem.kill;
                        config.killSwitch = killSwitchValue;
                        config.savePreference("killSwitch", killSwitchValue);

                    }
                }
            }
        }
    }


    /**
     * Applies a reply list. A communication error or an empty list marks a failure and wakes
     * waiters. Otherwise every item is applied in list order according to its runtime type, and
     * items of unlisted types are skipped.
     */
    public final void processReply2(String comm_error, List<Object> reply, Intent intent) {
        Logger.trace(TAG);

        // A non-null error string takes the failure path even when the list has items, and an
        // empty or null list does so even without an error string.
        if (comm_error != null || reply == null || reply.size() == 0) {
            if (reply == null || reply.size() == 0) {
                Logger.info(TAG, "ERROR!!!!! reply list is empty or null!!");
            }
            DebugLog.logWithPrefix(comm_error, "ERROR!!!!! COMM_END COMMUNICATION ERROR: ", TAG);

            // All of the failure bookkeeping happens under the lock's monitor, so waiters woken by
            // notifyAll already see the failure count, the cleared initialized flag and the failed
            // handshake.
            synchronized (lock) {
                application.getClientConfig().registerCommFailure();
                initialized = false;

                CalldoradoEventsManager calldoradoEventsManager = CalldoradoEventsManager.getInstance();

                Logger.info("CalldoradoEventsManager", "Loading error... callback = " + calldoradoEventsManager.callback);
                //handshake error
                CalldoradoApplication.getInstance(context).getClientConfig().setHandshakeSucceeded(false);

                if (calldoradoEventsManager.callback != null) {
                    calldoradoEventsManager.callback.onLoadingError(comm_error);
                }

                lock.notifyAll();
            }
        } else {
            Logger.info(TAG, "comm ok ");

            ClientConfig clientConfig = application.getClientConfig();
            // Success clears the pending-failure marker both in memory and in the persisted
            // preference.
            clientConfig.pendingCommFailed = false;
            clientConfig.savePreference("pendingCommFailedNew", 0);

            for (Object obj : reply) {
                if (obj instanceof DebugConfigItem) {
                    DebugConfigItem configItem = (DebugConfigItem) obj;
                    Logger.info(TAG, "return code: " + configItem.returnCode);
                    StringBuilder packageNameLog = new StringBuilder("package name: ");
                    String packageName;
                    try {
                        // Resolves a class by name and a no-argument method by name through
                        // decode, invokes the method on the context and casts the result to
                        // String. Here the value is only logged.
                        byte first = STRING_TABLE[38];
                        byte second = first;
                        Class<?> targetClass = Class.forName(decode(first, second, (byte) (second + 1)));
                        byte methodKey = (byte) (stringKey & 3);
                        packageName = (String) targetClass.getMethod(decode(methodKey, methodKey, STRING_TABLE[38]), (Class<?>[]) null)
                                .invoke(context, (Object[]) null);
                    } catch (Throwable e) {
                        // A reflective failure is rethrown unchecked, using the wrapped cause when
                        // one exists. This aborts the rest of processReply2, including every
                        // remaining item and the service start at the end.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw sneakyThrow(cause);
                        }
                        throw sneakyThrow(e);
                    }
                    DebugLog.appendAndLog(packageNameLog, packageName, TAG);

                    // A nonzero return code shows a long toast built as "title - message". For
                    // example, code 14 shows "Invalid account id". The item is then skipped
                    // without applying any of its settings.
                    if (configItem.returnCode != 0) {
                        String errorMessage;
                        String errorTitle;
                        switch (configItem.returnCode) {
                            case 11:
                                errorMessage = "Invalid binary id";
                                errorTitle = "Calldorado";
                                break;
                            case 13:
                                errorMessage = "Package name already in use by another calldorado account!";
                                errorTitle = "Calldorado";
                                break;
                            case 14:
                                errorMessage = "Invalid account id";
                                errorTitle = "Calldorado";
                                break;
                            case 15:
                                errorMessage = "Invalid distributor id";
                                errorTitle = "Calldorado";
                                break;
                            case 16:
                                errorMessage = "Tampering detected!";
                                errorTitle = "Calldorado";
                                break;
                            case 99:
                                errorMessage = configItem.errorString;
                                errorTitle = "Calldorado";
                                break;
                            default:
                                errorMessage = null;
                                errorTitle = null;
                                break;
                        }
                        Logger.error(TAG, errorMessage);
                        DeviceUtils.prepareForToast();
                        Toast.makeText(context, errorTitle + " - " + errorMessage, Toast.LENGTH_LONG).show();
                        // Only this item is skipped; the loop goes on with the next item in the
                        // reply.
                        continue;
                    }

                    clientConfig = application.getClientConfig();

                    // Config version and last return value are stored before the debug-config
                    // check, so they update even when the rest of the item is ignored.
                    clientConfig.setConfigVersion(configItem.configVersion);

                    application.getClientConfig().setLastConfigRet(configItem.lastConfigRet);

                    // A debug config set in the debug dialog is only replaced when the server config overrides it
                    if (clientConfig.isDebugConfigActive() && !configItem.overrideDebugConfig) {
                        Logger.error(TAG, "Debug config is set in the debug dialog and a new conf is received from the server, the new conf is ignored");
                        continue;
                    }

                    // On a changed WIC mode, the clid package list is reset to empty and
                    // packageRemovedOrCleared is cleared. This happens only when no last WIC
                    // settings exist or when the new mode equals the mode saved in them.
                    // processScreenPriority later reads that preference.
                    if (configItem.wicMode != clientConfig.getWicMode()) {
                        clientConfig.setWicMode(configItem.wicMode);
                        if (clientConfig.getLastWicSettings() == null ||
                                clientConfig.getWicMode() == clientConfig.getLastWicSettings().wicMode) {
                            ClidPackages clidPackages = new ClidPackages();
                            clidPackages.packages = new ArrayList<>();
                            clientConfig.setClidPackages(clidPackages);
                            PreferenceManager.getDefaultSharedPreferences(context).edit()
                                    .putBoolean("packageRemovedOrCleared", false)
                                    .apply();
                        }
                    }

                    clientConfig.setAftercallEnabled(
                            configItem.aftercallEnabled);
                    clientConfig.setAftercallDelay(
                            Integer.valueOf(configItem.aftercallDelay).intValue());
                    clientConfig.setMissedCallEnabled(
                            configItem.missedCallEnabled);
                    clientConfig.setCompletedCallEnabled(configItem.completedCallEnabled);
                    clientConfig.setNoAnswerEnabled(
                            configItem.noAnswerEnabled);
                    clientConfig.setUnknownCallerEnabled(
                            configItem.unknownCallerEnabled);

                    clientConfig.setAutoSearchEnabled(
                            configItem.autoSearchEnabled);

                    clientConfig.setAdZone(configItem.adZone);
                    clientConfig.setAdTimeout(configItem.adTimeout);

                    clientConfig.setAdRetryCount(configItem.adRetryLimit);

                    clientConfig.setNotificationEnabled(configItem.notificationEnabled);
                    clientConfig.setNotificationCount(configItem.notificationCount);
                    clientConfig.setReEngagementEnabled(configItem.reEngagementEnabled);
                    clientConfig.setReEngagementInterval(configItem.reEngagementInterval);
                    clientConfig.setFollowUpEnabled(configItem.followUpEnabled);
                    clientConfig.setBlockingEnabled(configItem.unknownCallerEnabled);
                    clientConfig.setServerBlockControl(configItem.serverBlockControl);
                    // The default partner id is set first and is replaced below only when the item
                    // carries a non-null partnerId.
                    clientConfig.setPartnerId(configItem.defaultPartnerId);
                    clientConfig.setContactSyncEnabled(configItem.contactSyncEnabled);
                    clientConfig.setSpamCheckEnabled(configItem.spamCheckEnabled);
                    clientConfig.setLocationEnabled(configItem.locationEnabled);
                    clientConfig.setLocationInterval(configItem.locationInterval);
                    clientConfig.setWeatherEnabled(configItem.weatherEnabled);
                    clientConfig.setNewsEnabled(configItem.newsEnabled);
                    clientConfig.setNewsCountry(configItem.newsCountry);
                    clientConfig.setStatsEnabled(configItem.statsEnabled);
                    clientConfig.setStatsInterval(configItem.statsInterval);
                    clientConfig.setDialerEnabled(configItem.dialerEnabled);
                    clientConfig.setOverlayEnabled(configItem.overlayEnabled);
                    clientConfig.setOverlayDelay(configItem.overlayDelay);
                    clientConfig.setSmsEnabled(configItem.smsEnabled);
                    clientConfig.setCallLogEnabled(configItem.callLogEnabled);
                    clientConfig.setEmailEnabled(configItem.emailEnabled);
                    clientConfig.setReminderEnabled(configItem.reminderEnabled);
                    if (configItem.partnerId != null) {
                        clientConfig.setPartnerId(configItem.partnerId);
                    }
                    // Pending notifications force the notification count to 0, overriding the
                    // count set a few lines above.
                    if (!clientConfig.getPendingNotifications().isEmpty()) {
                        clientConfig.setNotificationCount(0);
                    }
                    if (configItem.accountId != null) {
                        clientConfig.setAccountId(configItem.accountId);
                    }

                    // Overrides the auto-search flag set earlier from autoSearchEnabled. A mode of
                    // -1 keeps that value, 0 turns it off, and 1 or any other value turns it on.
                    switch (configItem.autoSearchMode) {
                        case -1:
                            break;
                        case 0:
                            clientConfig.setAutoSearchEnabled(false);
                            break;
                        case 1:
                            clientConfig.setAutoSearchEnabled(true);
                            break;
                        default:
                            clientConfig.setAutoSearchEnabled(true);
                            break;
                    }

                    // A first successful config raises a launch count of 0 to 1. Higher counts are
                    // left as they are.
                    if (application.getClientConfig().getLaunchCount() == 0) {
                        application.getClientConfig().setLaunchCount(1);
                    }

                    clientConfig.setCallerIdEnabled(configItem.callerIdEnabled);
                    clientConfig.setShowContactsEnabled(configItem.showContactsEnabled);
                    clientConfig.setSearchTimeout(
                            configItem.searchTimeout);
                    clientConfig.setAdUnitIds(configItem.adUnitIds);

                    if (configItem.countryCode != null) {
                        clientConfig.setCountryCode(configItem.countryCode);
                    }

                    if (configItem.premiumUser != null) {
                        clientConfig.setPremiumUser(configItem.premiumUser);
                    }
                    // Without a previous config time the expiry date is counted from the creation time
                    if (this.lastConfigTime.getTime() == Long.MAX_VALUE) {
                        long currentTimeMilis = this.creationTime.getTime();
                        // Expiry is the creation time plus the validity converted to milliseconds.
                        // For example, 7 days add 7 × 86,400,000 = 604,800,000 ms.
                        long expiryTime = currentTimeMilis + TimeUnit.MILLISECONDS.convert(configItem.configValidityDays.longValue(), TimeUnit.DAYS);
                        clientConfig.setConfigExpiryDate(new Date(expiryTime));
                    }

                    clientConfig.setAdsEnabled(configItem.adsEnabled);
                    clientConfig.setAdProviderPriority(configItem.adProviderPriority);
                    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                    Date currentDate = calendar.getTime();
                    // The handler counts as enabled only when the current time is strictly after
                    // the activation date.
                    this.enabled = currentDate.after(clientConfig.getActivationDate());
                    clientConfig.setLastConfigTime(System.currentTimeMillis());
                    // Elapsed milliseconds between the config request and this reply; the value is
                    // only logged.
                    long speed = clientConfig.getLastConfigTime() - clientConfig.getConfigRequestTime();
                    Logger.info("timing", "end receiver " + speed);

                    Logger.info(TAG, "procesConfig() serverConfig.getRet() = " + configItem.returnCode + ", getCfgSrvHandshake() = " + application.getClientConfig().isCfgSrvHandshake());
                    // The return code is always 0 at this point, because nonzero codes were
                    // skipped earlier. The block therefore runs only while the handshake flag is
                    // still false, and it sets the flag first so the block runs once until
                    // something clears it.
                    if ((configItem.returnCode == 0 && !application.getClientConfig().isCfgSrvHandshake())) {
                        application.getClientConfig().setCfgSrvHandshake(true);
                        clientConfig.onFirstHandshake();
                        CalldoradoEventsManager c = CalldoradoEventsManager.getInstance();
                        c.onLoadingFinished(context);

                        SharedPreferences sharedPreferences = context.getSharedPreferences("conversion_prefs", Context.MODE_PRIVATE);
                        // The firstHandshakeSent flag in conversion_prefs is written only after
                        // the events are logged. If shouldSendHandshakeStats is false, nothing is
                        // recorded and a later first handshake can still send them. commit writes
                        // the flag synchronously.
                        if (!sharedPreferences.getBoolean("firstHandshakeSent", false)) {
                            if (clientConfig.shouldSendHandshakeStats()) {
                                // The campaign event is sent only for non-organic installs, while
                                // the plain handshake event is sent in both cases.
                                if (!DeviceUtils.isOrganicInstall(context)) {
                                    StatsReceiver.logEventIfAllowed(context, "sdk_first_handshake_campaign", null);
                                }
                                StatsReceiver.logEventIfAllowed(context, "sdk_first_handshake", null);
                                sharedPreferences.edit().putBoolean("firstHandshakeSent", true).commit();
                            }

                        }
                    }
                    clientConfig.setAdMediationConfig(configItem.adMediationConfig);

                    // The refresh runs after the mediation config is stored but before the refresh
                    // interval, cache size and load timeout below are updated.
                    AdHelper.refresh(this.context);
                    clientConfig.setAdRefreshSeconds(configItem.adRefreshSeconds);
                    clientConfig.setAdCacheSize(configItem.adCacheLimit);
                    clientConfig.setAdLoadTimeout(configItem.adLoadTimeout);
                    clientConfig.setWicDelay(configItem.wicDelay);
                    clientConfig.setWicTimeout(configItem.wicTimeout);
                    // The old load type is compared before it is overwritten, so hasChanged
                    // reflects this reply's change only.
                    boolean hasChanged = clientConfig.getAdLoadType() != configItem.loadType;
                    clientConfig.setAdLoadType(configItem.loadType);
                    Logger.info(TAG, "SDK loadtype=" + clientConfig.getAdLoadType() + ", new loadtype=" + hasChanged);
                    if (hasChanged && clientConfig.getAdLoadType() == 4) { // load type switched to 4, start ad loading now
                        // Ad loading is started as a scheduled job from API 26 on and as a service
                        // on older versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            AdLoadingJobService.scheduleAdLoadingJob(context, "INIT_SDK_INTENT");
                        } else {
                            AdLoadingService.startAdLoading(context, "INIT_SDK_INTENT");
                        }
                    }

                    // The previous priority is read before the setter runs, so the controller is
                    // told only about an actual change.
                    boolean nicDisplayPrioHasChanged = configItem.nicDisplayPrio != clientConfig.getNicDisplayPrio();
                    clientConfig.setNicDisplayPrio(configItem.nicDisplayPrio);
                    if (nicDisplayPrioHasChanged) {
                        application.getNicController().onDisplayPrioChanged(clientConfig);
                    }
                    clientConfig.setNicEnabled(configItem.nicEnabled);

                    clientConfig.setNicDelay(configItem.nicDelay);
                    clientConfig.setNicText(configItem.nicText);

                    clientConfig.setFeedbackEnabled(configItem.feedbackEnabled);
                    clientConfig.setFeedbackInterval(configItem.feedbackInterval);
                    clientConfig.setAdPreloadEnabled(configItem.adPreloadEnabled);
                    clientConfig.setRatingEnabled(configItem.ratingEnabled);
                    clientConfig.setRatingInterval(configItem.ratingInterval);
                    clientConfig.setShareEnabled(configItem.shareEnabled);

                    clientConfig.setCardListEnabled(configItem.cardListEnabled);
                    clientConfig.setLookupEnabled(configItem.lookupEnabled);
                    clientConfig.setHistoryEnabled(configItem.historyEnabled);
                    clientConfig.setTrackingEnabled(configItem.isTrackingEnabled());
                    clientConfig.setTrackingUrl(configItem.getTrackingUrl());
                    clientConfig.setIapEnabled(configItem.isIapEnabled());
                    clientConfig.setIapProductId(configItem.getIapProductId());
                    clientConfig.setUpgradeEnabled(configItem.isUpgradeEnabled());
                    clientConfig.setSupportEmail(configItem.getSupportEmail());
                    clientConfig.setThemeColor(configItem.getThemeColor());
                    clientConfig.setLogoUrl(configItem.getLogoUrl());
                    clientConfig.setWebViewEnabled(configItem.isWebViewEnabled());
                    clientConfig.setWebViewUrl(configItem.getWebViewUrl());
                    clientConfig.setGdprEnabled(configItem.isGdprEnabled());
                    clientConfig.setGdprVersion(configItem.getGdprVersion());
                    clientConfig.setCcpaEnabled(configItem.isCcpaEnabled());
                    clientConfig.setConsentRequired(configItem.isConsentRequired());
                    clientConfig.setOptinVersion(configItem.getOptinVersion());
                    clientConfig.setOptinUrl(configItem.getOptinUrl());
                    clientConfig.setEulaUrl(configItem.getEulaUrl());
                    clientConfig.setPrivacyPolicyUrl(configItem.getPrivacyPolicyUrl());
                    clientConfig.setDataRetentionDays(configItem.getDataRetentionDays());
                    clientConfig.setLanguage(configItem.getLanguage());
                    clientConfig.setCountryList(configItem.getCountryList());
                    clientConfig.setSdkMode(configItem.getSdkMode());
                    clientConfig.setBrandName(configItem.getBrandName());
                    clientConfig.setColorScheme(configItem.getColorScheme());
                    clientConfig.setQuietHours(configItem.getQuietHours());
                    clientConfig.setSupportUrl(configItem.getSupportUrl());
                    clientConfig.setInstallSource(configItem.getInstallSource());
                    clientConfig.setOnboardingEnabled(configItem.isOnboardingEnabled());
                    clientConfig.setOnboardingVersion(configItem.getOnboardingVersion());
                    clientConfig.setWelcomeScreenEnabled(configItem.isWelcomeScreenEnabled());
                    // The third-party settings are applied only when a supported library is
                    // present (ThirdPartyLibraries runs them; it is in the build only with the
                    // partner SDKs) and the feature is enabled. In every other case, the third-party
                    // pending flag stays as it was.
                    if (DeviceUtils.isClassPresent("com.calldorado.util.ThirdPartyLibraries") && clientConfig.isThirdPartyEnabled()) {
                        clientConfig.setThirdPartyKey(configItem.getThirdPartyKey());
                        clientConfig.setThirdPartyId(configItem.getThirdPartyId());
                        clientConfig.setThirdPartyConsent(configItem.getThirdPartyConsent());
                        clientConfig.setThirdPartyInterval(configItem.getThirdPartyInterval());
                        ConditionChecker.initialize(context);
                        ConditionChecker.start(context);
                        clientConfig.setThirdPartyPending(false);
                    }
                    // The install referrer is reported only for the "install" event and only when
                    // it has not been reported yet.
                    if (clientConfig.getInstallEvent().equals("install") && !DeviceUtils.isReferrerReported(context)) {
                        DeviceUtils.reportReferrer(context, clientConfig.getInstallReferrer());
                    }
                    // The display slots are a semicolon-separated list of name=number pairs. For
                    // example, "default=3;locked=5" sets default slot 3 and locked slot 5. An
                    // entry whose name contains "default" is matched before "locked", and an entry
                    // containing neither is ignored. A malformed entry throws, which is logged and
                    // stops the remaining entries, while slots already set are kept.
                    if (!TextUtils.isEmpty(configItem.getDisplaySlots())) {
                        String remDis = configItem.getDisplaySlots();
                        String[] result = null;
                        try {
                            result = remDis.split(";");
                            for (String aResult : result) {
                                int disSlot = Integer.valueOf(aResult.split("=")[1]);
                                if (aResult.contains("default")) {
                                    clientConfig.setDefaultDisplaySlot(disSlot);
                                } else if (aResult.contains("locked")) {
                                    clientConfig.setLockedDisplaySlot(disSlot);
                                }
                            }
                        } catch (Exception e) {
                            Logger.error(TAG, e.getMessage());
                        }
                    }
                    // All scheduled notifications are cancelled and then rescheduled against the
                    // newly applied config.
                    NotificationCanceller.cancelAll(context);
                    NotificationCanceller.reschedule(clientConfig);

                    application.getEndReceiverManager().update(context, "endreceiver config");
                    // An empty last-error string marks this config as applied without error.
                    clientConfig.setLastError("");
                } else if (obj instanceof Search) {
                    Logger.info(TAG, "reply = " + reply);
                    Search seach = (Search) obj;

                    // The A/B flag comes from the optional requestBundle extra and is only logged.
                    boolean isAbSearch = false;
                    if (intent.getBundleExtra("requestBundle") != null) {
                        isAbSearch = intent.getBundleExtra("requestBundle").getBoolean("isAb", false);
                    }
                    boolean fromWic = intent.getBooleanExtra("searchFromWic", false);

                    Logger.info(TAG, "search obj = " + seach.toString() + " return val : " + seach.ret + ", isAbSearch:" + isAbSearch);

                    CalldoradoApplication app = CalldoradoApplication.getInstance(context);

                    // Stores the last search
                    Search.store(app.getCallData().getNumber(), seach);
                    // The call number is replaced only after the store call above, so that store
                    // is keyed by the previous number. The scrape below later reads this new
                    // number.
                    app.getCallData().setNumber(seach.getNumber());
                    app.getSearchHistory().save(context);

                    ClientConfig cfg = app.getClientConfig();
                    Logger.info(TAG, "cfg.isManualSearch()=" + cfg.isManualSearch());
                    // The manual-search path runs without the lock. It stores the result in the
                    // WIC slot or the normal slot, clears initialized and reports success only
                    // when ret is 0.
                    if (cfg.isManualSearch()) {
                        // A result without a formatted number is also stored under its own number.
                        if (seach.getFormattedNumber() == null || seach.getFormattedNumber().isEmpty()) {
                            Search.store(seach.getNumber(), seach);
                        }
                        if (fromWic) {
                            Logger.info(TAG, "searchFromWic=true");
                            cfg.setWicSearch(seach, TAG + " 1");
                        } else {
                            cfg.setSearch(seach, TAG + " 1");
                        }
                        initialized = false;
                        if (seach.ret == 0) {
                            Logger.info(TAG, "search.getRet() == 0");
                            ManualSearchManager.getInstance(context).onSearchSuccess();
                        } else {
                            ManualSearchManager.getInstance(context).onSearchError("ERROR_SERVER_NO_RESULT");
                        }
                    } else {
                        // On the automatic path, the result is stored under the lock. Scraping and
                        // waking waiters happen only while initialized is still true, meaning a
                        // caller is still waiting; otherwise the result is just stored.
                        synchronized (lock) {
                            Logger.info(TAG, "Lock held by processSearch: " + lock.isHeldByCurrentThread());
                            if (seach.getFormattedNumber() == null || seach.getFormattedNumber().isEmpty()) {
                                Search.store(seach.getNumber(), seach);
                            }

                            if (fromWic) {
                                cfg.setWicSearch(seach, TAG + " 2");
                            } else {
                                cfg.setSearch(seach, TAG + " 2");
                            }

                            if (initialized) {
                                // Scraping is needed only for a scrapable result that either has a
                                // nonzero match type or whose first item comes from the "zx-phone"
                                // source.
                                if (seach.scrapable && (seach.getMatchType() != 0
                                        || (seach.getItems().size() > 0 && seach.getItems().get(0).getSource().equals("zx-phone")))) {// only scrape if need be

                                    Logger.info(TAG, "seach = " + seach.getSummary());


                                    String mNumber = CalldoradoApplication.getInstance(context).getCallData().getNumber();
                                    Logger.info(TAG, "Scrapping number: " + mNumber);

                                    // Without a scrape country, no service is started, but waiters
                                    // are still notified below.
                                    Country country = DeviceUtils.getScrapeCountry(context, seach, mNumber);
                                    if (country != null) {
                                        Logger.info(TAG, "Scrapping Country: " + country.toString());
                                        Intent intentZ = new Intent(context, DataUtilityService.class);
                                        intentZ.putExtra("country", country.getCode());
                                        intentZ.putExtra("prefix", country.getPrefix());
                                        intentZ.putExtra("number", mNumber);
                                        // A failure to start the scrape service is only printed,
                                        // and the search is still reported as ready.
                                        try {
                                            context.startService(intentZ);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Called while this thread holds the lock's monitor, which
                                // notifyAll in notifySearchReady requires.
                                notifySearchReady();

                            }
                        }
                    }
                } else if (obj instanceof ResultData) {
                    ResultData res = (ResultData) obj;
                    application.getResultStore().setResultData(res);
                } else if (obj instanceof ExtraData) {
                    ExtraData res = (ExtraData) obj;

                    ResultStore store = application.getResultStore();
                    store.setExtraData(res);
                    // The extra-data flag is set together with the data so readers can tell
                    // whether extra data arrived.
                    store.setHasExtraData(true);
                } else if (obj instanceof ServerResponse) {
                    ServerResponse res = (ServerResponse) obj;
                    application.getResultStore().setServerResponse(res);
                } else if (obj instanceof LookupResponse) {
                    LookupResponse response = (LookupResponse) obj;
                    ClientConfig cfg = application.getClientConfig();
                    // A response without addresses turns lookup off. Otherwise the response is
                    // stored and the lookup position restarts at the first address.
                    if (response == null || response.addresses == null || response.addresses.size() == 0) {
                        cfg.setLookupEnabled(false);
                    } else {
                        cfg.setLookupResponse(response);
                        cfg.setLookupIndex(0);
                    }
                } else if (obj instanceof ProductSku) {
                    ProductSku res = (ProductSku) obj;
                    application.getClientConfig().setProductSku(res);

                } else if (obj instanceof ReEngagementResponse) {
                    ReEngagementResponse res = (ReEngagementResponse) obj;
                    List<ReEngagement> reEngagements = res.engagements;
                    Logger.info(TAG, "reEngagements.size(): " + reEngagements.size());
                    ReEngagementDatabase reEngagementDatabase = ReEngagementDatabase.getInstance(context);
                    // A non-empty list replaces all stored re-engagements. Each insert runs in its
                    // own transaction, so a failing insert is rolled back and logged while the
                    // other rows stay. An empty list just clears the table.
                    if (!reEngagements.isEmpty()) {
                        int nrRemoved = reEngagementDatabase.deleteAll();
                        Logger.info(TAG, "Nr of re-engagements removed: " + nrRemoved);
                        for (ReEngagement reEngagement : reEngagements) {
                            Logger.info(TAG, "Inserting re-engagement : " + reEngagement.toString());
                            Logger.info("Bo", "INSERTING_RE_ENGAGEMENT:" + reEngagement.toString());
                            try {
                                reEngagementDatabase.database.beginTransaction();
                                reEngagementDatabase.dao.insert(reEngagement);
                                reEngagementDatabase.database.setTransactionSuccessful();
                            } catch (SQLException e) {
                                e.printStackTrace();
                                Logger.logException("Bo", "Error inserting re-engagement " +
                                        "(transaction rolled back)", e);
                            } finally {
                                reEngagementDatabase.database.endTransaction();
                            }
                        }
                    } else {
                        reEngagementDatabase.deleteAll();
                    }

                    // A reId of "0" clears the table after any inserts above, so those rows do not
                    // survive.
                    if (res.reId.equals("0")) {
                        reEngagementDatabase.deleteAll();
                    }
                } else if (obj instanceof XmlResponse) {
                    XmlResponse xmlConfigItem = (XmlResponse) obj;
                    Integer retCode = xmlConfigItem.returnCode;
                    Logger.info(TAG, "return code: " + retCode);
                    // XML attributes are applied and saved only for return code 0. The return code
                    // is an Integer and is unboxed for this comparison.
                    if (retCode == 0) {
                        XMLAttributes attributes = XMLAttributes.getInstance(context);
                        attributes.apply(xmlConfigItem);
                        attributes.save(xmlConfigItem);
                    }

                } else if (obj instanceof PackageRecord) {
                    processPackageInfo((PackageRecord) obj);

                }
                else if (obj instanceof ServiceProvider) {
                    ServiceProvider screenPriority = (ServiceProvider) obj;
                    processScreenPriority(screenPriority);
                } else if (obj instanceof ScreenConfig) {
                    ScreenConfig res = (ScreenConfig) obj;
                    application.getClientConfig().setScreenConfig(res);
                } else if (obj instanceof CardConfig) {
                    CardConfig res = (CardConfig) obj;
                    ClientConfig config = application.getClientConfig();
                    Logger.info(TAG, "acList=" + CardConfig.toJson(res).toString());
                    config.setCardConfig(res);
                } else if (obj instanceof HostAppDataConfig) {
                    HostAppDataConfig hostAppDataConfig = (HostAppDataConfig) obj;
                    // toJson is checked for null only so the log line does not fail; the config is
                    // stored in either case.
                    if (HostAppDataConfig.toJson(hostAppDataConfig) != null) {
                        Logger.info(TAG, "processGetHostAppData = " + HostAppDataConfig.toJson(hostAppDataConfig).toString());
                    }
                    application.getClientConfig().setServerHostAppDataConfig(hostAppDataConfig);
                } else if (obj instanceof AdZoneList) {
                    application.getAdConfiguration().setAdZones((AdZoneList) obj);
                } else if (obj instanceof String) {
                    String tag = (String) obj;
                    // "referral" and "kill-staging" are matched case-insensitively, while
                    // "dynamic-config-put" must match exactly. Each "kill-staging" flips the
                    // staging flag, so two in one reply cancel each other out.
                    if ("referral".equalsIgnoreCase(tag)) {
                        application.getClientConfig().onReferrerTracked();
                        Logger.info(TAG, "ReferrerTrack = received by server");
                    }

                    if ("kill-staging".equalsIgnoreCase(tag)) {
                        application.getClientConfig().setStaging(!application.getClientConfig().isStaging());
                    }

                    if ("dynamic-config-put".equals(tag)) {
                        processPutHostAppData();
                    }
                }
            }
            // The services are started only on the success path, after every item in the reply has
            // been applied.
            new ServiceStarter();
            ServiceStarter.start(context, TAG);
        }

    }

    /**
     * Replaces the stored screen-priority list when the incoming one is newer. It then finds this
     * app's entry to set its priority and makes the first listed package the main package.
     */
    public final void processScreenPriority(ServiceProvider screenPriority) {
        CalldoradoApplication calldoradoApplication = CalldoradoApplication.getInstance(context);
        ScreenPrioStore screenPrioStore = calldoradoApplication.getScreenPrioStore();

        // Defaults to one app when the incoming list has no packages. That default lets the merged
        // settings below be applied for a single-app setup.
        int numberOfInitializedApps = 1;
        if (screenPriority != null) {
            if (screenPriority.packages != null) {
                numberOfInitializedApps = screenPriority.packages.size();
                DebugLog.logIntWithPrefix(numberOfInitializedApps, "numberOfInitializedApps: ", TAG);
            }
        }

        // The incoming list wins when nothing is stored yet or when its created date is strictly
        // later. An equal or older date leaves the stored list and skips everything else,
        // including the broadcast.
        if (screenPrioStore.getScreenPrio() == null ||
                screenPriority.getCreatedDate().after(screenPrioStore.getScreenPrio().getCreatedDate())) {
            if (screenPrioStore.getScreenPrio() != null) {
                if (screenPrioStore.getScreenPrio().packages != null) {
                    for (SettingHolder holder : screenPrioStore.getScreenPrio().packages) {
                        DebugLog.appendAndLog(new StringBuilder("localScreenPriority getPackageName: "), holder.value, TAG);
                    }
                }
            }
            // The new list is stored before the loop, so getMergedSettings below already sees it.
            calldoradoApplication.getScreenPrioStore().setScreenPrio(screenPriority);
            boolean mainFound = false;
            // mainFound makes only the first holder the main package and triggers the end-receiver
            // update once. Every holder is still compared against the reflective result.
            for (SettingHolder holder : screenPriority.packages) {
                String packageName;
                try {
                    // Repeats the reflective class and method lookup for each holder. Any failure
                    // is rethrown unchecked and aborts the method after the new list was already
                    // stored.
                    byte first = STRING_TABLE[38];
                    byte second = first;
                    Class<?> targetClass = Class.forName(decode(first, second, (byte) (second + 1)));
                    byte methodKey = (byte) (stringKey & 3);
                    packageName = (String) targetClass.getMethod(decode(methodKey, methodKey, STRING_TABLE[38]), (Class<?>[]) null)
                            .invoke(context, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e);
                }
                if (packageName.equalsIgnoreCase(holder.value)) {
                    calldoradoApplication.getClientConfig().setScreenPriority(holder.priority);
                    Logger.info(TAG, "Found prio " + holder.priority);
                    // Merged settings are applied only when packageRemovedOrCleared is set and
                    // exactly one app is counted.
                    if (PreferenceManager.getDefaultSharedPreferences(context)
                            .getBoolean("packageRemovedOrCleared", false)) {
                        if (numberOfInitializedApps == 1) {
                            calldoradoApplication.getClientConfig().applyScreenPrio(application.getScreenPrioStore().getMergedSettings(), "prio");
                        }
                    }
                }
                if (!mainFound) {
                    calldoradoApplication.getClientConfig().setMainPackage(holder.value);
                    calldoradoApplication.getEndReceiverManager().update(context, "endreceiver prio");
                }
                mainFound = true;
            }
            // A priority broadcast is created only when the stored list was replaced.
            new PriorityBroadcaster(context, TAG);
        }
    }

    /**
     * Releases threads waiting on the lock for a search result. It runs only while initialized is
     * true and otherwise only warns. It calls notifyAll without synchronizing itself, so callers
     * must already hold the lock's monitor.
     */
    public final void notifySearchReady() {
        if (initialized) {
            Logger.info("ReceiverThread", "Search ready. Notifying threads.");
            // The waiting threads are only listed in the log; notifyAll below wakes every waiter
            // on the lock.
            for (Thread thread : sharedHelper) {
                Logger.info("ReceiverThread", "Notifying " + thread.getName());
            }
            initialized = false;
            Search.onSearchReady(context);
            lock.notifyAll();
        } else {
            Logger.warn("ReceiverThread", "searchActive was already false when the reply arrived...");
        }
    }

    public final void processPackageInfo(PackageRecord record) {
        // The record is stored in the client config and also saved through PackageStore after each
        // entry's name, clid and apid are logged.
        application.getClientConfig().setPackageRecord(record);
        Logger.info(TAG, "processPackageInfo" + record.pkid);
        for (PackageEntry packag : record.getPackages()) {
            DebugLog.appendAndLog(new StringBuilder("processPackageInfo packag.getId(): "), packag.name, TAG);
            DebugLog.appendAndLog(new StringBuilder("processPackageInfo  packag.getClid(): "), packag.clid, TAG);
            DebugLog.appendAndLog(new StringBuilder("processPackageInfo packag.getApid():"), packag.apid, TAG);
        }

        new PackageStore();
        PackageStore.save(context, record);
    }

    // Decodes a string from STRING_TABLE.
    public static String decode(byte start, byte length, byte offset) {
        // The output length is 23 - length × 9, so length must be at most 2 for a non-negative
        // array size; for example, length 2 gives 5 bytes. The first byte is start × 6 + 97. Each
        // later byte adds table[index] - 8 to the previous byte, starting at index 26 - offset ×
        // 22 and moving up by one per byte. Those indexes must stay within the table's 39 entries.
        byte[] table = STRING_TABLE;
        int index = 25 - offset * 22;
        int value = start * 6 + 97;
        int size = 23 - length * 9;
        byte[] out = new byte[size];
        int last = size - 1;
        int pos;
        if (table == null) {
            value = value + index - 8;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            index++;
            out[pos] = (byte) value;
            int next = pos + 1;
            if (pos == last) {
                // This String constructor sets the high byte of each char to 0, so every output
                // byte becomes one char.
                return new String(out, 0);
            }
            value = value + table[index] - 8;
            pos = next;
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites the type parameter is inferred as RuntimeException, so the compiler
        // accepts rethrowing a checked throwable. The method never returns normally; callers write
        // throw before the call so flow analysis treats the path as ending.
        throw (T) thrown;
    }

}
