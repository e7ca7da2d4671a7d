/*
 * Holds twelve caller-id switches. The constructor copies each one into its alias fields; the
 * aliases are plain copies, so assigning one field later does not change the others. Only the
 * twelve primary fields are serialized: they go to a JSON array by position in constructor order.
 * fromJsonArray passes them back through the constructor, which fills the aliases again.
 */
package com.calldorado.data;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;

/**
 * The caller-id screen settings: twelve switches. The same switches are read under their
 * readable, alternate and short names; all names are filled from the constructor.
 */
public class Setting implements Serializable {

    public boolean wic, wicInContacts, redial, redialInContacts, missedCall, missedCallInContacts,
            completedCall, completedCallInContacts, unknownCaller, locationEnabled, tutorialsEnabled,
            notificationsEnabled;
    public boolean wicEnabled, noAnswer, noAnswerInContacts, showUnknownCaller;
    /**
     * completedCallInContacts has no short alias; every other switch has one.
     */
    public boolean a_5, b, c, d, e_4, f, g, i, j, k, l;

    public Setting(boolean wic, boolean wicInContacts, boolean redial, boolean redialInContacts,
                   boolean missedCall, boolean missedCallInContacts, boolean completedCall,
                   boolean completedCallInContacts, boolean unknownCaller, boolean locationEnabled,
                   boolean tutorialsEnabled, boolean notificationsEnabled) {
        // Chained assignment gives wic, wicEnabled and a_5 the same value.
        this.wic = wicEnabled = a_5 = wic;
        this.wicInContacts = b = wicInContacts;
        this.redial = noAnswer = c = redial;
        this.redialInContacts = noAnswerInContacts = d = redialInContacts;
        this.missedCall = e_4 = missedCall;
        this.missedCallInContacts = f = missedCallInContacts;
        this.completedCall = g = completedCall;
        this.completedCallInContacts = completedCallInContacts;
        this.unknownCaller = showUnknownCaller = i = unknownCaller;
        this.locationEnabled = j = locationEnabled;
        this.tutorialsEnabled = k = tutorialsEnabled;
        this.notificationsEnabled = l = notificationsEnabled;
    }

    public boolean isCompletedCallInContacts() {
        return completedCallInContacts;
    }

    /** True when no caller-id screen is on at all. */
    public boolean isDisabled() {
        // Only the five main switches count. For example, a Setting with only wicInContacts and
        // locationEnabled on is still disabled.
        return !wic && !redial && !missedCall && !completedCall && !unknownCaller;
    }

    /**
     * The order must match both the constructor parameters and fromJsonArray's indexes, since the
     * array is read by position.
     */
    private boolean[] values() {
        return new boolean[]{wic, wicInContacts, redial, redialInContacts, missedCall, missedCallInContacts,
                completedCall, completedCallInContacts, unknownCaller, locationEnabled, tutorialsEnabled,
                notificationsEnabled};
    }

    public static JSONArray toJsonArray(Setting setting) {
        JSONArray array = new JSONArray();
        for (boolean value : setting.values()) {
            array.put(value);
        }
        return array;
    }

    public static Setting fromJsonArray(JSONArray array) {
        // Missing or unreadable positions become false, and entries past index 11 are ignored.
        boolean[] v = new boolean[12];
        for (int n = 0; n < 12; n++) {
            v[n] = array.optBoolean(n);
        }
        return new Setting(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11]);
    }

    @Override
    public String toString() {
        // Prints the primary switches as an array, for example "Setting[true,false,...]".
        return "Setting" + toJsonArray(this);
    }
}
