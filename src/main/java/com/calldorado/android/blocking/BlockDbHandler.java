/*
 * Stores blocked entries in the tbl_block table and answers whether an incoming number is blocked.
 * Prefix and number are always cleaned of whitespace and non-word characters before they are
 * stored or compared, so stored values and lookups share one form. Insert and remove first check
 * for an existing row with isDataAlreadyInBlockDb2. shouldBlockNumber checks for an exact row,
 * then for type 3 rows whose stored number starts the incoming one. Database calls are guarded by
 * a null check on the database field inherited from BaseDbHandler.
 */
package com.calldorado.android.blocking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;

import java.util.ArrayList;
import java.util.List;

public class BlockDbHandler extends BaseDbHandler {

	private final Context context;

	public BlockDbHandler(Context myContext) {
		super(myContext);
		context = myContext;
	}

	public long insertBlock(BlockObject blockObject) {

		// Duplicates are not inserted: if the cleaned prefix and number already exist, the method
		// returns -1.
		if (!isDataAlreadyInBlockDb2(blockObject)) {

			ContentValues values;
			values = new ContentValues();
			
			String phonePrefix = null;

			String phoneNumber = null;
			
			if(blockObject != null){
				if(blockObject.prefix != null){
					// Example: "+45" becomes "45" and "12 34-56" becomes "123456"; \W removes
					// everything except letters, digits and underscore.
					phonePrefix = blockObject.prefix.replaceAll("\\s+", "");
					phonePrefix = phonePrefix.replaceAll("\\W+", "");
				}
				if(blockObject.phoneNumber != null){
					phoneNumber = blockObject.phoneNumber.replaceAll("\\s+", "");
					phoneNumber = phoneNumber.replaceAll("\\W+", "");
				}
				
				// A null prefix or number returns -1, while an empty string still passes.
				if(phonePrefix == null || phoneNumber == null) return -1;
			}

			values.put("block_prefix",
					phonePrefix);
			values.put("block_phoneno",
					phoneNumber);
			values.put("block_type",
					blockObject.blockType);
			values.put("contact_name",
					blockObject.contactName);
			if (database != null) {
				// Something blocked by the user turns on the block check at call start (server block control 1).
				CalldoradoApplication.getInstance(context).getClientConfig().setBlockActivated(true);
				// Returns the new row id, or -1 as SQLiteDatabase.insert reports on failure.
				return database.insert("tbl_block",
						null, values);

			}
		}

		return -1;

	}

