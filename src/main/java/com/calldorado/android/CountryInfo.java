package com.calldorado.android;

import java.util.Locale;

/**
 * The device's country, as an ISO code in lower case ("" when unknown).
 */
public class CountryInfo {

    private static final CountryInfo INSTANCE = new CountryInfo();

    public static CountryInfo getInstance() {
        return INSTANCE;
    }

    public String getCountry() {
        // Lower-casing with Locale.ROOT keeps the code stable under any default locale; a locale
        // with no country gives "".
        return Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
    }
}
