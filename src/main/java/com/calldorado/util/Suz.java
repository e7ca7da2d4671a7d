package com.calldorado.util;

import android.content.Context;

import com.calldorado.android.CountryInfo;

/**
 * Splits a phone number into its national part and its country code, the device's country being
 * the home country.
 */
public final class Suz {

    private Suz() {
    }

    /** {national number, country code without "+"}; the code is "" when it is not known. */
    public static String[] c(Context context, String number) {
        String trimmed = PhoneUtil.normalizeNumber(number);
        String code = DeviceUtils.getCountryPrefix(CountryInfo.getInstance().getCountry()).replace("+", "");
        if (trimmed.startsWith("+")) {
            if (!code.isEmpty() && trimmed.startsWith("+" + code)) {
                return new String[]{trimmed.substring(code.length() + 1), code};
            }
            return new String[]{trimmed.substring(1), ""};
        }
        return new String[]{trimmed.startsWith("0") ? trimmed.substring(1) : trimmed, code};
    }
}
