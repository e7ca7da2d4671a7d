/*
 * Scans the whole call log, newest first, and keeps the rows whose number PhoneNumberUtils.compare
 * treats as the same as the given one. Numbers written differently can still match. Each match
 * becomes a RecentCall carrying the name and photo URI the caller passes in, with the row's id,
 * type and duration.
 */
package app.contacts.query

import android.content.Context
import android.provider.CallLog
import android.telephony.PhoneNumberUtils
import app.contacts.model.RecentCall
import util.extensions.getIntValue
import util.extensions.getStringValue
import util.extensions.queryCursor

/**
 * The call-log rows of one number, newest first, as the RecentCall list that the call details
 * screen shows (start time and duration in seconds).
 */
class RecentCallLoader(private val context: Context) {
    fun load(number: String, name: String, photoUri: String): ArrayList<RecentCall> {
        val calls = ArrayList<RecentCall>()
        val projection = arrayOf(CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE)
        // The provider does the sorting; appending each match keeps the newest-first order.
        context.queryCursor(CallLog.Calls.CONTENT_URI, projection, sortOrder = "${CallLog.Calls.DATE} DESC") { cursor ->
            val rowNumber = cursor.getStringValue(CallLog.Calls.NUMBER) ?: return@queryCursor
            if (PhoneNumberUtils.compare(number, rowNumber)) {
                // DATE is in milliseconds and is divided down to whole seconds, so 5000 ms is
                // stored as 5.
                calls.add(RecentCall(cursor.getIntValue(CallLog.Calls._ID), number, name, photoUri,
                    (cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE)) / 1000).toInt(),
                    cursor.getIntValue(CallLog.Calls.DURATION), cursor.getIntValue(CallLog.Calls.TYPE), ArrayList(), 0, 1, false))
            }
        }
        return calls
    }
}
