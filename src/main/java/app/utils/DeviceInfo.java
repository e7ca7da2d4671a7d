package app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device and app attributes that the engine registers with its server and builds topics from.
 */
public class DeviceInfo {

    /** The app's version code as text, "0" when it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            // versionCode is the integer build code, not the version name.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName(Context context) {
        // Spaces inside manufacturer or model are kept as they are.
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }

    /** Today as dd-MMM-yyyy, the form of the date topics. */
    public static String getDateString() {
        // Locale.ENGLISH keeps the month abbreviation the same whatever the device language, so
        // topics built from it match.
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
    }
}