	/**
	 * Exact match on the cleaned prefix and number only; block type and name are not compared, and
	 * any exception during the query ends in false.
	 */
	public boolean isDataAlreadyInBlockDb2(BlockObject blockObject) { // prefix,
																		// number
		String phonePrefix = null;

		String phoneNumber = null;
		
		if(blockObject != null){
			if(blockObject.prefix != null){
				phonePrefix = blockObject.prefix.replaceAll("\\s+", "");
				phonePrefix = phonePrefix.replaceAll("\\W+", "");
			}
			if(blockObject.phoneNumber != null){
				phoneNumber = blockObject.phoneNumber.replaceAll("\\s+", "");
				phoneNumber = phoneNumber.replaceAll("\\W+", "");
			}
		}
		
		Logger.log("BlockDbHandler", "isDataAlreadyInBlockDb: cleanPrefix = " + phonePrefix);
		Logger.log("BlockDbHandler", "isDataAlreadyInBlockDb: cleanNumber = " + phoneNumber);

		if (phonePrefix == null || phoneNumber == null) {
			return false;
		}

		try {
			Logger.log("BlockDbHandler", "isDataAlreadyInBlockDb()      cleanNumber = "
					+ phoneNumber + ",      cleanPrefix = " + phonePrefix);
			String selection = "block_prefix = ? AND block_phoneno = ?";
			String[] selectionArgs = { phonePrefix, phoneNumber };
			String[] projection = { "block_prefix",
					"block_phoneno" };

			Cursor cPrefixPhoneno = null;
			if (database != null) {
				cPrefixPhoneno = database.query(
						"tbl_block", projection,
						selection, selectionArgs, null, null, null);
			} else {
				Logger.log("BlockDbHandler", "isDataAlreadyInBlockDb: database null");
			}

			if (cPrefixPhoneno.getCount() > 0) {
				if (cPrefixPhoneno != null) {
					cPrefixPhoneno.close();
				}
				return true;
			}
			if (cPrefixPhoneno != null) {
				cPrefixPhoneno.close();
			}
			return false;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Returns the count of deleted rows, or -1 when no matching row exists, a part is null or
	 * there is no database. It cleans input the same way as insert, so "+45" removes a row stored
	 * as "45".
	 */
	public int removeBlock(BlockObject blockObject) {
		if (isDataAlreadyInBlockDb2(blockObject)) {
			
			String phonePrefix = null;

			String phoneNumber = null;
			
			if(blockObject != null){
				if(blockObject.prefix != null){
					phonePrefix = blockObject.prefix.replaceAll("\\s+", "");
					phonePrefix = phonePrefix.replaceAll("\\W+", "");
				}
				if(blockObject.phoneNumber != null){
					phoneNumber = blockObject.phoneNumber.replaceAll("\\s+", "");
					phoneNumber = phoneNumber.replaceAll("\\W+", "");
				}
				
				if(phonePrefix == null || phoneNumber == null) return -1;
			}
			String selection = "block_prefix = ? AND block_phoneno = ?";

			String[] whereArgs = { phonePrefix, phoneNumber };
			if (database != null) {
				return database.delete("tbl_block",
						selection, whereArgs);
			}
		}
		return -1;
	}

	/**
	 * Reads every row in its stored, cleaned form, so prefixes come back without "+". Returns an
	 * empty list when there is no database.
	 */
	public List<BlockObject> getBlockedNumbers2() {
		List<BlockObject> list = new ArrayList<BlockObject>();

		String[] projection = {
				"block_prefix",
				"block_phoneno",
				"block_type",
				"contact_name" };

		Cursor cursor = null;
		if (database != null) {
			 cursor = database.query("tbl_block",
					projection, null, null, null, null, null);
		} 

		if (cursor != null) {
			while (cursor.moveToNext()) {
				BlockObject object = new BlockObject();
				Logger.log("BlockDbHandler", "getBlockedNumbers()   prefix = "
						+ cursor.getString(0) + ",     phoneno = "
						+ cursor.getString(1) + ",       blockType = "
						+ cursor.getInt(2) + ",      Contact Name= " + cursor.getString(3

						));
				object.prefix = cursor.getString(0);
				object.phoneNumber = cursor.getString(1);
				object.blockType = cursor.getInt(2);
				object.contactName = cursor.getString(3);
				list.add(object);
			}
			cursor.close();
		}

		return list;
	}

	public boolean shouldBlockNumber(String phonePrefix, String number) {
		try {
			// An exact row for this prefix and number blocks the call whatever its stored type;
			// the 4 here only fills the lookup object.
			if (isDataAlreadyInBlockDb2(new BlockObject(phonePrefix, number,
					4, null))) {
				Logger.log("BlockDbHandler", "shouldBlockNumber =  true as number already in DB");
				return true;
			}

			// Cleaned here as well because the scan below compares these values directly with the
			// stored, cleaned ones.
			if (phonePrefix != null) {
				phonePrefix = phonePrefix.replaceAll("\\s+", "").replaceAll("\\W+", "");
			}
			if (number != null) {
				number = number.replaceAll("\\s+", "").replaceAll("\\W+", "");
			}

			Cursor cursor = null;
			String[] projection = {
					"block_prefix",
					"block_phoneno",
					"block_type",
					"contact_name" };

			if (database != null) {
				cursor = database.query("tbl_block",
						projection, null, null, null, null, null);
			}
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// block type 3 matches every number that starts with the stored number
					if (phonePrefix != null
							&& phonePrefix.equals(cursor.getString(0))
							&& 3 == cursor
									.getInt(2)) {
						// Example: a type 3 row with prefix "45" and number "1234" blocks incoming
						// "45" with "12345678", but not "45" with "1299".
						if ((number != null) && (number.startsWith(cursor.getString(1)))) {
							Logger.log("BlockDbHandler",
									"shouldBlockNumber = true as number is part of a prefix block     prefix = "
											+ cursor.getString(1));
							cursor.close();
							return true;
						}
					}
				}
				cursor.close();
			}
			Logger.log("BlockDbHandler", "shouldBlockNumber = false");

		} catch (Exception e) {
		}
		// Both no match and any exception end here as not blocked.
		return false;
	}
}
