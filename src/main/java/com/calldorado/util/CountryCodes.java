package com.calldorado.util;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.HashMap;

/**
 * Calling code of each country, keyed by the upper-case ISO code (for example "DK" to 45).
 */
public class CountryCodes {
    /**
     * A code not supported by libphonenumber is absent and gives null, which throws if unboxed to
     * int.
     */
    public HashMap<String, Integer> codes = new HashMap<>();

    public CountryCodes() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (String region : util.getSupportedRegions()) {
            codes.put(region, util.getCountryCodeForRegion(region));
        }
    }
}
