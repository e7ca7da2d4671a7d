package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calldorado.android.Logger;

/**
 * This handler opens the dialer when the MAKE_CALL intent is received.
 * The number is taken from the "phone" extra.
 */
public class MakeCallHandler extends IntentHandler
{

	public MakeCallHandler(Context context) {
		super(context);
	}

	@Override
	public final void processIntent2(Intent intent) {
		boolean handled = false;
		if (intent.getAction().equals("com.calldorado.android.intent.MAKE_CALL") && enabled)
		{
			handled = true;
			
			Logger.info("WO_", " processing intent ...");
			this.intent = intent;
			
			// A missing "phone" extra still consumes the intent, but nothing is opened.
			String phoneNumber = intent.getStringExtra("phone");

			if (phoneNumber != null)
			{
				Logger.info("WO_", "tel:" + phoneNumber);
				
				// ACTION_DIAL only fills in the number in the dialer. It does not place the call.
				Intent i = new Intent(Intent.ACTION_DIAL);
				i.setData(Uri.parse("tel:" + phoneNumber));
				// A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
		
		if (!handled && nextHandler != null)
		{
			nextHandler.processIntent2(intent);
		}
	}

}
