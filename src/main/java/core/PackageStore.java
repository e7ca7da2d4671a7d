package core;

import android.content.Context;

import com.calldorado.data.PackageRecord;

/**
 * Keeps the server's package record (the SDK apps on this device and their clids) across starts.
 */
public final class PackageStore {
    public static final String PREFS = "package_store";

    public static void save(Context context, PackageRecord record) {
        // apply writes in the background; each save replaces the previous record under the same
        // key.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("packageRecord", PackageRecord.toJson(record).toString()).apply();
    }
}
