/*
 * Consumes the SET_CUSTOM_ICON action and hands the "icon" string extra to XMLAttributes; every
 * other action continues down the chain.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;

/**
 * This one handles the SET_CUSTOM_ICON intent and passes the icon from the "icon" extra on to XMLAttributes.
 */
public class CustomIconHandler extends IntentHandler
{

	public CustomIconHandler(Context context) {
		super(context);
	}

	@Override
	public final void processIntent2(Intent intent) {
		boolean handled = false;
		// There is no enabled check, so this action is consumed even when the handler is disabled.
		if (intent.getAction().equals("com.calldorado.android.intent.SET_CUSTOM_ICON"))
		{
			handleSetCustomIcon(intent);
			handled = true;
		}
		
		if (!handled && nextHandler != null)
		{
			nextHandler.processIntent2(intent);
		}
	}

	private void handleSetCustomIcon(Intent intent)
	{
		Logger.info("Lyq", " processing intent ...");
		this.intent = intent;

		Logger.info("Lyq", " processing intent ...");

		String awesomeIconXML = intent.getStringExtra("icon");
		// A null extra leaves the stored icon untouched, yet the intent is still consumed and not
		// passed on.
		if (awesomeIconXML != null)
		{
			XMLAttributes.getInstance(context).setCustomIcon(awesomeIconXML);
		}	
	}

}
