package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import app.ads.BlockedPackages;

import com.calldorado.android.Logger;

/**
 * This class will change the user config to the received banner state when 
 * both the current and the sending package pass the package check
 */
public class BannerStateHandler extends IntentHandler
{
	// Tag for logging purposes
	public static final String tag = BannerStateHandler.class.getSimpleName();

	// Byte table read by lookupName
	public static final byte[] lookupBytes = {};

	public BannerStateHandler(Context ctx)
	{
		super(ctx);
	}


	
	
	/**
	 * Checks if the action type matches what is expects and that this handler is enabled 
	 * Redirects if pre-conditions are not met.
	 */
	@Override
	public final void processIntent2(Intent intent)
	{
		if (intent.getAction().equals("com.calldorado.android.intent.BANNERSTATE") && enabled)
		{
			Logger.info(tag, " processing intent ...");
			this.intent = intent;
			boolean nophone = this.intent.getBooleanExtra("bannerState", true);

			//If both the current and the sending package pass the check,
			//we set the bannerstate
			Logger.info(tag, "Current packagename = " + currentPackageName(context.getApplicationContext()) + " : Sending packagename = " + this.intent.getPackage());
			if (BlockedPackages.isKnown(currentPackageName(context.getApplicationContext())) && BlockedPackages.isKnown(this.intent.getPackage()))
			{
				Logger.info(tag, "from an cia application and in the CIA/KA App");
				application.getConfig().setBannerState(nophone);
			}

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

	// Resolves the current package name through a reflective lookup
	private static String currentPackageName(Context context)
	{
		try
		{
			byte start = lookupBytes[38];
			byte count = (byte) (start + 1);
			Class<?> type = Class.forName(lookupName(start, count, (byte) count));
			byte nameStart = (byte) (lookupBytes[8] - 1);
			byte nameCount = lookupBytes[38];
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

	public static String lookupName(int valueSeed, byte sizeSeed, short indexSeed)
	{
		int index = 26 - indexSeed * 22;
		int size = sizeSeed * 9 + 14;
		byte[] table = lookupBytes;
		int value = valueSeed * 6 + 97;
		byte[] out = new byte[size];
		int last = size - 1;
		int pos = 0;
		// Without a table the first value is derived from the index
		if (table == null)
		{
			value = index + last - 8;
			index++;
		}
		while (true)
		{
			out[pos] = (byte) value;
			if (pos == last)
			{
				return new String(out, 0);
			}
			pos++;
			value = value + table[index] - 8;
			index++;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
