/*
 * Builds the text for an after-call card about a single phone number, using that number's device
 * call-log entries from the last three days. The constructor rejects hidden numbers. Otherwise it
 * inflates a layout and runs a chain of steps: getCallLogList reads the provider, getCallLogToShow
 * picks at most one entry and updates its row in tbl_call_log through CallLogDbHelper, and
 * createCallLogSummary fills header and summary. recentCallLogs is filled by getCallLogList and
 * read by wasShownRecently, so the list must be built before any entry is chosen. Callers read
 * createLog, header and summary once construction returns.
 */
package com.calldorado.android.ui.CardViews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.StringResources;

import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Calendar;

/*
 *
 * This class fetches call logs based on all the filtering and anti-spaming logic.
 * At the end of it's conscructor we can get the actual strings from call logs if requirement of informaiton
 * from call logs is satisfied.
 * */

public class CardCallLog extends LinearLayout {
    public static final String TAG = CardCallLog.class.getSimpleName();
    public Context context;
    public String phoneNumber;
    public String header;
    public String summary;
    /**
     * Starts true and is set false when the number is hidden or no entry is chosen; header and
     * summary stay null in those cases.
     */
    public boolean createLog = true;
    public String contactName;
    /**
     * Holds only the incoming and outgoing entries from the latest getCallLogList call, newest
     * first.
     */
    public ArrayList<CallLogEntry> recentCallLogs = new ArrayList<>();

    public CardCallLog(Context context, String phone, String contactName) {
        super(context);

        this.context = context;
        phoneNumber = phone;
        this.contactName = contactName;

        // Null, empty, and the literal strings "-1", "(-1)", "-2" and "(-2)" all count as hidden.
        // Such numbers skip the provider query and database writes entirely, and no child view is
        // added.
        boolean checkHiddenPhone =
                phoneNumber == null || phoneNumber.length() == 0 || phoneNumber.compareTo("-1") == 0 || phoneNumber.compareTo("(-1)") == 0 || phoneNumber.compareTo("-2") == 0 || phoneNumber.compareTo("(-2)") == 0;

        if(!checkHiddenPhone){
            Logger.debug(TAG, "phone is not hidden, it's = "+ phone);
        } else {
            Logger.debug(TAG, "phone is hidden");
        }

        if (checkHiddenPhone) {
            Logger.error(TAG, "Private number, not creating calllogs");
            createLog = false;
            return;
        }

        View v6 = View.inflate(context, R.layout.cdo_call_log_view, null);

        createCallLogViews();

        addView(v6);

    }


    public boolean getCreateLog() {
        return createLog;
    }

    /**
     * Returns without building a summary when the query finds nothing or when getCallLogToShow
     * filters everything out. In the second case getCallLogToShow itself clears createLog.
     */
    private void createCallLogViews() {

        Logger.debug(TAG, "createCallLogViews()");

        ArrayList<CallLogEntry> cardList = getCallLogList();
        if (!cardList.isEmpty()) {

            Logger.debug(TAG, "createCallLogViews() 1");

            cardList = getCallLogToShow(cardList);

            if (!cardList.isEmpty()) {
                createCallLogSummary(cardList.get(0));
            }
        } else {

            Logger.debug(TAG, "noCallLogs");
            createLog = false;
        }
    }

