/*
 * Turns stat events into Intents for StatsCommunicationService and, on the daily alarm broadcast,
 * dispatches queued stats. Most static helpers put either one event string or an event list, plus
 * a timestamp, into an Intent and pass it with the application context to sendEvent or
 * sendEventArray. Some helpers gate the send first. The phone-state helpers need "phonestate" in
 * the config's logging features. logEventIfAllowed checks a feature and a reflective lookup
 * against packageNames. reportActiveUsers and logOverlayPermissionStat use a stored timestamp or
 * flag so an event fires once per period or once per country.
 */
package com.calldorado.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.CountryInfo;
import com.calldorado.android.Logger;
import com.calldorado.android.StatsLoggingConfig;
import com.calldorado.util.DebugHelper;
import com.calldorado.util.DeviceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import shared.prefs.PreferenceStore;

public class StatsReceiver extends BroadcastReceiver {
	public static final String TAG = StatsReceiver.class.getSimpleName();

	/**
	 * Read by decodeString and indexed directly by logEventIfAllowed at elements 5 and 38, so it
	 * must keep at least 39 entries, which is exactly how many it holds.
	 */
	public static final byte[] encodedBytes = {112, -4, -119, -16, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14,
			7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15,
			-27, -20, 0};
	/**
	 * Mutable static list; logEventIfAllowed sets showStat to false when the second reflective
	 * result is not contained here.
	 */
	public static ArrayList<String> packageNames = new ArrayList<String>(Arrays.asList(

			"net.skstudios.notes", "hr.titaniumrecorder.android.free", "com.email.email", "call.blacklist.blocker",
			"com.ztnstudio.notepad", "com.korrisoft.ringtone.maker", "callid.name.announcer",
			"com.adaffix.publisher.tr.android", "com.sappalodapps.callblocker", "com.ciamedia.caller.id",
			"embware.phoneblocker", "call.blacklist.blocker", "me.truecontact.free",
			"com.concentriclivers.mms.com.android.mms", "call.message.sms", "callid.name.announcer",
			"flash.caller.announcer.alert.block", "com.caller.notes", "com.notas.controlador", "com.simplenotepad2",

			"net.skstudios.notes", "id.caller.email", "com.email.email", "info.myapp.allemailaccess",
			"hr.titaniumrecorder.android.free", "com.korrisoft.voice.recorder", "com.korrisoft.ringtone.maker",
			"mp3.audio.video.cutter.ringtone.maker", "com.bestinspirational.quotes", "com.reminder.todo",
			"flashalerts.flashlight.calls.messages", "com.cleanphone.cleanmasternew", "callidentifier.record.voice"));

	/**
	 * Wraps the single token in a new one-element list so it travels through the array extra and
	 * sendEventArray rather than the single-event path.
	 */
	public static void sendEventList(Context context, String event_token) {
		ArrayList<String> arraylist = new ArrayList<String>();
		arraylist.add(event_token);
		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_array", arraylist);
		mServiceIntent
				.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.sendEventArray(context.getApplicationContext(), mServiceIntent);
	}

	/**
	 * No feature or package gate here, unlike logEventIfAllowed; the timestamp is taken at enqueue
	 * time.
	 */
	public static void logEvent(Context context, String event_token) {
		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", event_token);
		mServiceIntent
				.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
	}

	/**
	 * One timestamp covers every event in the list, since only a single
	 * PARAM_EXTRA_EVENT_TIMESTAMP is attached.
	 */
	public static void logEventList(Context context, ArrayList<String> arraylist) {

		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_array", arraylist);
		mServiceIntent
				.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.sendEventArray(context.getApplicationContext(), mServiceIntent);
	}

