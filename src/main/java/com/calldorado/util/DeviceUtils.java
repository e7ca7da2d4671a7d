/*
 * Gathers static helpers the SDK calls from many places: consent checks against the accepted
 * conditions in the client config, install-referrer and timestamp bookkeeping in shared
 * preferences, permission and overlay checks, view backgrounds and bitmaps, network state, and
 * country and phone-number lookups. The country helpers share one map from ISO code to calling
 * code, built once when the class loads, and getCountries turns it into sorted Country objects for
 * the prefix searches. The consent, clid and referrer helpers read and write the ClientConfig held
 * by CalldoradoApplication.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.Search;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Device, consent and event helpers of the SDK.
 */
public final class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    /** ISO country code to calling code. */
    public static HashMap<String, Integer> countryCodes = new CountryCodes().codes;

    /** Where reportEvent sends an event besides the log. */
    public enum Target {
        /**
         * reportEvent only puts the target into the log line; both values end in the same log
         * call.
         */
        crashlytics, firebase
    }

    public interface ClidCallback {
        void onClidReceived(String clid);
    }

    private DeviceUtils() {
    }

    /** True when every condition in required (comma separated) is in accepted. */
    public static boolean areConditionsAccepted(String accepted, String required) {
        // An empty requirement passes even with nothing accepted. The comma split is exact and
        // trims no spaces, so "EULA, PRIVACY_POLICY" holds " PRIVACY_POLICY", which does not
        // match. Example: accepted "EULA,PRIVACY_POLICY,X" with required "EULA,PRIVACY_POLICY"
        // gives true; accepted "EULA" fails at PRIVACY_POLICY.
        if (required == null || required.isEmpty()) {
            return true;
        }
        // A null accepted string becomes an empty list, so any non-empty requirement fails.
        List<String> acceptedList = Arrays.asList(accepted == null ? new String[0] : accepted.split(","));
        for (String condition : required.split(",")) {
            if (!acceptedList.contains(condition)) {
                return false;
            }
        }
        return true;
    }

    /** The user accepted the SDK's EULA and privacy policy. */
    public static boolean isCalldoradoAccepted(Context context) {
        // Both names must be present in the accepted list; their order does not matter.
        return areConditionsAccepted(CalldoradoApplication.getInstance(context).getClientConfig().getAcceptedConditions(),
                "EULA,PRIVACY_POLICY");
    }

    public static boolean isOptedIn(Context context) {
        return isCalldoradoAccepted(context);
    }

    /** The SDK does no work for action until its conditions are accepted. */
    public static boolean shouldSkip(Context context, String action) {
        // Logs only when skipping, so a normal pass leaves no trace.
        boolean skip = !isCalldoradoAccepted(context);
        if (skip) {
            Logger.info(TAG, "conditions not accepted, skipping " + action);
        }
        return skip;
    }

    /** The acceptance of a partner: the user's unless the partner has its own (non-zero). */
    public static int resolveAcceptance(int userAcceptance, int partnerAcceptance) {
        // Zero means the partner has no value of its own: (1, 0) gives 1 and (1, 2) gives 2, so a
        // partner cannot force 0 over a non-zero user value.
        return partnerAcceptance != 0 ? partnerAcceptance : userAcceptance;
    }

    /** True when this device falls in the sampled share: samplingValue (0-99) below rate (percent). */
    public static boolean isSampled(int samplingValue, int rate) {
        // The comparison is strict: with rate 50, values 0-49 are sampled and 50-99 are not; rate
        // 0 samples none and rate 100 samples all.
        return samplingValue < rate;
    }

    public static void reportEvent(Context context, String event, Target target, String detail) {
        Logger.info(TAG, "event " + event + " (" + target + "): " + detail);
    }

    public static void logEvent(Context context, String event, Target target, String detail) {
        reportEvent(context, event, target, detail);
    }

    public static void logDebugMessage(Context context, String message) {
        Logger.debug(TAG, message);
    }

    /** Hands the SDK's client id to callback, making one on first use. */
    public static void requestClid(Context context, ClidCallback callback) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        // A clid is made only when the config has none, so later calls hand back the same one as
        // long as the config keeps it. The callback runs on the calling thread before this method
        // returns.
        if (config.getClid() == null) {
            config.setClid(java.util.UUID.randomUUID().toString());
        }
        callback.onClidReceived(config.getClid());
    }

    public static boolean shouldHideWicOnAnswer(Context context) {
        // Reads the default shared preferences; the result is false until something stores true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hideWicOnAnswer", false);
    }

    private static SharedPreferences investigationPrefs(Context context) {
        // Timestamps are kept in their own private preferences file, apart from the default
        // preferences.
        return context.getSharedPreferences("investigation_prefs", Context.MODE_PRIVATE);
    }

    public static void saveTimestamp(Context context, String key) {
        investigationPrefs(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public static void saveInvestigationTimestamp(Context context, String key) {
        saveTimestamp(context, key);
    }

    public static void logInvestigationKey(Context context, String key) {
        Logger.debug(TAG, key + " = " + getTimestamp(context, key));
    }

    public static long getTimestamp(Context context, String key) {
        // A key that was never saved reads as 0.
        return investigationPrefs(context).getLong(key, 0);
    }

    /** Milliseconds from the timestamp startKey to the timestamp endKey. */
    public static long getTimeDifference(Context context, String startKey, String endKey) {
        // Example: start saved at 1000 and end at 4500 give 3500. If start was never saved, the
        // result is end's whole epoch time; if end was never saved, the result is negative.
        return getTimestamp(context, endKey) - getTimestamp(context, startKey);
    }

    public static boolean isOrganicInstall(Context context) {
        String referrer = CalldoradoApplication.getInstance(context).getClientConfig().getInstallReferrer();
        // No referrer at all counts as organic, and so does any referrer containing "organic"
        // anywhere.
        return referrer == null || referrer.isEmpty() || referrer.contains("organic");
    }

    public static boolean isReferrerReported(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("referrerReported", false);
    }

    public static void reportReferrer(Context context, String referrer) {
        Logger.info(TAG, "install referrer " + referrer);
        // The flag is set after logging and never cleared here, so isReferrerReported stays true
        // from then on.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("referrerReported", true).apply();
    }

    /** Toasts need a looper on the calling thread. */
    public static void prepareForToast() {
        // Looper.prepare throws if the thread already has a looper, hence the check; the looper
        // prepared here is not started here.
        if (android.os.Looper.myLooper() == null) {
            android.os.Looper.prepare();
        }
    }

    public static void onJobFinished(Context context) {
        Logger.info(TAG, "job finished in " + context.getClass().getSimpleName());
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isClassPresent(String className) {
        try {
            // When the class is found, Class.forName also runs its static initializer.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtil.hasPermission(context, permission);
    }

    public static boolean canDrawOverlays(Context context) {
        return PermissionUtil.canDrawOverlay(context);
    }

    public static boolean isOverlayWicAllowed(Context context) {
        return PermissionUtil.canDrawOverlay(context);
    }

    /** Without the overlay permission the caller-id window is shown as an activity. */
    public static boolean isActivityWicEnabled(Context context) {
        return !PermissionUtil.canDrawOverlay(context);
    }

    public static boolean isBlockingUnavailable(Context context) {
        // Only READ_CALL_LOG decides this; no other permission is checked.
        return !hasPermission(context, android.Manifest.permission.READ_CALL_LOG);
    }

    public static int getOverlayType() {
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY, so TYPE_PHONE is used
        // only on older versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    public static int getOverlayWindowType() {
        return getOverlayType();
    }

    public static int dpToPx(int dp, Context context) {
        // The float result is cut toward zero: 4 dp at density 2.625 is 10.5 px and gives 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int convertDpToPixel(Context context, int dp) {
        return dpToPx(dp, context);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** Gives the view an id of its own, so RelativeLayout rules can point at it. */
    public static void assignViewId(View view) {
        // A view that already has an id keeps it, so rules that already point at it stay valid.
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
    }

    public static void prepareView(View view) {
        assignViewId(view);
    }

    /** A pressed-state shade behind a tappable view, round when asked. */
    public static void setClickFeedback(Context context, View view, boolean round) {
        GradientDrawable pressed = new GradientDrawable();
        // Translucent black over what lies behind. Only the pressed state has a drawable, so the
        // view is transparent otherwise, and any earlier background is replaced.
        pressed.setColor(0x33000000);
        if (round) {
            pressed.setShape(GradientDrawable.OVAL);
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        view.setBackground(states);
        view.setClickable(true);
    }

    public static void applyButtonStyle(Context context, View view, boolean round) {
        setClickFeedback(context, view, round);
    }

    /** A round background of the given colour and corner radius. */
    public static void setCircleBackground(View view, int color, int radius) {
        GradientDrawable circle = new GradientDrawable();
        circle.setColor(color);
        // The shape is a rounded rectangle, and it is a circle only on a square view whose radius
        // is at least half its side, for example 48 px with 24.
        circle.setCornerRadius(radius);
        view.setBackground(circle);
    }

    /** The host app's view that a custom view stands for. */
    public static View wrapCustomView(CalldoradoCustomView customView) {
        return customView.getRootView();
    }

    /** A grey shade behind a tappable view while it is pressed, round when asked. */
    public static void applyViewStyle(Context context, View view, boolean round) {
        view.setBackground(createClickableBackground(context, view, 0x33000000, round));
    }

    /** A background that shows pressedColor while the view is pressed, oval or with rounded corners. */
    public static Drawable createClickableBackground(Context context, View view, int pressedColor, boolean round) {
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(pressedColor);
        // The size is read when this runs: before layout both sides are 0, so they count as equal
        // and the oval is chosen. A round request on a non-square view gets 4 dp corners instead.
        if (round && view.getWidth() == view.getHeight()) {
            pressed.setShape(GradientDrawable.OVAL);
        } else if (round) {
            pressed.setCornerRadius(dpToPx(4, context));
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        return states;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getTargetSdk(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static int getTargetSdkVersion(Context context) {
        return getTargetSdk(context);
    }

    public static boolean hasConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static String getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "none" : info.getTypeName();
    }

    public static String getConnectionSpeed(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "none" : info.getSubtypeName();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static String getStoreLink(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        // decodeByteArray also returns null for bytes it cannot decode, and getLogoBitmap treats
        // that as no logo.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The host's logo given in the SDK attributes, else the app icon, sizeDp square. */
    public static Bitmap getLogoBitmap(Context context, int sizeDp) {
        XMLAttributes attributes = XMLAttributes.getInstance(context);
        Bitmap logo = attributes.useLogo ? bytesToBitmap(attributes.logo) : null;
        // The logo is scaled to a square, so a non-square logo is stretched.
        return logo == null ? getCornerBitmap(context, sizeDp)
                : Bitmap.createScaledBitmap(logo, dpToPx(sizeDp, context), dpToPx(sizeDp, context), true);
    }

    /** The app icon, sizeDp square. */
    public static Bitmap getCornerBitmap(Context context, int sizeDp) {
        int size = dpToPx(sizeDp, context);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // The icon is stretched to fill the square, whatever its own size.
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        // createBitmap rejects zero sizes, so a view not yet laid out gives a 1x1 bitmap instead
        // of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String normalizeNumber(Context context, String number) {
        return PhoneUtil.normalizeNumber(number);
    }

    /** The country's name in the device language, or null for no country. */
    public static String getCountryName(Context context, String countryIso) {
        String name = countryIso == null ? "" : new Locale("", countryIso).getDisplayCountry();
        // A null or empty code gives an empty name, and so null.
        return name.isEmpty() ? null : name;
    }

    public static String getCountryPrefix(String countryIso) {
        // The map keys are upper case, so "dk" becomes "DK" and gives "45". An unknown or null
        // code gives "", not null.
        Integer prefix = countryCodes.get(countryIso == null ? "" : countryIso.toUpperCase());
        return prefix == null ? "" : String.valueOf(prefix);
    }

    /** Every country with a calling code, sorted by name. */
    public static List<Country> getCountries() {
        List<Country> countries = new ArrayList<>();
        // A new list is built from the shared map and sorted by display name on every call.
        for (Map.Entry<String, Integer> entry : countryCodes.entrySet()) {
            countries.add(new Country(new Locale("", entry.getKey()).getDisplayCountry(),
                    String.valueOf(entry.getValue()), entry.getKey()));
        }
        Collections.sort(countries);
        return countries;
    }

    /** The device's country: from the network, else the SIM, else the locale; null if none has a calling code. */
    /** The country whose dialling code begins the number, else the device's country. */
    public static Country getScrapeCountry(Context context, Search search, String number) {
        // Countries are tried in name order and the first whose code starts the number wins, so
        // when several countries share a code, the number gets the one first by display name. A
        // number without "+", or with no match, falls back to the device's country, which may be
        // null.
        if (number != null && number.startsWith("+")) {
            for (Country country : getCountries()) {
                if (country.dialCode != null && number.startsWith("+" + country.dialCode)) {
                    return country;
                }
            }
        }
        return getCountryInfo(context);
    }

    public static Country getCountryInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device with no telephony service goes straight to the locale.
        String iso = tm == null ? null : tm.getNetworkCountryIso();
        // The codes TelephonyManager gives are lower case; getCountryPrefix and the lines below
        // upper-case them.
        if (TextUtils.isEmpty(iso) && tm != null) {
            iso = tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        String prefix = getCountryPrefix(iso);
        // An unknown code, or an empty locale country, gives an empty prefix and so null.
        return prefix.isEmpty() ? null : new Country(new Locale("", iso.toUpperCase()).getDisplayCountry(), prefix, iso.toUpperCase());
    }

    /** The country a number's calling code belongs to ("+45 ..." gives Denmark); for a local number, the device's. */
    public static String getCountryFromPrefix(Context context, String number) {
        // "0045..." and "+45..." both give digits starting "45"; a number with neither prefix is
        // treated as local.
        String digits = number.startsWith("+") ? number.substring(1) : number.startsWith("00") ? number.substring(2) : null;
        if (digits == null) {
            Country own = getCountryInfo(context);
            return own == null ? null : own.name;
        }
        Country best = null;
        for (Country country : getCountries()) {
            // The longest matching code wins, and on equal length the first by name stays, because
            // the comparison is strict. Example: "004512345678" gives digits "4512345678", and
            // "45" picks Denmark.
            if (digits.startsWith(country.dialCode) && (best == null || country.dialCode.length() > best.dialCode.length())) {
                best = country;
            }
        }
        return best == null ? null : best.name;
    }

    /** {subscriber number, calling code}; a number without an international prefix gets the device's. Null if it cannot be read. */
    public static String[] getSubscriberAndPrefix(Context context, String number) {
        Country country = getCountryInfo(context);
        try {
            // "ZZ" is libphonenumber's unknown region, so with it only a number in international
            // form parses. Example: on a Danish device "12345678" and "+4512345678" both give
            // {"12345678", "45"}. A parse failure gives null.
            Phonenumber.PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(number, country == null ? "ZZ" : country.isoCode);
            return new String[]{PhoneNumberUtil.getInstance().getNationalSignificantNumber(parsed), String.valueOf(parsed.getCountryCode())};
        } catch (NumberParseException e) {
            return null;
        }
    }

    public static String[] splitPhoneNumber(Context context, String number) {
        return getSubscriberAndPrefix(context, number);
    }
}
