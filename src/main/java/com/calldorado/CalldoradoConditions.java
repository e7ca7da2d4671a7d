package com.calldorado;

import android.app.Activity;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.permissions.services.InitService;
import com.calldorado.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The host app's acceptance of the SDK's conditions.
 */
public final class CalldoradoConditions {

    private CalldoradoConditions() {
    }

    /** Stores the accepted conditions; once EULA and privacy policy are accepted the SDK starts. */
    public static void accept(Activity activity, HashMap<Calldorado.Condition, Boolean> conditions) {
        ArrayList<String> accepted = new ArrayList<>();
        for (Map.Entry<Calldorado.Condition, Boolean> entry : conditions.entrySet()) {
            // Boolean.TRUE.equals treats false and null values alike as not accepted.
            if (Boolean.TRUE.equals(entry.getValue())) {
                accepted.add(entry.getKey().name());
            }
        }
        // Stored as comma-joined names, e.g. "EULA,PRIVACY_POLICY"; the order follows the HashMap,
        // and an empty or all-false map stores an empty string.
        CalldoradoApplication.getInstance(activity).getClientConfig().setAcceptedConditions(android.text.TextUtils.join(",", accepted));
        // Checked after the store, so the list just saved counts.
        if (DeviceUtils.isCalldoradoAccepted(activity)) {
            InitService.startWithAction(activity, "conditionsAccepted");
        }
    }
}
