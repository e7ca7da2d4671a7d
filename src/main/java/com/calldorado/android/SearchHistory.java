/*
 * Adds the current call's number to a string set in the "search_history" preferences; when the
 * call has no number, nothing is stored.
 */
package com.calldorado.android;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The numbers that got a search result, kept across starts.
 */
public final class SearchHistory {
    public static final String PREFS = "search_history";

    public void save(Context context) {
        String number = CalldoradoApplication.getInstance(context).getCallData().getNumber();
        if (number == null) {
            return;
        }
        // The stored set is copied before adding because a set returned by getStringSet must not
        // be modified; adding a duplicate leaves it unchanged.
        Set<String> numbers = new HashSet<>(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet("numbers", new HashSet<String>()));
        numbers.add(number);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet("numbers", numbers).apply();
    }
}
