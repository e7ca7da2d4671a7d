/*
 * Lists up to 20 distinct numbers from the device call log, newest first, so the user can pick one
 * to block through CallLogAdapter. onCreate builds the whole screen in code: a header whose back
 * icon closes the activity, then a list view. Hidden or withheld numbers are skipped. Each
 * remaining call's log type becomes a direction code stored with its cached name and number.
 */
package com.calldorado.android.blocking;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.ads.StringResources;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.HeaderView;
import com.calldorado.util.DeviceUtils;

import java.util.ArrayList;

public class BlockFromCallLogActivity extends Activity {

	public CallLogAdapter callLogAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout llParent = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llParent.setOrientation(LinearLayout.VERTICAL);
		llParent.setLayoutParams(layoutParams);

		ImageView backImage = new ImageView(this);

		HeaderView headerView = new HeaderView(
				this,
				null,
				true,
				false,
				false,
				false,
				backImage,
				false,
				true,
				StringResources.getInstance(this).callLogLabel,
				new HeaderView.IconBackListener() {

					@Override
					public void onIconBackClicked() {
						Logger.log("BlockFromCallLogActivity", "closing activity");
						BlockFromCallLogActivity.this.finish();
					}
				});
		
		Window window = getWindow();

		// Drops the translucent status bar and has the window draw its own black status bar
		// background above the header.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(0xFF000000);

		int height = 56;
		// The header is 56 dp tall, converted to pixels for this screen's density.
		height = DeviceUtils.dpToPx(height, this);
		headerView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height));
		llParent.addView(headerView);

		LinearLayout.LayoutParams matchParent = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		
		ArrayList<CallLogObject> callLogList = new ArrayList<CallLogObject>();
		ArrayList<CallLogObject> listWithNoDuplicates = new ArrayList<CallLogObject>();
		// Reading the call log needs the READ_CALL_LOG permission; the date-descending order puts
		// the newest calls first.
		Cursor callLogCursor = getContentResolver()
						.query(CallLog.Calls.CONTENT_URI,
								new String[] { CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
										CallLog.Calls.NUMBER,
										CallLog.Calls.TYPE }, null, null,
								CallLog.Calls.DATE + " DESC");
		if (callLogCursor != null) {
			Logger.log("BlockFromCallLogActivity", "Cursor not null");
			int number = callLogCursor.getColumnIndex(CallLog.Calls.NUMBER);
			int cachedName = callLogCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
			int type = callLogCursor.getColumnIndex(CallLog.Calls.TYPE);

			
			// The loop stops once the cursor runs out or 20 distinct entries are collected; hidden
			// numbers never count toward the 20.
			if (callLogCursor.moveToFirst()) {
				do {
					
					boolean isHidden = false;
					String phNumber = callLogCursor.getString(number);
					Logger.log("BlockFromCallLogActivity", "number = " + phNumber);
					// Empty numbers and the exact values -1, -2, (-1) and (-2) are treated as
					// hidden and left out.
					if (TextUtils.isEmpty(phNumber) || phNumber.length() == 0 || phNumber.compareTo("-1") == 0
							|| phNumber.compareTo("(-1)") == 0 || phNumber.compareTo("-2") == 0
							|| phNumber.compareTo("(-2)") == 0 
							) {
						Logger.log("BlockFromCallLogActivity", "phone is hidden");
						isHidden = true;
					} else {
						
						Logger.log("BlockFromCallLogActivity", "phone is not hidden");
						isHidden = false;
					}
					if (isHidden == false) {
						Logger.log("BlockFromCallLogActivity", "Number not hidden");
						int direction = callLogCursor.getInt(type);

						// Direction codes: 2 incoming, 1 outgoing, 0 missed, and 3 for any other
						// call type.
						int theDirection = 3;
						switch (direction) {
						case CallLog.Calls.INCOMING_TYPE:
							theDirection = 2;
							break;

						case CallLog.Calls.OUTGOING_TYPE:
							theDirection = 1;
							break;
						case CallLog.Calls.MISSED_TYPE:
							theDirection = 0;
							break;
						}
						String caller_nam = callLogCursor.getString(cachedName);
						CallLogObject object = new CallLogObject(caller_nam,
								theDirection, phNumber);
						callLogList.add(object);

						// Re-scans every collected call and adds those not already present, as
						// judged by CallLogObject's equals. Since only the newest entry can be
						// new, a later call equal to an earlier one is dropped and the newest one
						// stays.
						for (CallLogObject callLog : callLogList) {
							if (!listWithNoDuplicates.contains(callLog)) {
								listWithNoDuplicates.add(callLog);
							}
						}

					}
				} while (callLogCursor.moveToNext() && listWithNoDuplicates.size() < 20);
			}
			callLogCursor.close();

		}
		// The adapter receives only the distinct entries, in call-log order.
		callLogList.clear();
		callLogList.addAll(listWithNoDuplicates);
		Logger.log("BlockFromCallLogActivity", "CallLogList size = " + callLogList.size());

		callLogAdapter = new CallLogAdapter(this, callLogList);

		ListView lvCallLog = new ListView(this);
		lvCallLog.setLayoutParams(matchParent);
		lvCallLog.setAdapter(callLogAdapter);

		llParent.addView(lvCallLog);
		// The background color comes from the app's color config rather than a fixed value.
		llParent.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorConfig().getBackgroundColor());
		setContentView(llParent);

	}
}