    /**
     * Walks the entries newest first and returns at most one. The first incoming entry is kept
     * unless throttled, but any missed entry that qualifies replaces it and ends the loop. An
     * entry is throttled when its number has shown_count of 3 or more, or when wasShownRecently
     * finds a later incoming or outgoing call. A throttled entry still passes if isStampExpired
     * says so, and its stamp is then refreshed. Example: incoming at 10:00, then missed at 9:00.
     * The incoming call is kept, and the missed call is throttled by the later incoming call, so
     * it only replaces the incoming entry if the stamp has expired.
     */
    private ArrayList<CallLogEntry> getCallLogToShow(ArrayList<CallLogEntry> cardList) {
        Logger.debug(TAG, "getCallLogToShow()    cardList.size() = " + cardList.size());
        CallLogDbHelper dbHelper = CallLogDbHelper.getInstance(context);

        ArrayList<CallLogEntry> outputArray = new ArrayList<>();

        for (int i = 0; cardList.size() > i; i++) {

            if (cardList.get(i).callState == CallLog.Calls.INCOMING_TYPE && cardList.get(i).number != null && !cardList.get(i).number.isEmpty()) {
                // Only the newest qualifying incoming entry is kept; later incoming entries in the
                // list are older and are ignored.
                if (outputArray.size() == 0) {
                    Logger.debug(TAG, "incoming call");
                    if ((dbHelper.numberExists(cardList.get(i).number) && dbHelper.getShownCount(cardList.get(i).number) >= 3) || wasShownRecently(cardList.get(i).number, cardList.get(i).time)) {
                        Logger.debug(TAG, "Incoming call shown 3 times");
                        if (dbHelper.isStampExpired(cardList.get(i).number, Calendar.getInstance().getTimeInMillis())) {
                            Logger.debug(TAG, "Incoming call new time stamp");
                            dbHelper.markShown(cardList.get(i).number, Calendar.getInstance().getTimeInMillis());
                            Logger.debug(TAG, "adding1");
                            outputArray.add(cardList.get(i));
                        }
                    } else {
                        Logger.debug(TAG, "adding2");
                        outputArray.add(cardList.get(i));
                    }
                }
            }

            if (cardList.get(i).callState == CallLog.Calls.MISSED_TYPE && cardList.get(i).number != null && !cardList.get(i).number.isEmpty()) {
                Logger.debug(TAG, "Missed call");
                if ((dbHelper.numberExists(cardList.get(i).number) && dbHelper.getShownCount(cardList.get(i).number) >= 3) || wasShownRecently(cardList.get(i).number, cardList.get(i).time)) {
                    Logger.debug(TAG, "Missed call shown 3 times or been called back");
                    if (!dbHelper.isStampExpired(cardList.get(i).number, Calendar.getInstance().getTimeInMillis())) {
                        continue;
                    }else{
                        Logger.debug(TAG, "Missed call new time stamp");
                        dbHelper.markShown(cardList.get(i).number, Calendar.getInstance().getTimeInMillis());
                        Logger.debug(TAG, "clearing1");
                        // Clearing drops any incoming entry already picked, so a missed call takes
                        // priority over an incoming one.
                        outputArray.clear();
                        outputArray.add(cardList.get(i));
                        // the first missed call that qualifies ends the search
                        break;
                    }
                }else{
                    Logger.debug(TAG, "clearing2");
                    outputArray.clear();
                    outputArray.add(cardList.get(i));
                    break;
                }
            }
        }
        if (!outputArray.isEmpty()) {
            CallLogEntry element = outputArray.get(0);
            String number = element.number;

            // Existing rows get a name refresh and a counter update. Unknown numbers get a new row
            // with shown_count 1, which is the other branch.
            if (dbHelper.numberExists(number)) {

                SQLiteDatabase database = dbHelper.getReadableDatabase();
                String query = "SELECT call_log_name FROM tbl_call_log WHERE phonenumber = ?";
                Cursor cursor = database.rawQuery(query, new String[]{number});
                String phoneCheckedName = "";
                try{
                    if (cursor != null) {
                        int phoneNameColumnIndex = cursor.getColumnIndex("call_log_name");

                        if (cursor.moveToFirst()) {
                            phoneCheckedName = cursor.getString(phoneNameColumnIndex);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally{
                    if(cursor != null) cursor.close();
                }

                boolean empty = phoneCheckedName.isEmpty();
                // Stripping Unicode punctuation makes the stored placeholder comparable to the
                // hidden-number name, since the insert branch saves names with punctuation
                // removed.
                String hiddenNumber = StringResources.getInstance(context).hiddenNumberName.replaceAll("\\p{P}", "");
                boolean hiddenNumCheck = phoneCheckedName.equals(hiddenNumber);

                // The stored name is replaced only when it is blank or the hidden placeholder, and
                // only when contactName is a real name rather than the unknown or hidden label, so
                // a known name is never overwritten by a placeholder.
                if ((empty || hiddenNumCheck) && isValidNumber(element.number) && !TextUtils.isEmpty(contactName) && !contactName.equalsIgnoreCase(StringResources.getInstance(context).unknownName)
                        && !contactName.equalsIgnoreCase(StringResources.getInstance(context).hiddenNumberName)) {
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    ContentValues nameValues = new ContentValues();
                    Logger.debug("CallLogDbHelper", "Name = " + contactName);
                    nameValues.put("call_log_name", contactName);
                    writableDatabase.update("tbl_call_log", nameValues, "phonenumber = ?", new String[]{number});
                    element.name = contactName;
                }

                // If the call log had no cached name, the name saved earlier in the database is
                // used instead.
                if(element.name.isEmpty() && !phoneCheckedName.isEmpty()){
                    element.name = phoneCheckedName;
                }

                Logger.debug(TAG, "Number exists");

                boolean isInTimeRange = false;
                long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
                SQLiteDatabase database2 = dbHelper.getReadableDatabase();
                String query2 = "SELECT shown_on_aftercall FROM tbl_call_log WHERE phonenumber = ?";
                Cursor cursor2 = database2.rawQuery(query2, new String[]{number});
                try{
                    if (cursor2 != null) {
                        int dateColumnIndex = cursor2.getColumnIndex("shown_on_aftercall");
                        if (cursor2.moveToFirst()) {
                            // The column holds a millisecond value, so it is read with getLong.
                            long timestamp = cursor2.getLong(dateColumnIndex);
                            isInTimeRange = CallLogDbHelper.isInTimeRange(timestamp, currentTimeStamp);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally{
                    if(cursor2 != null) cursor2.close();
                }

                // The count and stamp change only when the last after-call display is outside the
                // window judged by CallLogDbHelper.isInTimeRange, so repeated builds within that
                // window count as one display.
                if(!isInTimeRange){
                    int timesShown = dbHelper.getShownCount(number);
                    Logger.debug(TAG, "timeShown = "+timesShown);
                    // Read-increment-write: shown_count 2 becomes 3, which makes the next entry
                    // for this number throttled in the selection loop above.
                    timesShown = timesShown+1;

                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    ContentValues countValues = new ContentValues();
                    Logger.debug("CallLogDbHelper", "Time shown = " + timesShown);
                    countValues.put("shown_count", timesShown);
                    writableDatabase.update("tbl_call_log", countValues, "phonenumber = ?", new String[]{number});

                    long shownTimeStamp = Calendar.getInstance().getTimeInMillis();
                    SQLiteDatabase writableDatabase2 = dbHelper.getWritableDatabase();
                    ContentValues shownValues = new ContentValues();
                    shownValues.put("shown_on_aftercall", shownTimeStamp);
                    writableDatabase2.update("tbl_call_log", shownValues, "phonenumber = ?", new String[]{number});
                }

            } else {
                Logger.debug(TAG, "Number doesn't exists");

                //If name field is empty from getCallLogList
                if (element.name.isEmpty()) {

                    //If it's valid number lets make sure the contactName is not unknown.
                    if (isValidNumber(element.number)) {

                        if (TextUtils.isEmpty(contactName) || contactName.equalsIgnoreCase(StringResources.getInstance(context).unknownName)
                                || contactName.equalsIgnoreCase(StringResources.getInstance(context).hiddenNumberName)) {
                            contactName = StringResources.getInstance(context).unknownName.replaceAll("\\p{P}", "");
                        }

                        element.name = contactName;
                    } else {
                        element.name = StringResources.getInstance(context).unknownName.replaceAll("\\p{P}", "");
                    }

                }
                long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
                long timesShownAftercall = Calendar.getInstance().getTimeInMillis();

                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("phonenumber", number);
                values.put("shown_count", 1);
                values.put("time_stamp", currentTimeStamp);
                // Both stamps are set to the current time, so a new row counts as just shown.
                values.put("shown_on_aftercall", timesShownAftercall);
                values.put("call_log_name", element.name);
                writableDatabase.insert("tbl_call_log", null, values);
            }
            // getCallLogToShow must not be reached with an empty input; createCallLogViews checks
            // for that first.
            Logger.debug(TAG, "number in list = " + outputArray.get(0).number);
        }else{
            Logger.debug(TAG, "CallLogList empty 2");
            createLog = false;
        }
        return outputArray;
    }

    private void createCallLogSummary(CallLogEntry entry) {

        if (entry != null) {
            Logger.debug(TAG, "createCallLogViews() 2");

            String name = entry.name;
            // Builds a char array so letters can be changed in place before the string is rebuilt.
            char arr[] = name.toCharArray();

            // capitalize the first letter of each word, lower-case the rest
            for (int i = 0; i < name.length(); i++) {
                // Short-circuiting keeps arr[i - 1] from being read at i == 0. A leading space
                // fails both tests and falls to the else branch. Only ASCII letters change: "jOHN
                // smith" becomes "John Smith".
                if ((i == 0 && arr[i] != ' ') || (arr[i] != ' ' && arr[i - 1] == ' ')) {
                    if (arr[i] >= 'a' && arr[i] <= 'z') {
                        arr[i] = (char) (arr[i] - 'a' + 'A');
                    }
                } else {
                    if (arr[i] >= 'A' && arr[i] <= 'Z')
                        arr[i] = (char) (arr[i] + 'a' - 'A');
                }

            }
            summary = new String(arr);

            // Rejected calls were mapped to the missed type when the list was built, so they also
            // get the missed header.
            if(entry.callState == CallLog.Calls.MISSED_TYPE) {
                header = StringResources.getInstance(context).missedCallHeader;
            } else {
                header = StringResources.getInstance(context).incomingCallHeader;
            }

            // The summary has up to three lines: name, number, and date and time in the device's
            // locale formats. With an empty name the number comes first.
            if (summary != null && !summary.isEmpty()) {
                summary = summary + "\n" + entry.number;
            } else {
                summary = entry.number;
            }

            // Updates the shared field so it matches the number of the entry that was shown.
            phoneNumber = entry.number;

            if (summary != null && !summary.isEmpty()) {
                summary = summary + "\n" + DateFormat.getDateFormat(context).format(entry.date) + " "
                        + DateFormat.getTimeFormat(context).format(entry.date);
            }
        }
    }

    private ArrayList<CallLogEntry> getCallLogList() {
        // Clearing first keeps wasShownRecently from seeing entries from an earlier query.
        if(recentCallLogs != null)
            recentCallLogs.clear();

        ArrayList<CallLogEntry> callLogList = new ArrayList<>();

        String[] strFields = { android.provider.CallLog.Calls.DATE, android.provider.CallLog.Calls.CACHED_NAME, android.provider.CallLog.Calls.TYPE, android.provider.CallLog.Calls.DURATION };

        long realTime = System.currentTimeMillis();
        // 3 × 24 × 60 × 60 × 1000 = 259200000 ms, so only calls from the last three days are read.
        long threeDays = 259200000L;
        String toDate = String.valueOf(realTime);
        String fromDate = String.valueOf(realTime - threeDays);

        Logger.debug(TAG, "fromDate = " + toDate + ", toDate = " + fromDate);

        // Exact string match on NUMBER, so differently formatted versions of the same number are
        // not found. Sorting by DATE DESC puts the newest entry at index 0, which both the
        // selection loop and wasShownRecently rely on.
        String selection = android.provider.CallLog.Calls.NUMBER + " = ? AND " + CallLog.Calls.DATE + " BETWEEN ? AND ? ";
        String[] selectionArgs = { phoneNumber, fromDate, toDate };

        Cursor callLogCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, strFields, selection, selectionArgs, CallLog.Calls.DATE + " DESC");

        if (callLogCursor != null) {
            Logger.debug(TAG, "Cursor count " + callLogCursor.getCount());

            int columnDate = callLogCursor.getColumnIndex(CallLog.Calls.DATE);
            int columnName = callLogCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int columnType = callLogCursor.getColumnIndex(CallLog.Calls.TYPE);
            int columnDuration = callLogCursor.getColumnIndex(CallLog.Calls.DURATION);

            if (callLogCursor.moveToFirst()) {
                do {
                    int type = 0;
                    // Provider types are collapsed to 1 (incoming), 2 (outgoing) and 3 (missed or
                    // rejected), matching the CallLog.Calls constants. Any other type stays 0 and
                    // is never selected.
                    switch (callLogCursor.getInt(columnType)) {
                        case CallLog.Calls.INCOMING_TYPE:
                            type = 1;
                            break;
                        case CallLog.Calls.OUTGOING_TYPE:
                            type = 2;
                            break;
                        case CallLog.Calls.MISSED_TYPE:
                        case 5:// CallLog.Calls.REJECTED_TYPE 5
                            type = 3;
                            break;
                    }

                    String name = callLogCursor.getString(columnName);
                    if (name == null) {
                        name = "";
                    }

                    // Every entry stores the number that was queried, not the provider's copy of
                    // it, so number comparisons in wasShownRecently compare equal strings.
                    CallLogEntry info = new CallLogEntry(name, type, phoneNumber, callLogCursor.getLong(columnDate), callLogCursor.getString(columnDuration));
                    if (type == 2 || type == 1) {
                        recentCallLogs.add(info);
                    }

                    callLogList.add(info);

                } while (callLogCursor.moveToNext());
            }
            callLogCursor.close();
        }
        Logger.debug(TAG, "CallLogList size = " + callLogList.size());

        return callLogList;
    }

    /**
     * Returns true when an incoming or outgoing call to the same number is strictly newer than
     * time. The entry passed in never matches itself, because its time is not less than its own.
     */
    public final boolean wasShownRecently(String number, long time) {

        boolean badTime = false;

        for (int i = 0; recentCallLogs.size() > i; i++) {
            if ((recentCallLogs.get(i).number.equals(number)) && time < recentCallLogs.get(i).time) {
                badTime = true;
                break;
            }
        }

        return badTime;
    }

    public String getHeaderString() {
        return header;
    }

    public String getsummaryString() {
        return summary;
    }

    /**
     * Returns false when normalization throws, including a NullPointerException from equals when
     * it returns null. Otherwise the result is whether the two normalized strings are equal.
     */
    public final boolean isValidNumber(String phoneNumber) {

        boolean isValid = false;
        try {

            String firstPhoneNumber = DeviceUtils.normalizeNumber(context, phoneNumber);
            String secondPhoneNumber = DeviceUtils.normalizeNumber(context, phoneNumber);

           isValid = firstPhoneNumber.equals(secondPhoneNumber);


        } catch (Exception e) {
            Logger.warning(TAG, e.getMessage());
        }

        return isValid;
    }
}
