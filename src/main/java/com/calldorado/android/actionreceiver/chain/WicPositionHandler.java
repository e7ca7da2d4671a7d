/*
 * Consumes WIC_POSITION actions whether or not the handler is enabled and copies the int
 * "wicPosition" extra into the client config; other actions go down the chain.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;

/**
 * This handler handles the WIC_POSITION intent and stores the position from the "wicPosition" extra.
 */
public class WicPositionHandler extends IntentHandler
{

	public WicPositionHandler(Context context) {
		super(context);
	}

	@Override
	public final void processIntent2(Intent intent) {
		boolean handled = false;
		// getAction() must be non-null; there is no enabled check for this action.
		if (intent.getAction().equals("com.calldorado.android.intent.WIC_POSITION"))
		{
			handleSetWicPosition(intent);
			handled = true;
		}
		
		if (!handled && nextHandler != null)
		{
			nextHandler.processIntent2(intent);
		}
	}

	private void handleSetWicPosition(Intent intent)
	{
		Logger.info("Suz", " processing intent ...");
		this.intent = intent;

		// A missing extra stores 0 instead of keeping the previous position.
		int wicPosition = intent.getIntExtra("wicPosition", 0);

		application.getClientConfig().setWicPosition(wicPosition);

	}

}
