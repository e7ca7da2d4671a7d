/*
 * Acts as one link in a chain of intent handlers. When enabled, it consumes the CONTACT_MANUAL
 * action, wraps the "contact-manual-data" string extra in a bundle built by
 * DebugHelper.createBundle and enqueues it to the communication service. Any other action, or this
 * action while disabled, goes to nextHandler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.android.Logger;
import com.calldorado.android.service.CalldoradoCommunicationService;
import com.calldorado.util.DebugHelper;

import shared.common.log.util.DebugLog;

/**
 * This handler handles the CONTACT_MANUAL intent and forwards its
 * "contact-manual-data" extra to the CalldoradoCommunicationService.
 */
public class ContactManualHandler extends IntentHandler
{

	public ContactManualHandler(Context context) {
		super(context);
	}

	@Override
	public final void processIntent2(Intent intent) {
		boolean handled = false;
		// getAction() is dereferenced directly, so the incoming intent must carry an action.
		if (intent.getAction().equals("com.calldorado.android.intent.CONTACT_MANUAL")	&& enabled) {
			handled = true;
			Logger.info("UHb", " processing intent ...");
			this.intent = intent;

				String jsonString = intent.getStringExtra("contact-manual-data");
				DebugLog.logWithPrefix(jsonString, "Contact manual json: ", "UHb");
				// A missing extra still counts as handled, so nothing is sent and the chain stops
				// here.
				if (jsonString != null) {

					Bundle b = DebugHelper.createBundle(context, "contact-manual");
					b.putString("contact-manual-data", jsonString);

					Intent calldoradoCommunicationIntent = new Intent();
					calldoradoCommunicationIntent.putExtra(
							"bundle",
							b);
					// Enqueue failures are only printed, and the intent stays consumed.
					try {
						CalldoradoCommunicationService.enqueue(context,
								calldoradoCommunicationIntent,
								"ContactManualReceiver");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


		}

		if (!handled && nextHandler != null) {
			nextHandler.processIntent2(intent);

		}
	}
}
