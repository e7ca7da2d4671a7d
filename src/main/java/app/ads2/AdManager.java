/*
 * Keeps one shared AdManager, created on the first getInstance call with double-checked locking;
 * creating it only prints an init message built from the trimmed key.
 */
package app.ads2;

import android.app.Activity;

import common.utils.strings.format.DebugLog;

public class AdManager {

    public static AdManager instance;

    public AdManager(String key) {
        String format = DebugLog.format("Init for ", key.trim());
        System.out.println(format);
    }

    /**
     * Only the first call's key is used, and a null key at that point throws on trim.
     */
    public static AdManager getInstance(Activity activity, String key){
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(key);
                }
            }
        }

        return instance;
    }





}
