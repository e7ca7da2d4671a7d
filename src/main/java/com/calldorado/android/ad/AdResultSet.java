/*
 * Holds one waterfall outcome: the loader that produced it, whether it filled, its priority, its
 * load time, its ad profile and the trigger it loaded for. It is Serializable, so it can travel as
 * an intent extra, and it compares by priority for ordering. toString tolerates null parts, while
 * describe builds multi-line debug text that needs them all.
 */
package com.calldorado.android.ad;

import android.content.Context;

import com.calldorado.android.ad.adaptor.AdLoader;
import com.calldorado.data.AdProfileModel;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class AdResultSet implements Serializable, Comparable {

    public AdLoader adLoader;

    public boolean fillResultSuccess;
    public int priority;
    /**
     * Epoch milliseconds; describe prints it as time of day.
     */
    public long timeStamp;
    public AdProfileModel profileModel;
    /**
     * The constructor does not set this, so it stays null until assigned, and describe then leaves
     * it out.
     */
    public String nofillCause;

    public AdResultSet.LoadedFrom loadedFrom;

    public AdResultSet(AdLoader adLoader, boolean fillResultSuccess, long timeStamp
            , int priority, AdProfileModel profileModel,AdResultSet.LoadedFrom loadedFrom) {
        this.adLoader = adLoader;
        this.profileModel = profileModel;
        this.fillResultSuccess = fillResultSuccess;
        this.timeStamp = timeStamp;
        this.priority = priority;
        this.loadedFrom = loadedFrom;
    }

    public final boolean hasView() {
        return adLoader != null && adLoader.getAdView() != null;
    }

    /**
     * Gives an empty string when no profile is attached, which keeps the log calls free of null.
     */
    public final String getAdKey() {
        return profileModel != null ? profileModel.adUnitId : "";
    }

    @Override
    public int compareTo(Object another) {
        AdResultSet other = (AdResultSet) another;
        // Ascending by priority: comparing 2 with 5 gives -3, so lower values sort first.
        return priority - other.priority;
    }

    public String toString() {
        return "AdResultSet{" +
                "adLoader=" + adLoader +
                ", fillResultSuccess=" + fillResultSuccess +
                ", hasView=" + hasView() +
                ", priority=" + priority +
                ", timeStamp=" + timeStamp +
                ", profileModel=" + profileModel +
                ", loadedFrom=" + loadedFrom +
                '}';
    }

    /**
     * Unlike toString, this reads adLoader, profileModel and loadedFrom directly, so all three
     * must be non-null. The timeout is shown in whole seconds: 30000 ms shows as 30sec. and 1500
     * ms as 1sec.
     */
    public final String describe(Context context) {
        Timestamp ts = new Timestamp(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:S");

        String nofillMsg = "";
        if (nofillCause != null) {
            nofillMsg = ",\n     nofill cause=" + nofillCause;
        }

        return "AdResultSet{" +
                "\n    hashCode=" + hashCode() +
                ",\n     provider=" + adLoader.providerName +
                ",\n     fillResultSuccess=" + fillResultSuccess +
                nofillMsg +
                ",\n     hasView=" + hasView() +
                ",\n     priority=" + priority +
                ",\n     click zone=" + profileModel.clickZone +
                ",\n     loaded from=" + loadedFrom.toString() +
                ",\n     ad key=" + profileModel.adUnitId +
                ",\n     timestamp=" + sdf.format(ts) +
                ",\n     ad timeout=" + (profileModel.getTimeout(context, loadedFrom) / 1000) + "sec." +
                "\n}";
    }

    /**
     * Serializable, so it passes along with the result in an intent. onStartJob produces only the
     * first seven values.
     */
    public enum LoadedFrom implements Serializable {
        INIT_SDK, REBOOT,UPGRADE , CALL, TIMER, SEARCH, RECOVERED, END_CALL, AFTERCALL_INTENT, DISMIS_SERVICE
    }
}
