package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import app.ads.CharShuffle;
import app.ads.RequestPool;
import app.ads.ScreenPrioStore;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.PackageEntry;
import com.calldorado.data.PackageRecord;
import com.calldorado.data.ServiceProvider;
import com.calldorado.data.SettingHolder;
import com.calldorado.data.SpmPiData;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles pacemaker broadcasts carrying package data from other calldorado applications
 */
public class PacemakerHandler extends IntentHandler
{
	// Tag for logging purposes
	public static final String tag = PacemakerHandler.class.getSimpleName();

	public static long decodeKey = 3298407799991741141L;

	// Step counters; their parity decides whether some paths fail
	public static int flowCounter = 65;

	// Byte table read by lookupName
	public static final byte[] lookupBytes = {};

	public static int lookupSeed = 67;

	public static int flowShadow = (flowCounter + 73) % 128;

	public PacemakerHandler(Context ctx)
	{
		super(ctx);
	}

	/**
	 * Checks if this class should handle the intent (if it's a pacemaker intent and 
	 * if the time of creation of this handler is later than the update date of 
	 * the user config), otherwise passes it on
	 */
	@Override
	public final void processIntent2(Intent intent)
	{
		if ((intent.getAction().equals("com.calldorado.android.intent.PACEMAKER") || intent.getAction().equals("PACEMAKER")) && enabled == true)
		{
			Logger.info(tag, " processing intent ...");
			this.intent = intent;

			// Getting packages off intent
			byte[] packages = this.intent.getExtras().getByteArray("CALLDORADO_PACKAGES_EXTRA");
			if (packages == null)
			{
				packages = this.intent.getExtras().getByteArray("PACKAGES_EXTRA");
				int step = flowCounter + 29;
				flowShadow = step % 128;
			}
			byte[] iv = this.intent.getExtras().getByteArray("CALLDORADO_PACKAGES_EXTRA_2");
			if (iv == null)
			{
				int step = flowCounter + 37;
				flowShadow = step % 128;
				iv = this.intent.getExtras().getByteArray("PACKAGES_EXTRA_2");
			}

			String clientid = this.intent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_3");
			if (clientid == null)
			{
				clientid = this.intent.getStringExtra("PACKAGES_EXTRA_3");
			}

			ClientConfig config = CalldoradoApplication.getInstance(context).getConfig();
			Logger.debug(tag, "Broadcast received from clid: " + clientid);
			if (clientid != null && clientid.equals(config.getClientId()))
			{
				Logger.debug(tag, "Broadcast received from self...returning");
				return;
			}

			PackageRecord packageRec = config.getPackageRecord();
			if (packageRec != null)
			{
				   PackageEntry entry = packageRec.findPackage(clientid);
				   if(entry != null)
				   {
					 entry.timestamp = System.currentTimeMillis();
					 config.setPackageRecord(packageRec);
				   }
			}
			String rawJsonStr = null;
			JSONObject jsonContentShell = null;

			try
			{
				byte[] rawJson = RequestPool.acquire(decodeString("").intern(), (decodeString("").intern()).getBytes(), iv).execute(packages);
				if (rawJson != null)
				{
					rawJsonStr = new String(rawJson, 0, rawJson.length, "UTF-8");
				}

			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			// extract packages and packageRecord JSON objs
			if (rawJsonStr != null)
			{

				Logger.info(tag, "rawJsonStr" + rawJsonStr);
				try
				{
					jsonContentShell = new JSONObject(rawJsonStr);
					int step = flowShadow + 109;
					flowCounter = step % 128;
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

				if (jsonContentShell != null)
				{
					int step = flowCounter + 27;
					flowShadow = step % 128;
					CalldoradoApplication cda = CalldoradoApplication.getInstance(context);
					SpmPiData smpPiData = SpmPiData.fromJson(jsonContentShell);

					// handle spm
					handlePackages(cda, smpPiData.spmItem);
					if (step % 2 != 0)
					{
						throw new ArithmeticException("/ by zero");
					}

					// handle pi
					if (smpPiData.piItem == null)
					{
						return;
					}
					PackageRecord oldPiRecord = cda.getConfig().getPackageRecord();
					if (oldPiRecord != null)
					{
						int check = flowCounter + 85;
						flowShadow = check % 128;
						if (smpPiData.piItem.getCreatedDate().after(oldPiRecord.getCreatedDate()))
						{
							cda.getConfig().setPackageRecord(smpPiData.piItem);
						}

					}
					else
					{
						cda.getConfig().setPackageRecord(smpPiData.piItem);

					}

				}
			}
		}
		else if (nextHandler != null)
		{
			nextHandler.processIntent2(intent);
		}
	}

	
	/**
	 * Stores a newer service provider and applies the settings it carries
	 * @param cda the calldoradoapplication
	 * @param spmItem the service provider object containing the settings
	 */
	public final void handlePackages(CalldoradoApplication cda, ServiceProvider spmItem)
	{
		int step = flowCounter + 105;
		flowShadow = step % 128;
		if (step % 2 != 0)
		{
			throw new NullPointerException();
		}

		//If there is no service provider, return
		if (spmItem == null)
		{
			return;
		}
		ScreenPrioStore screenPrioStore = cda.getScreenPrioStore();

		//If there is a stored service provider that is not older
		//than the one coming, we keep it
		if (screenPrioStore.getScreenPrio() != null)
		{
			int check = flowCounter + 13;
			flowShadow = check % 128;
			if (!spmItem.getCreatedDate().after(screenPrioStore.getScreenPrio().getCreatedDate()))
			{
				int done = flowShadow + 11;
				flowCounter = done % 128;
				return;
			}
		}

		//We set it
		cda.getScreenPrioStore().setScreenPrio(spmItem);

		int counter = 0;
		//We loop through packages
		for (SettingHolder sh : spmItem.packages)
		{
			//If the value resolved from the context is the same as the package's value
			//we reset settings of the package record
			if (contextIdentifier(context).equalsIgnoreCase(sh.value))
			{
				cda.getConfig().setSettings(sh.setting, tag);
			}

			//This is only run on the first item
			if (counter == 0)
			{
				int first = flowShadow + 37;
				flowCounter = first % 128;
				cda.getConfig().removeSetting(sh.value);
				cda.getEventSender().send(context, "inforeceiver");
				if (first % 2 == 0)
				{
					throw new NullPointerException();
				}
			}
			counter++;
		}
		int done = flowShadow + 11;
		flowCounter = done % 128;
	}

	// Resolves a string from the context through a reflective lookup
	private static String contextIdentifier(Context context)
	{
		try
		{
			byte start = (byte) (lookupSeed & 5);
			byte count = lookupBytes[38];
			Class<?> type = Class.forName(lookupName(start, count, (byte) count));
			byte nameStart = lookupBytes[38];
			byte nameCount = (byte) (nameStart + 1);
			return (String) type.getMethod(lookupName(nameStart, nameCount, (byte) nameCount), (Class<?>[]) null).invoke(context, (Object[]) null);
		}
		catch (Throwable e)
		{
			Throwable cause = e.getCause();
			if (cause != null)
			{
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(e);
		}
	}

    public static String decodeString(String str) {
        char[] arr = null;
        if (str != null) {
            int step = flowShadow + 5;
            flowCounter = step % 128;
            arr = str.toCharArray();
        }
        char[] res = CharShuffle.permute(decodeKey, arr);
        for (int i = 4; i < res.length; i++) {
            res[i] ^= res[i % 4] ^ (i - 4) * decodeKey;
            int step = flowShadow + 67;
            flowCounter = step % 128;
        }
        String decoded = new String(res, 4, res.length - 4);
        int step = flowCounter + 57;
        flowShadow = step % 128;
        return decoded;
    }

    public static String lookupName(short indexSeed, int valueSeed, short sizeSeed) {
        int step = flowCounter + 65;
        flowShadow = step % 128;
        int index;
        byte[] table;
        int value;
        byte[] out;
        int last;
        if (step % 2 != 0) {
            index = 24 / (127 - indexSeed);
            table = lookupBytes;
            value = 124 % valueSeed + 36;
            int size = 121 >> (114 >> sizeSeed);
            out = new byte[size];
            last = size + 101;
        } else {
            index = 25 - indexSeed * 22;
            table = lookupBytes;
            value = valueSeed * 6 + 97;
            int size = 23 - sizeSeed * 9;
            out = new byte[size];
            last = size - 1;
        }
        // Without a table the first value is derived from the index
        if (table == null) {
            value = last + index - 8;
        }
        int pos = 0;
        while (true) {
            index++;
            out[pos] = (byte) value;
            if (pos == last) {
                String result = new String(out, 0);
                int done = flowCounter + 67;
                flowShadow = done % 128;
                if (done % 2 == 0) {
                    return result;
                }
                throw new NullPointerException();
            }
            value = value + table[index] - 8;
            pos++;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
