package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;
import com.calldorado.util.DebugHelper;

/**
 * Handles trigger send intents by passing the sender on to the trigger
 */
public class TriggerSendHandler extends IntentHandler
{
	public TriggerSendHandler(Context ctx)
	{
		super(ctx);
	}

	/**
	 * Processes the incoming intent, passing it on if it doesn't match
	 */
	@Override
	public final void processIntent2(Intent intent)
	{
		if (intent.getAction().equals("com.calldorado.android.intent.TRIGGER_SEND") && enabled)
		{
			Logger.info("", " processing intent ...");
			this.intent = intent;
			String from = this.intent.getStringExtra("from");
			DebugHelper.trigger(context, from);
		}
		else
		{
			// Redirect if it wasn't matched
			if (nextHandler != null)
			{
				nextHandler.processIntent2(intent);
			}
		}
	}

		
}
