/*
 * When enabled, refreshes the timestamp of one package entry on a HEARTBEAT action. It finds the
 * entry whose clid matches the "clid" extra in the client config's package record, sets its
 * timestamp to the current time in milliseconds and hands the record back to the config. If the
 * extra, the record or the entry is missing, it stops quietly but still consumes the intent.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.PackageEntry;
import com.calldorado.data.PackageRecord;

/**
 * This class handles the HEARTBEAT intent. The stored timestamp of the package
 * with the clid sent in the "clid" extra gets updated.
 */
public class HeartbeatHandler extends IntentHandler
{

	public HeartbeatHandler(Context context) {
		super(context);
	}

	@Override
	public final void processIntent2(Intent intent) {
		boolean handled = false;
		if (intent.getAction().equals("com.calldorado.android.intent.HEARTBEAT") && enabled)
		{
			handled = true;
			Logger.info("eGt", " processing intent ...");
			this.intent = intent;
			
			String clid = intent.getStringExtra("clid");
			
			if (clid != null)
			{
				ClientConfig cdc = CalldoradoApplication.getInstance(context).getClientConfig();
                PackageRecord pr = cdc.getPackageRecord();
                if (pr != null)
                {
                    // findPackage returning null means no entry has this clid, so nothing is
                    // written.
                    PackageEntry kvr = pr.findPackage(clid);
                    if (kvr != null)
                    {
                        Logger.debug("eGt",
                                "updating timestamp for clid = " + clid);
                        
                        // update timestamp
                        kvr.timestamp = System.currentTimeMillis();
                        // The entry was changed in place; this call is what gives the modified
                        // record back to the config.
                        cdc.setPackageRecord(pr);
                    }
                }
			}
			
		}

		// Only actions other than HEARTBEAT, or HEARTBEAT while disabled, reach the next handler.
		if (!handled && nextHandler != null)
		{
			nextHandler.processIntent2(intent);
		}

	}
}
