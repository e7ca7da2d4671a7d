/*
 * Decides whether the contact behind one phone number is a favourite by reading that number's
 * call-log rows from the last seven days and counting calls per cached name. checkFavouriteCalls
 * does the whole pass: it refills outgoingCalls and incomingCalls, looks for a name with at least
 * five outgoing and five incoming calls, and stores the pick for getFavouriteCall. Between checks
 * its state lives in ClientConfig: favouriteTimestamp sets a cooldown after a pick, and
 * favouriteShownCount with favouriteTimeout pauses picking after repeated picks.
 */
package com.calldorado.android.ui.CardViews;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class CallLogTracker {
    /**
     * Rows of type 2, 3 or 5 from the latest check, newest first; missed and rejected calls count
     * as outgoing here.
     */
    public ArrayList<CallLogEntry> outgoingCalls = new ArrayList();
    public ArrayList<CallLogEntry> incomingCalls = new ArrayList<>();
    /**
     * Matched exactly against the call log's number column, and copied into every entry built.
     */
    public String phoneNumber = "";
    public Context context;
    /**
     * Set only when a check returns true; a false result leaves the earlier pick in place.
     */
    public CallLogEntry favouriteCall;
    public ClientConfig config;
    public int shownCount;


    public CallLogTracker(Context context, String str, boolean z) {
        this.context = context;
        this.phoneNumber = str;
        this.config = CalldoradoApplication.getInstance(context).getClientConfig();
    }

    public final CallLogEntry getFavouriteCall() {
        return this.favouriteCall;
    }

    /**
     * Returns true only when a favourite was picked in this call. During the cooldown no rows are
     * read; in the timeout branch the lists are refilled but nothing is counted.
     */
    public final boolean checkFavouriteCalls() {
        if (this.config == null) {
            throw null;
        }
        // Skip the check while the last favourite is younger than 300 minutes
        long favouriteTimestamp = this.config.favouriteTimestamp;
        // A stamp of 0 means no favourite has been picked yet, so the cooldown is skipped.
        if (favouriteTimestamp > 0 && isWithinMinutes(Calendar.getInstance().getTimeInMillis(), favouriteTimestamp, 300)) {
            return false;
        }

        if (this.outgoingCalls != null) {
            this.outgoingCalls.clear();
        }
        if (this.incomingCalls != null) {
            this.incomingCalls.clear();
        }

        String[] projection = {"_id", "name", "date", "type"};
        Calendar instance = Calendar.getInstance();
        String now = String.valueOf(instance.getTimeInMillis());
        // Stepping DAY_OF_YEAR back crosses month and year boundaries, giving a window that ends
        // now and starts seven days earlier.
        instance.add(Calendar.DAY_OF_YEAR, -7);
        String weekAgo = String.valueOf(instance.getTimeInMillis());
        Logger.info("qZ", "fromDate = " + now + "toDate = " + weekAgo);
        // BETWEEN is inclusive and the bounds are millisecond strings; rows come newest first.
        // Reading the call log needs the READ_CALL_LOG permission, without which the provider
        // throws a SecurityException.
        Cursor cursor = this.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection,
                "date BETWEEN ? AND ? AND number = ?", new String[]{weekAgo, now, this.phoneNumber}, "date DESC");
        if (cursor != null) {
            Logger.info("qZ", "Cursor not null");
            int dateIndex = cursor.getColumnIndex("date");
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            if (cursor.moveToFirst()) {
                do {
                    // Map the call log type: 1 incoming, 2 outgoing, 3 missed or rejected
                    int type = cursor.getInt(typeIndex);
                    int callState;
                    if (type == 1) {
                        callState = 1;
                    } else if (type == 2) {
                        callState = 2;
                    } else if (type == 3 || type == 5) {
                        callState = 3;
                    } else {
                        callState = 0;
                    }
                    // A missing cached name becomes empty, and empty names are skipped by the
                    // counting below.
                    String name = cursor.getString(nameIndex);
                    if (name == null) {
                        name = "";
                    }
                    // Only name, number and time are set; date and duration stay null and
                    // callState stays 0.
                    CallLogEntry entry = new CallLogEntry();
                    entry.name = name;
                    entry.number = this.phoneNumber;
                    entry.time = cursor.getLong(dateIndex);
                    Logger.debug("qZ", "cardCallLogHolder=" + entry.toString());
                    if (callState == 2 || callState == 3) {
                        this.outgoingCalls.add(entry);
                    } else if (callState == 1) {
                        this.incomingCalls.add(entry);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        Logger.info("qZ", "outgoingCalls size = " + this.outgoingCalls.size());
        Logger.info("qZ", "incomingCalls size = " + this.incomingCalls.size());

        this.shownCount = this.config.favouriteShownCount;

        Logger.info("qZ", "shownCount = " + this.shownCount);

        // Two or more shown favourites start a timeout, which the branch below begins working off
        // in this same call.
        if (this.shownCount >= 2) {
            this.config.setFavouriteTimeout(true);
        }
        if (this.config == null) {
            throw null;
        } else if (this.config.favouriteTimeout) {
            Logger.info("qZ", "Timeout ");
            this.shownCount--;
            Logger.info("qZ", "shownCount in timeout = " + this.shownCount);
            if (this.shownCount == 0) {
                this.config.setFavouriteTimeout(false);
            }
            this.config.setFavouriteShownCount(this.shownCount);
            return false;
        } else {

            boolean sentResult = false;
            HashMap outgoingMap = new HashMap();
            HashMap incomingMap = new HashMap();
            ArrayList whiteList = new ArrayList();
            ArrayList blackList = new ArrayList();

            // Counting needs at least five rows in each list; otherwise nothing is picked and the
            // count is reset below.
            if (this.incomingCalls.size() >= 5 && this.outgoingCalls.size() >= 5) {
                Iterator<CallLogEntry> it = this.outgoingCalls.iterator();
                while (it.hasNext()) {
                    CallLogEntry next = it.next();
                    // An outgoing call from the last 60 minutes bans its name for this check: the
                    // name's count and white-list place are dropped and its remaining rows are
                    // skipped.
                    if (next.time > 0 && isWithinMinutes(Calendar.getInstance().getTimeInMillis(), next.time, 60)) {
                        Logger.info("qZ", " Banned = " + next.getName());
                        if (!blackList.contains(next.getName())) {
                            if (whiteList.contains(next.getName())) {
                                whiteList.remove(next.getName());
                            }
                            if (outgoingMap.containsKey(next.getName())) {
                                outgoingMap.remove(next.getName());
                            }
                            blackList.add(next.getName());
                        }
                    } else if (!(next.getName() == null || next.getName().isEmpty())) {
                        if (blackList.contains(next.getName())) {
                            continue;
                        } else if (outgoingMap.containsKey(next.getName())) {
                            int newCount = ((Integer) outgoingMap.get(next.getName())).intValue() + 1;
                            outgoingMap.put(next.getName(), Integer.valueOf(newCount));
                            // Only the fifth outgoing call adds the name, so a name is
                            // white-listed once however many more calls follow.
                            if (newCount == 5) {
                                whiteList.add(next.getName());
                            }
                        } else {
                            outgoingMap.put(next.getName(), Integer.valueOf(1));
                        }
                    }
                }
                if (whiteList.size() > 0) {
                    for (CallLogEntry next2 : this.incomingCalls) {
                        if (!(next2.getName() == null || next2.getName().isEmpty())) {
                            if (whiteList.contains(next2.getName())) {
                                if (incomingMap.containsKey(next2.getName())) {
                                    int newCount2 = ((Integer) incomingMap.get(next2.getName())).intValue() + 1;
                                    incomingMap.put(next2.getName(), Integer.valueOf(newCount2));
                                    // The fifth incoming call of a white-listed name becomes the
                                    // favourite, so the stored entry is that name's fifth-newest
                                    // incoming call; sentResult blocks any later pick.
                                    if (!sentResult && newCount2 == 5) {
                                        this.favouriteCall = next2;
                                        ClientConfig clientConfig = this.config;
                                        long timeInMillis = Calendar.getInstance().getTimeInMillis();
                                        if (clientConfig == null) {
                                            throw null;
                                        } else {
                                            // Saving the pick time in memory and as a preference
                                            // starts the 300-minute cooldown checked at the top.
                                            clientConfig.favouriteTimestamp = timeInMillis;
                                            clientConfig.savePreference("favouriteTimestamp", Long.valueOf(timeInMillis));
                                        }
                                        sentResult = true;
                                        // The shown count is raised here; the reset to zero
                                        // below runs only when no favourite was picked.
                                        this.config.setFavouriteShownCount(++this.shownCount);
                                    }
                                } else {
                                    incomingMap.put(next2.getName(), Integer.valueOf(1));
                                }
                            }
                        }
                    }
                }
            }
            // A check that picks nothing, including one with too few rows, zeroes the shown count.
            if (!sentResult) {
                this.config.setFavouriteShownCount(0);
            }
            return sentResult;
        }
    }

    /**
     * Returns whether j is at most i whole minutes after j2. Integer division drops the remainder:
     * a gap of 18,059,999 ms gives 300 and passes a limit of 300, while 18,060,000 ms gives 301
     * and fails; a j2 later than j gives a negative gap that passes any non-negative i.
     */
    public static boolean isWithinMinutes(long j, long j2, int i) {
        Calendar instance = Calendar.getInstance();
        instance.getTimeInMillis();
        return (j - j2) / 60000 <= i;
    }
}
