package com.ralrovo.speakcallername.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.base.AppApplicationNew;

import java.util.ArrayList;
import java.util.Locale;

import app.contacts.model.ContactData;
import app.overlay.CallOverlay;
import app.ui.layout.DimensionConstants;
import app.ui.layout.EntryListTypeToken;

/**
 * The announcer: a foreground service (the app's running notification) that speaks a ringing
 * caller's contact name, or a message's sender and text, with the announcer settings.
 * Started with message_to_speak (the caller's number or the message text), message_type (the sender)
 * and FROM_Callings (which announcer); ACTION_STOP_TTS_INTERNAL stops the speech. Without anything to
 * say it stays only while the running notification setting is on.
 */
public class TtsService extends Service implements TextToSpeech.OnInitListener {
    public static final String ACTION_STOP_TTS_INTERNAL = "ACTION_STOP_TTS_INTERNAL";
    public static final String EXTRA_MESSAGE_TO_SPEAK = "message_to_speak";
    public static final String EXTRA_MESSAGE_TYPE = "message_type";
    public static final String EXTRA_FROM = "FROM_Callings";
    public static final String FROM_CALL = "Call Announcer...";
    public static final String FROM_SMS = "SMS Announcer...";
    public static final String FROM_WHATSAPP = "WhatsApp Announcer...";
    public static final int NOTIFICATION_ID = 101;
    /** Repeat mode of the call page that repeats until the call is answered or ended. */
    public static final int REPEAT_CONTINUOUS = 4;
    private static final String PREFS_FILE = "prefs_call_name_speaker";
    private static final String UTTERANCE_ID = "utteranceId";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextToSpeech textToSpeech;
    private boolean ready;
    /** The engine reported a failed start; the next announcement builds a new one. */
    private boolean engineFailed;
    /** The text being announced, null when silent. */
    private String announcement;
    /** How many more times it is spoken; -1 until stopped. */
    private int repeatsLeft;
    private CallOverlay callOverlay;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start comes through startForegroundService, so the service goes foreground at once.
        startForeground(NOTIFICATION_ID, AppApplicationNew.buildNotification(this));
        // A stop request only silences the speech; the service may still end through stopWhenIdle
        // below.
        if (intent != null && ACTION_STOP_TTS_INTERNAL.equals(intent.getAction())) {
            stopSpeaking();
        } else if (intent != null && intent.getStringExtra(EXTRA_MESSAGE_TO_SPEAK) != null) {
            announce(intent.getStringExtra(EXTRA_FROM), intent.getStringExtra(EXTRA_MESSAGE_TO_SPEAK), intent.getStringExtra(EXTRA_MESSAGE_TYPE));
        }
        // Runs after every start, so a start that is filtered out or has nothing to say ends the
        // service unless the running notification keeps it.
        stopWhenIdle();
        // A killed service is not restarted without a new start.
        return START_NOT_STICKY;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
    }

    private void announce(String from, String message, String sender) {
        SharedPreferences prefs = prefs();
        // For calls the number is matched against the managed list; for messages the sender is.
        if (!ringerModeAllows(prefs) || !managedContactAllows(prefs, from, FROM_CALL.equals(from) ? message : sender)) {
            return;
        }
        String text;
        int repeatMode;
        if (FROM_CALL.equals(from)) {
            // With the name announcer off, name stays null and compose falls back to the
            // unknown-name text.
            String name = prefs.getBoolean("PREF_CALL_NAME_ANNOUNCER", true) ? contactName(message) : null;
            text = compose(prefs, "PREF_CALL_", getString(R.string.before_call_text), name);
            repeatMode = prefs.getInt("PREF_CALL_REPEAT_MODE", 1);
        } else {
            boolean whatsApp = FROM_WHATSAPP.equals(from);
            String page = whatsApp ? "PREF_WA_" : "PREF_SMS_";
            String nameKey = whatsApp ? "PREF_WHATSAPPS_NAME_ANNOUNCER" : "PREF_MESSAGING_NAME_ANNOUNCER";
            String name = prefs.getBoolean(nameKey, true) ? sender : null;
            text = compose(prefs, page, getString(whatsApp ? R.string.before_wa_text : R.string.before_sms_text), name);
            if (prefs.getBoolean(page + "CONTENT_ANNOUNCER", false)) {
                text = text + " " + message;
            }
            repeatMode = prefs.getInt(page + "REPEAT_MODE", 1);
        }
        announcement = text;
        // Continuous call mode becomes -1, which onSpoken never counts down. Any other mode is the
        // number of times spoken: 2 gives 2, then 1 left after the first, then 0 and finish. Modes
        // 0 and 1 both speak once.
        repeatsLeft = FROM_CALL.equals(from) && repeatMode == REPEAT_CONTINUOUS ? -1 : repeatMode;
        if (FROM_CALL.equals(from)) {
            if (callOverlay == null) {
                callOverlay = new CallOverlay(this);
            }
            callOverlay.show();
        }
        // A failed engine is shut down and rebuilt, and onInit then speaks. A live engine still
        // starting also speaks from onInit once ready.
        if (textToSpeech == null || engineFailed) {
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            engineFailed = false;
            // Asks for the Google engine by package; this service's onInit gets the result.
            textToSpeech = new TextToSpeech(this, this, "com.google.android.tts");
        } else if (ready) {
            speak();
        }
    }

    /** "before name after" with the page's texts; the unknown-name text stands for a missing name. */
    private String compose(SharedPreferences prefs, String page, String defaultBefore, String name) {
        if (TextUtils.isEmpty(name)) {
            // Null and empty names both take the page's unknown-name text.
            name = prefs.getString(page + "UNKOWN_NAME", getString(R.string.txt_somebody));
        }
        // Parts are joined with single spaces, so an empty before or after text leaves a stray
        // space.
        return prefs.getString(page + "BEFORE_TEXT", defaultBefore) + " " + name + " "
                + prefs.getString(page + "AFTER_TEXT", getString(R.string.after_thank_you));
    }

    /** The ring, vibrate and silent settings say whether to speak in the phone's ringer mode. */
    private boolean ringerModeAllows(SharedPreferences prefs) {
        switch (((AudioManager) getSystemService(AUDIO_SERVICE)).getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return prefs.getBoolean("PREF_SETTING_SLIENT", true);
            case AudioManager.RINGER_MODE_VIBRATE:
                return prefs.getBoolean("PREF_SETTING_VIBRATION", true);
            // Normal mode and any other value use the ring setting.
            default:
                return prefs.getBoolean("PREF_SETTING_RING", true);
        }
    }

    /** The display name of the contact with this number, or null. */
    /** False when ManageContact's list holds the caller / sender with this kind of announcement off. */
    private boolean managedContactAllows(SharedPreferences prefs, String from, String numberOrName) {
        // An absent list reads as "[]", so with no managed contacts every announcement is allowed.
        ArrayList<ContactData> contacts = new Gson().fromJson(prefs.getString("PREF_SELECTED_SAVED_LIST", "[]"), new EntryListTypeToken().getType());
        for (ContactData contact : contacts) {
            // The first contact that matches by number or by name decides; later duplicates are
            // never consulted.
            if (PhoneNumberUtils.compare(contact.contactNumber, numberOrName) || contact.contactName.equals(numberOrName)) {
                boolean alert = FROM_CALL.equals(from) ? contact.callAlert : FROM_WHATSAPP.equals(from) ? contact.waAlert : contact.smsAlert;
                // A disabled contact stays silent whatever its per-kind flags say.
                return alert && !contact.allDisable;
            }
        }
        return true;
    }

    private String contactName(String number) {
        // Without READ_CONTACTS or a number there is no lookup, and the unknown-name text is
        // spoken.
        if (TextUtils.isEmpty(number) || checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // try-with-resources closes the cursor and accepts a null one.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            // Marked, not released here: without any engine this runs inside the TextToSpeech
            // constructor, before announce has stored the engine.
            engineFailed = true;
            // Clearing the announcement lets stopWhenIdle end the service.
            finishSpeaking();
            return;
        }
        ready = true;
        textToSpeech.setLanguage(Locale.US);
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Progress callbacks come off the main thread; posting keeps announcement and
                // repeatsLeft on the main thread.
                handler.post(TtsService.this::onSpoken);
            }

            @Override
            public void onError(String utteranceId) {
                handler.post(TtsService.this::finishSpeaking);
            }
        });
        speak();
    }

    private void speak() {
        if (announcement == null) {
            return;
        }
        SharedPreferences prefs = prefs();
        ((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, prefs.getInt("PREF_SETTING_SET_VOLUME", 10), 0);
        // The stored speed is an int, so rates are whole numbers such as 1 or 2.
        textToSpeech.setSpeechRate(prefs.getInt("PREF_SETTING_SET_SPEED", 1));
        // Pitch is the stored value relative to SIZE_MEDIUM: storing SIZE_MEDIUM gives a pitch of
        // 1.0.
        textToSpeech.setPitch(prefs.getFloat("PREF_SETTING_SET_PITCH", DimensionConstants.SIZE_SMALL) / DimensionConstants.SIZE_MEDIUM);
        Bundle params = new Bundle();
        params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, UTTERANCE_ID);
        // QUEUE_FLUSH drops anything still queued, so a repeat or a new announcement replaces what
        // is playing.
        textToSpeech.speak(announcement, TextToSpeech.QUEUE_FLUSH, params, UTTERANCE_ID);
    }

    private void onSpoken() {
        // After a stop during speech, onDone finds nothing to repeat.
        if (announcement == null) {
            return;
        }
        // -1 repeats until stopSpeaking or finishSpeaking clears the announcement.
        if (repeatsLeft == -1 || --repeatsLeft > 0) {
            speak();
        } else {
            finishSpeaking();
        }
    }

    private void finishSpeaking() {
        announcement = null;
        if (callOverlay != null) {
            callOverlay.hide();
        }
        stopWhenIdle();
    }

    private void stopSpeaking() {
        announcement = null;
        if (textToSpeech != null) {
            // stop only halts speech; the engine is kept for the next announcement.
            textToSpeech.stop();
        }
        if (callOverlay != null) {
            callOverlay.hide();
        }
    }

    /** With nothing to say the service ends, unless it shows the running notification. */
    private void stopWhenIdle() {
        // Below API 28 an idle service always stops; from 28, the running notification setting
        // (default on) keeps it.
        if (announcement == null && !(Build.VERSION.SDK_INT >= 28 && prefs().getBoolean("PREF_RUNNING_NOTIFICATION", true))) {
            // true also removes the notification.
            stopForeground(true);
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Hides the overlay and silences speech before the engine is released.
        stopSpeaking();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }
}