	/**
	 * Sends a daily and a monthly active-user event at most once per calendar period, using
	 * timestamps stored in ClientConfig.
	 */
	public static void reportActiveUsers(Context context) {


		ClientConfig cc = CalldoradoApplication.getInstance(context).getClientConfig();
		long latestReportedTimestamp = cc.getLatestDauReportedTimestamp();
		Calendar nowCalendar = Calendar.getInstance();
		Calendar latestCalendar = Calendar.getInstance();
		latestCalendar.setTimeInMillis(latestReportedTimestamp);

		// Only the day of year is compared, so a report on day 45 followed by a call on day 46
		// fires, while a second call on day 46 does not.
		if(nowCalendar.get(Calendar.DAY_OF_YEAR) != latestCalendar.get(Calendar.DAY_OF_YEAR)) {

			// The new timestamp is stored before logging, so a repeat call the same day sees a
			// matching day and skips.
			CalldoradoApplication.getInstance(context).getClientConfig().setLatestDauReportedTimeStamp(nowCalendar.getTimeInMillis());
			DeviceUtils.reportEvent(context, "active_users_cdo", DeviceUtils.Target.firebase, "active_users_reported_once_a_day");
			// A null feature passes the feature gate in logEventIfAllowed at once, so with a
			// non-null context this event is always sent.
			logEventIfAllowed(context, "ActiveUsers", null);
		}

		ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
		long latestMonthlyReportedMillis = clientConfig.getLatestMonthlyReportedTimestamp();
		Calendar nowMonthlyCalendar = Calendar.getInstance();
		Calendar latestMonthlyCalendar = Calendar.getInstance();
		latestMonthlyCalendar.setTimeInMillis(latestMonthlyReportedMillis);

		// A stored value of 0 counts as never reported, and the year is compared as well as the
		// month, so the same month in a different year still fires.
		if (latestMonthlyReportedMillis == 0 || latestMonthlyCalendar.get(Calendar.MONTH) != nowMonthlyCalendar.get(Calendar.MONTH) || latestMonthlyCalendar.get(Calendar.YEAR) != nowMonthlyCalendar.get(Calendar.YEAR)) {
			CalldoradoApplication.getInstance(context).getClientConfig().setLatestMonthlyReportedTimestamp(System.currentTimeMillis());
			logEventIfAllowed(context, "MonthlyActiveUsers", null);
		}
	}

	/**
	 * Same as logEvent, plus an extra that carries the ad unit id.
	 */
	public static void logAdEvent(Context context, String event_token, String ad_unit_id) {
		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", event_token);
		mServiceIntent.putExtra("PARAM_EXTRA_AD_UNIT_ID_STRING", ad_unit_id);
		mServiceIntent
				.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
	}

	/**
	 * Sent with no gating, exactly like logEvent.
	 */
	public static void logRawEvent(Context context, String event_token) {
		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", event_token);
		mServiceIntent
				.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
	}

	/** A call while Calldorado is turned off in its settings. */
	public static void logCdoDeactivatedCall(Context context) {
		// A null feature means only a null context can stop this event inside logEventIfAllowed.
		logEventIfAllowed(context, "noshow_cdo_deactivated", null);
	}

	/**
	 * Sent with no gating, exactly like logEvent.
	 */
	public static void logPlainEvent(Context context, String event_token) {
		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", event_token);
		mServiceIntent
				.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
	}

	/**
	 * Uses the caller's timestamp rather than the current time, so the stat records when the
	 * activity appeared, not when it was enqueued.
	 */
	public static void logActivityShown(Context context, long event_timestamp) {
		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "ActivityShown");
		mServiceIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", event_timestamp);

		StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
	}

	public static void logPsRingingCall(Context context) {
		StatsLoggingConfig loggingConfig = null;

		// Each link of the chain is null-checked, so a missing app instance, config or feature
		// string leaves loggingConfig null and disables the event instead of throwing.
		if (context != null && CalldoradoApplication.getInstance(context) != null && CalldoradoApplication.getInstance(context).getClientConfig() != null && CalldoradoApplication.getInstance(context).getClientConfig().getLoggingFeatures() != null) {
			loggingConfig = new StatsLoggingConfig(CalldoradoApplication.getInstance(context).getClientConfig().getLoggingFeatures());
		}
		// The event is only sent when the parsed feature set contains "phonestate"; otherwise just
		// a debug line is written.
		if (loggingConfig != null && loggingConfig.enabledFeatures != null && loggingConfig.enabledFeatures.contains("phonestate")) {
			Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

			mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "ps_ringing_call");
			mServiceIntent
					.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

			StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
		} else {
			Logger.debug(TAG, "Logging disabled for - phonestate");
		}
	}

	/**
	 * Same phonestate gate as logPsRingingCall; only the event name differs.
	 */
	public static void logPsStartActivityCall(Context context) {
		StatsLoggingConfig loggingConfig = null;

		if (context != null && CalldoradoApplication.getInstance(context) != null && CalldoradoApplication.getInstance(context).getClientConfig() != null && CalldoradoApplication.getInstance(context).getClientConfig().getLoggingFeatures() != null) {
			loggingConfig = new StatsLoggingConfig(CalldoradoApplication.getInstance(context).getClientConfig().getLoggingFeatures());
		}
		if (loggingConfig != null && loggingConfig.enabledFeatures != null && loggingConfig.enabledFeatures.contains("phonestate")) {
			Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

			mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "ps_start_activity_call");
			mServiceIntent
					.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

			StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
		} else {
			Logger.debug(TAG, "Logging disabled for - phonestate");
		}
	}

	/**
	 * Same phonestate gate as logPsRingingCall; only the event name differs.
	 */
	public static void logPsIdleEndCall(Context context) {
		StatsLoggingConfig loggingConfig = null;

		if (context != null && CalldoradoApplication.getInstance(context) != null && CalldoradoApplication.getInstance(context).getClientConfig() != null && CalldoradoApplication.getInstance(context).getClientConfig().getLoggingFeatures() != null) {
			loggingConfig = new StatsLoggingConfig(CalldoradoApplication.getInstance(context).getClientConfig().getLoggingFeatures());
		}
		if (loggingConfig != null && loggingConfig.enabledFeatures != null && loggingConfig.enabledFeatures.contains("phonestate")) {
			Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

			mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "ps_idle_end_call");
			mServiceIntent
					.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

			StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
		} else {
			Logger.debug(TAG, "Logging disabled for - phonestate");
		}
	}

	/**
	 * Same phonestate gate as logPsRingingCall; only the event name differs.
	 */
	public static void logPsDontStartActivityCall(Context context) {
		StatsLoggingConfig loggingConfig = null;

		if (context != null && CalldoradoApplication.getInstance(context) != null && CalldoradoApplication.getInstance(context).getClientConfig() != null && CalldoradoApplication.getInstance(context).getClientConfig().getLoggingFeatures() != null) {
			loggingConfig = new StatsLoggingConfig(CalldoradoApplication.getInstance(context).getClientConfig().getLoggingFeatures());
		}
		if (loggingConfig != null && loggingConfig.enabledFeatures != null && loggingConfig.enabledFeatures.contains("phonestate")) {
			Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

			mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "ps_dont_start_activity_call");
			mServiceIntent
					.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

			StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
		} else {
			Logger.debug(TAG, "Logging disabled for - phonestate");
		}
	}

	public static void logAdClick(Context context, String ad_type) {
		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

		// String concatenation turns a null ad_type into "ad_click_null" rather than throwing.
		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "ad_click_" + ad_type);
		mServiceIntent
				.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
	}

	/**
	 * Same path as logEventList: one timestamp for the whole list, sent through sendEventArray.
	 */
	public static void logEventArray(Context context, ArrayList<String> events) {

		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_array", events);
		mServiceIntent
				.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.sendEventArray(context.getApplicationContext(), mServiceIntent);
	}

	public static void logOverlayPermissionStat(Context context, String event) {
		String country = CountryInfo.getInstance().getCountry();
		// With no country known, nothing is recorded and the flag stays unset, so a later call
		// with a country can still log.
		if (country.isEmpty()) return;
		String eventWithCountry = event + "_" + country;
		// A preference flag keyed by event plus country makes each event fire once per country.
		// The flag is written before logging, so a repeat call sees true and skips.
		if (!PreferenceStore.getPreferences(context).getBoolean(eventWithCountry, false)) {
			PreferenceStore.getPreferences(context).edit().putBoolean(eventWithCountry, true).apply();
			logEventIfAllowed(context, eventWithCountry, null);
			// Only these two events are also sent to Firebase Analytics, under fixed names and
			// without the country suffix.
			if (event.equals("overlay_permission_notification_clicked_first")) {
				Logger.debug(TAG, "firebase: Stat = notification_clicked_firebase");
				FirebaseAnalytics.getInstance(context).logEvent("notification_clicked_firebase", null);
			} else if (event.equals("overlay_permission_notification_overlay_accepted_first")) {
				Logger.debug(TAG, "firebase: Stat = overlay_accepted_firebase");
				FirebaseAnalytics.getInstance(context).logEvent("overlay_accepted_firebase", null);
			}
		}
	}


	public static void logEventIfAllowed(Context context, String event, String feature) {
		try {
			// showStat stays true only when the reflectively obtained value is listed in packageNames
			boolean showStat = true;
			if (context != null) {
				Object firstResult;
				try {
					// Class and method names come from decodeString over encodedBytes. The method
					// is looked up with no parameters and invoked on context.
					byte classSeed = (byte) (encodedBytes[5] - 1);
					byte classFactor = (byte) encodedBytes[38];
					Class<?> targetClass = Class.forName(decodeString(classSeed, classFactor, (byte) (classFactor + 1)));
					byte methodSeed = (byte) encodedBytes[38];
					firstResult = targetClass.getMethod(decodeString(methodSeed, (byte) (methodSeed + 1), (byte) encodedBytes[38]), null).invoke(context, null);
				} catch (Throwable t) {
					// Unwraps one level of cause, so an InvocationTargetException is replaced by
					// the target method's own exception. The outer catch then rethrows it to the
					// caller.
					Throwable cause = t.getCause();
					if (cause != null) {
						throw cause;
					}
					throw t;
				}
				// A null first result clears showStat without the second lookup or list check.
				if (firstResult != null) {
					Object secondResult;
					// The same lookup runs again, and only this second result is matched against
					// packageNames.
					try {
						byte classSeed = (byte) (encodedBytes[5] - 1);
						byte classFactor = (byte) encodedBytes[38];
						Class<?> targetClass = Class.forName(decodeString(classSeed, classFactor, (byte) (classFactor + 1)));
						byte methodSeed = (byte) encodedBytes[38];
						secondResult = targetClass.getMethod(decodeString(methodSeed, (byte) (methodSeed + 1), (byte) encodedBytes[38]), null).invoke(context, null);
					} catch (Throwable t) {
						Throwable cause = t.getCause();
						if (cause != null) {
							throw cause;
						}
						throw t;
					}
					if (!packageNames.contains(secondResult)) {
						showStat = false;
					}
				} else {
					showStat = false;
				}
			} else {
				showStat = false;
			}

			// An empty feature or a feature enabled in the config always lets the event through
			allowed: {
				// Order matters here. An empty feature, or a feature found as a substring of the
				// config's logging features string, sends the event whatever showStat says.
				// Substring matching means "phone" would match "phonestate".
				if (context != null) {
					if (TextUtils.isEmpty(feature)) {
						break allowed;
					}
					String features = CalldoradoApplication.getInstance(context).getClientConfig().getLoggingFeatures();
					if (features != null && features.contains(feature)) {
						break allowed;
					}
				}
				// Only reached when the feature gate did not pass. A null context always ends
				// here, since showStat was cleared, so the Intent below never sees a null context.
				if (!showStat) {
					Logger.debug(TAG, "Logging disabled for - " + feature);
					return;
				}
			}

			Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

			mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", event);
			mServiceIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

			StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
		} catch (Throwable t) {
			// Any throwable, checked ones included, escapes to the caller unchanged and not
			// wrapped.
			throw rethrowUnchecked(t);
		}
	}

	public static void logWicEvent(Context context, String event) {
		// With enableWicStats false or unset, every event is sent. With it true, any event
		// containing "wic_a" is dropped except the two search events: "wic_a_close" is dropped,
		// "wic_a_search_during_call" is sent, "wic_b_open" is sent.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enableWicStats", false)) {
			if (!event.equals("wic_a_search_during_call") && !event.equals("wic_a_search_during_ring") && event.contains("wic_a")) {
				return;
			}
		}
		Intent stats = new Intent(context, StatsCommunicationService.class);

		stats.putExtra("com.calldorado.stats.receiver.extra.event_string", event);
		stats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.sendEvent(context.getApplicationContext(), stats);

	}

	/**
	 * Uses the caller's timestamp, like logActivityShown.
	 */
	public static void logAdShown(Context context, long timeStamp) {
		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "AdShown");
		mServiceIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", timeStamp);

		StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
	}

	public static void logReengagementShown(Context context, String feature) {
		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);
		// The event name is "reengagement_shown_" plus the feature, so each feature is counted
		// separately.
		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "reengagement_shown_" + feature);
		mServiceIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
	}

	public static void logReengagementClicked(Context context, String feature) {
		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);
		// The event name is "reengagement_clicked_" plus the feature, pairing with
		// logReengagementShown.
		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "reengagement_clicked_" + feature);
		mServiceIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
	}

	public static void startStatsService(Context context) {
		// Passes the application context so the service is not tied to a short-lived caller
		// context.
		StatsCommunicationService.start(context.getApplicationContext());
	}

	public static void stopStatsService(Context context) {
		StatsCommunicationService.stop(context.getApplicationContext());
	}

	public static void logEventWithSuffix(Context context, String event_token, String suffix) {
		Intent mServiceIntent = new Intent(context, StatsCommunicationService.class);

		// Token and suffix are joined with an underscore, for example "call" and "missed" give
		// "call_missed".
		mServiceIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", event_token + "_" + suffix);
		mServiceIntent
				.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.sendEvent(context.getApplicationContext(), mServiceIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A null action is logged as an error and ignored rather than reaching the switch.
		if (action == null) {
			Logger.error(TAG, "Stat action is null");
			return;
		}

		// Only ACTION_DAILY_ALARM is handled; any other action passes through the switch with no
		// effect.
		switch (action) {
			case "ACTION_DAILY_ALARM":
				Logger.debug(TAG, "ACTION_DAILY_ALARM. Dispatching stat events");
				// Dispatches with source label "Alarm", then writes debug state.
				StatsDispatcher.dispatch(context, "Alarm");

				DebugHelper.logState(context, TAG);
				break;
		}
	}

	// Decodes an obfuscated string from encodedBytes.
	public static String decodeString(byte seed, int lengthFactor, int offsetFactor) {
		// Output length is 23 - lengthFactor * 9 and the first byte is 103 - seed * 6. Each
		// further byte takes the previous value minus the next data byte minus 8, reading from
		// index 26 - offsetFactor * 22 onward. A non-positive length or an index outside
		// encodedBytes throws.
		int value = 103 - seed * 6;
		int index = 25 - offsetFactor * 22;
		byte[] data = encodedBytes;
		int length = 23 - lengthFactor * 9;
		byte[] out = new byte[length];
		int position;
		if (data == null) {
			value = value + -length - 8;
			position = 0;
		} else {
			position = 0;
		}
		while (true) {
			out[position] = (byte) value;
			if (++position == length) {
				// String(byte[], int hibyte) builds each char from one byte as its low 8 bits with
				// a high byte of 0.
				return new String(out, 0);
			}
			index++;
			value = value + -data[index] - 8;
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown as-is without a throws
		// clause. The RuntimeException return type lets callers write "throw rethrowUnchecked(t)"
		// so their method type-checks as ending in a throw.
		throw (T) thrown;
	}

}
