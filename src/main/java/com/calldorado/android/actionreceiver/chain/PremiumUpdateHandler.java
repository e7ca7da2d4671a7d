/*
 * When enabled, starts GoogleSyncService on a PREMIUMUPDATE action; all other intents go to
 * nextHandler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.GoogleSyncService;
import com.calldorado.android.Logger;

public class PremiumUpdateHandler extends IntentHandler
{

	public PremiumUpdateHandler(Context context)
	{
		super(context);
	}

	@Override
	public final void processIntent2(Intent intent)
	{
		boolean handled = false;
		// Calling equals on the constant means a null action simply fails the check instead of
		// throwing.
		if ("com.calldorado.android.intent.PREMIUMUPDATE".equals(intent.getAction()) && enabled)
		{

			handled = true;
			this.intent = intent;

			Logger.info("P85", " processing intent ...");

			Intent i = new Intent(context, GoogleSyncService.class);
			try
			{
				// startService can throw, for example IllegalStateException where background
				// service starts are restricted; the exception is only printed and the intent
				// stays handled.
				context.startService(i);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		if (!handled && nextHandler != null)
		{
			nextHandler.processIntent2(intent);
		}
	}

}
