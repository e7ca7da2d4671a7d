/*
 * Keeps two values, a ServiceProvider saved as JSON and a legacy spid string, both in memory and
 * in the private SharedPreferences file named by PREFS_NAME. Each setter writes through to
 * storage, and each getter loads from storage on first use. Access to the ServiceProvider field
 * goes through a shared lock object, while the spid is read and written without it.
 * getMergedSettings separately chooses the Setting to use: a blend of server and client values
 * when the client's settings version equals the server's, otherwise the client settings alone.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.SdkLog;
import com.calldorado.data.Setting;
import com.calldorado.data.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenPrioStore {
    public static final String TAG = "WO_";
    public final String PREFS_NAME = "calldorado.screenPrio";
    public Context context;
    public String legacySpid;
    /**
     * Held by both setScreenPrio and the lazy load in getScreenPrio, so a write and a first read
     * of screenPrio cannot interleave.
     */
    public Object lock = new Object();
    public ServiceProvider screenPrio = null;

    public ScreenPrioStore(Context context) {
        this.context = context;
    }

    public final void setScreenPrio(ServiceProvider screenPrio) {
        synchronized (this.lock) {
            this.screenPrio = screenPrio;
            SharedPreferences.Editor edit = this.context.getSharedPreferences(this.PREFS_NAME, Context.MODE_PRIVATE).edit();
            if (this.screenPrio != null) {
                edit.putString("screenPrio",
                        String.valueOf(ServiceProvider.toJson(screenPrio)));
            } else {
                // Null is stored as an empty string, which getScreenPrio treats as absent, so a
                // later load leaves the field null.
                edit.putString("screenPrio", "");
            }
            // commit writes synchronously, so the value is on disk before the lock is released.
            edit.commit();
        }
    }

    public final void setLegacySpid(String legacySpid) {
        this.legacySpid = legacySpid;
        // Unlike setScreenPrio, this runs without the lock.
        SharedPreferences.Editor edit = this.context.getSharedPreferences(this.PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putString("legacySpid", legacySpid);
        edit.commit();
    }

    public final Setting getMergedSettings() {
        Setting clientSetting = CalldoradoApplication.getInstance(this.context).getClientConfig().getSettings();
        Setting setting;
        if (CalldoradoApplication.getInstance(this.context).getClientConfig().getSettingsVersion() == CalldoradoApplication.getInstance(this.context).getClientConfig().getServerSettingsVersion()) {
            Setting serverSetting = CalldoradoApplication.getInstance(this.context).getClientConfig().getServerSetting();
            // The first nine arguments come from the server setting (the eighth via
            // isCompletedCallInContacts rather than a field), and the last three from the client
            // setting.
            setting = new Setting(
                    serverSetting.a_5,
                    serverSetting.b,
                    serverSetting.c,
                    serverSetting.d,
                    serverSetting.e_4,
                    serverSetting.f,
                    serverSetting.g,
                    serverSetting.isCompletedCallInContacts(),
                    serverSetting.i,
                    clientSetting.j,
                    clientSetting.k,
                    clientSetting.l);
            StringBuilder sb = new StringBuilder();
            sb.append("clientSetting = ");
            sb.append(clientSetting.toString());
            SdkLog.info(TAG, sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append("serverSetting = ");
            sb2.append(serverSetting.toString());
            SdkLog.info(TAG, sb2.toString());
            StringBuilder sb3 = new StringBuilder();
            sb3.append("actualSetting = ");
            sb3.append(setting.toString());
            SdkLog.info(TAG, sb3.toString());
        } else {
            // Differing versions are read as local changes not yet synced, so server values are
            // ignored entirely.
            SdkLog.info(TAG, "Settings were changed while offline -Using client settings");
            setting = clientSetting;
        }
        return setting;
    }

    public final String getLegacySpid() {
        if (this.legacySpid == null) {
            // Defaults to "0" when never set. After the first read the value is cached, so later
            // preference changes made outside setLegacySpid are not seen.
            this.legacySpid = this.context.getSharedPreferences(this.PREFS_NAME, Context.MODE_PRIVATE)
                    .getString("legacySpid", "0");
        }
        return this.legacySpid;
    }

    public final ServiceProvider getScreenPrio() {
        synchronized (this.lock) {
            // Storage is read only while nothing is cached. With an empty stored string the field
            // stays null, so every call reads the preferences again.
            if (this.screenPrio == null) {
                try {
                    String string = this.context.getSharedPreferences(this.PREFS_NAME, Context.MODE_PRIVATE)
                            .getString("screenPrio", "");
                    if (string != null && !string.isEmpty()) {
                        this.screenPrio = ServiceProvider
                                .fromJson(new JSONObject(string));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON leaves the field null, so the next call tries to parse again.
                    this.screenPrio = null;
                }
            }
        }
        return this.screenPrio;
    }
}
