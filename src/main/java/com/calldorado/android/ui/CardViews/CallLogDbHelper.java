/*
 * Stores one record per phone number in a single SQLite table and answers timing questions about
 * those records. getInstance hands out one shared helper. markShown updates an existing row's time
 * stamp and count, and numberExists and getShownCount read that row back. isStampExpired compares
 * the stored time stamp with a given time to see whether a full 24 hours have passed, while
 * isInTimeRange does a 30-minute check on two values without touching the database. No method here
 * inserts rows, so markShown only changes numbers that are already present.
 */
package com.calldorado.android.ui.CardViews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calldorado.android.Logger;

public final class CallLogDbHelper extends SQLiteOpenHelper {
	/**
	 * Shared helper, created lazily by getInstance and kept for the life of the process.
	 */
	public static CallLogDbHelper instance;

	public CallLogDbHelper(Context context) {
		super(context, "cdocalllogdb", null, 1);
	}

	/**
	 * Synchronized so two threads calling at once still create only one helper; once it exists,
	 * the context argument of later calls is ignored.
	 */
	public static synchronized CallLogDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new CallLogDbHelper(context);
		}
		return instance;
	}


	public final void onCreate(SQLiteDatabase db) {
		// phonenumber is the primary key, so the table holds at most one row per number.
		db.execSQL("CREATE TABLE tbl_call_log (phonenumber TEXT PRIMARY KEY, shown_count INTEGER, time_stamp INTEGER, shown_on_aftercall INTEGER, call_log_name TEXT)");
	}

	public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {}

	public final boolean markShown(String phonenumber, long date) {
		int result = 0;
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("time_stamp", date);
		cv.put("shown_count", Integer.valueOf(1));
		// Writes date as the time stamp and 1 into shown_count whatever it held before; true only
		// when a row for that number already existed, since update changes no rows otherwise.
		result = db.update("tbl_call_log", cv, "phonenumber = ?", new String[]{phonenumber});

		return result > 0;
	}

	public final boolean numberExists(String phoneNumber) {
		boolean exists = false;
		SQLiteDatabase db = getReadableDatabase();

		Logger.d("CallLogDbHelper", "Phonenumber = " + phoneNumber);

		Cursor cursor = db.rawQuery("SELECT * FROM tbl_call_log WHERE phonenumber = ?", new String[]{phoneNumber});

		if (cursor != null) {
			try {
				Logger.d("CallLogDbHelper", "cursor count = " + cursor.getCount());

				// Any matching row counts, and with the primary key there can be at most one.
				if(cursor.getCount() > 0)
					exists = true;

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		Logger.d("CallLogDbHelper", "Number exists = " + exists);

		return exists;
	}

	public final boolean isStampExpired(String phoneNumber, long date) {
		boolean result = false;

		SQLiteDatabase db = getWritableDatabase();

		Cursor cursor = db
				.rawQuery("SELECT time_stamp FROM tbl_call_log WHERE phonenumber = ?",
						new String[]{phoneNumber});

		// With no row for the number this stays 0, so diff equals date and any date of 86,400,000
		// ms or more counts as expired.
		long currentTime = 0;

		if (cursor != null) {
			try {
				int timeStampIndex = cursor.getColumnIndex("time_stamp");

				if(cursor.moveToFirst())
					currentTime = cursor.getLong(timeStampIndex);

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		long newdate = date;
		Logger.d("CallLogDbHelper", "STAMP newdate  = " + newdate);

		Logger.d("CallLogDbHelper", "STAMP currentDate  = " + currentTime);

		// The millisecond timestamps are subtracted as longs, so the 24-hour test uses the full values.
		long diff = newdate - currentTime;
		Logger.d("CallLogDbHelper", "Diff = " + diff);
		// A date at or before the stored stamp is never expired.
		if (diff > 0)
		{
			long minutes = diff / 60000;
			Logger.d("CallLogDbHelper", "minutes = " + minutes);

			// Integer division truncates, so a diff of 86,399,999 ms gives 23 hours (not expired)
			// and 86,400,000 ms gives 24 (expired).
			long hours = diff / 3600000;
			Logger.d("CallLogDbHelper", "hours = " + hours);
			if (hours >= 24)
			{
				result = true;
			}
		}
		return result;
	}

	/**
	 * Static and free of database access; both arguments are millisecond time stamps.
	 */
	public static boolean isInTimeRange(long dbTimeStamp, long newTimeStamp) {
		boolean result = false;

		long savedTime = dbTimeStamp;

		long newTime = newTimeStamp;

		// A negative difference counts as in range, since only min <= 30 is tested.
		long diff = newTime - savedTime;

		Logger.d("CallLogDbHelper", "checkTime newdate  = " + newTime);
		Logger.d("CallLogDbHelper", "checkTime currentDate  = " + savedTime);
		Logger.d("CallLogDbHelper", "checkTime diff  = " + diff);

		// Truncating division means a diff of 1,859,999 ms gives 30 minutes (in range), while
		// 1,860,000 ms gives 31 (out of range).
		long min = diff / 60000;
		Logger.d("CallLogDbHelper", "checkTime min  = " + min);
		if(min <= 30)
			result = true;

		Logger.d("CallLogDbHelper", "inRange = " + result);

		return result;
	}


	public final int getShownCount(String phonenumber) {
		int shownCount = 0;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db
				.rawQuery("SELECT shown_count FROM tbl_call_log WHERE phonenumber = ?", new String[]{phonenumber});

		// If no row matches, moveToFirst fails and the method returns 0.
		int index = cursor.getColumnIndex("shown_count");
		try {

			if (cursor.moveToFirst()) {
				shownCount = cursor.getInt(index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return shownCount;
	}
}
