/*
 * Initialises the SDK from the host application's manifest meta-data on an INITSDK or
 * ACTION_POWER_CONNECTED intent. The intent is handled only when the config's initEnabled flag is
 * set and DeviceUtils.shouldSkip does not veto it. The handler records the init time, copies the
 * account, app and store ids and the wsf flag into the client config, marks init done, then starts
 * a PriorityBroadcaster or calls DebugHelper.processInit depending on the application lookup. The
 * package name for the meta-data lookup, for the constructor's appName and for sendInitBroadcast's
 * target comes from a reflective call whose class and method names decode rebuilds from
 * encodedBytes.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.util.DebugHelper;
import com.calldorado.util.DeviceUtils;

import app.ads.PriorityBroadcaster;

public class InitSdkHandler
		extends IntentHandler
{
	/**
	 * This is the table read by decode; each reflective call below uses entry 38 as its seed.
	 */
	public static final byte[] encodedBytes = {108, 44, 110, 92, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62,
			-29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
	/**
	 * Only the low three bits (seed & 7) are used, as the class-name seed passed to decode.
	 */
	public static int seed = 225;
	public static final String TAG = InitSdkHandler.class.getSimpleName();

	public InitSdkHandler(Context context)
	{
		super(context);
		try {
			ClientConfig cdc = application.getClientConfig();
			String reflected;
			try {
				byte classSeed = (byte) (seed & 7);
				// Both names come from decode; the method is looked up with no parameters, invoked
				// on the context and its result cast to String.
				Class<?> target = Class.forName(decode(classSeed, (byte) classSeed, (byte) encodedBytes[38]));
				byte methodSeed = (byte) encodedBytes[38];
				byte methodValueSeed = (byte) methodSeed;
				reflected = (String) target.getMethod(decode(methodSeed, methodValueSeed, (byte) (methodValueSeed + 1)),
						(Class<?>[]) null).invoke(context, (Object[]) null);
			} catch (Throwable th) {
				// Reflection wraps exceptions from the invoked method, so the cause is rethrown in
				// place of the wrapper when present.
				Throwable cause = th.getCause();
				if (cause != null) {
					throw cause;
				}
				throw th;
			}
			if (cdc == null) {
				throw null;
			}
			// This step only advances the static counters ClientConfig.opaqueState and
			// opaqueResult, which other methods here also update.
			int step = ClientConfig.opaqueState + 7;
			ClientConfig.opaqueResult = step % 128;
			// appName is set on the config object and also persisted through saveSetting under the
			// same key.
			cdc.appName = reflected;
			cdc.saveSetting("appName", reflected);
			int nextStep = ClientConfig.opaqueState + 17;
			ClientConfig.opaqueResult = nextStep % 128;
			if ((nextStep % 2 == 0 ? 0 : 1) == 1) {
				return;
			}
			try {
				throw null;
			} catch (Throwable th) {
				throw th;
			}
		} catch (Throwable th) {
			// rethrow lets checked Throwables leave the constructor without a throws clause.
			throw rethrow(th);
		}
	}

	@Override
	public final void processIntent2(Intent intent)
	{
		try {
			ClientConfig cdc = CalldoradoApplication.getInstance(context).getClientConfig();
			boolean handled = false;
			// Either action starts the same path, and getAction() must be non-null.
			if ((intent.getAction().equals("com.calldorado.android.intent.INITSDK"))
					|| (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)))
			{
				if (cdc == null) {
					throw null;
				}
				int firstStep = ClientConfig.opaqueState + 15;
				int firstResult = ClientConfig.opaqueResult = firstStep % 128;

				boolean cdcEnabled = cdc.initEnabled;
				int secondStep = firstResult + 111;
				ClientConfig.opaqueState = secondStep % 128;
				if ((secondStep % 2 != 0 ? 1 : 0) != 0) {
					try {
						throw null;
					} catch (Throwable th) {
						throw th;
					}
				}
				// If either condition fails, handled stays false and the intent continues to
				// nextHandler.
				if (cdcEnabled && !DeviceUtils.shouldSkip(context, "com.calldorado.android.intent.INITSDK"))
				{
					handled = true;
					Logger.info(TAG, " processing intent from " + intent.getStringExtra("from"));
					this.intent = intent;
					cdc = CalldoradoApplication.getInstance(context).getClientConfig();
					long time = System.currentTimeMillis();
					if (cdc == null) {
						throw null;
					}
					int thirdStep = ClientConfig.opaqueState + 103;
					ClientConfig.opaqueResult = thirdStep % 128;

					// The time is kept in the field and persisted, then read back for the log line
					// below.
					cdc.initTiming = time;
					cdc.saveSetting("initTiming", Long.valueOf(time));
					int fourthStep = ClientConfig.opaqueState + 113;
					ClientConfig.opaqueResult = fourthStep % 128;
					if ((fourthStep % 2 == 0 ? 1 : 0) == 1) {
						try {
							int quotient = 15 / 0;
						} catch (Throwable th) {
							throw th;
						}
					}
					StringBuilder builder = new StringBuilder("init receiver ");
					int fifthStep = ClientConfig.opaqueState + 109;
					ClientConfig.opaqueResult = fifthStep % 128;
					long initTiming = cdc.initTiming;
					int sixthStep = ClientConfig.opaqueState + 41;
					ClientConfig.opaqueResult = sixthStep % 128;
					// This logs the milliseconds between getStartTime and initTiming; for example,
					// a start at 1000 and init at 1250 gives "init receiver 250".
					Logger.info("timing", builder.append(initTiming - cdc.getStartTime()).toString());
					try
					{
						PackageManager packageManager = context.getPackageManager();
						String reflected;
						try {
							byte classSeed = (byte) (seed & 7);
							Class<?> target = Class.forName(decode(classSeed, (byte) classSeed, (byte) InitSdkHandler.encodedBytes[38]));
							byte methodSeed = (byte) InitSdkHandler.encodedBytes[38];
							byte methodValueSeed = (byte) methodSeed;
							reflected = (String) target.getMethod(decode(methodSeed, methodValueSeed, (byte) (methodValueSeed + 1)),
									(Class<?>[]) null).invoke(context, (Object[]) null);
						} catch (Throwable th) {
							Throwable cause = th.getCause();
							if (cause != null) {
								throw cause;
							}
							throw th;
						}
						// The reflected string is used as the package name; a
						// NameNotFoundException for it is handled separately below.
						Bundle metaData = packageManager.getApplicationInfo(reflected, PackageManager.GET_META_DATA).metaData;
						String accountId = metaData.getString("com.calldorado.AccountId");
						String appId = metaData.getString("com.calldorado.AppId");
						String storeId = metaData.getString("com.calldorado.StoreId");
						// Bundle.getBoolean returns false when the key is absent, so a missing wsf
						// entry stores false.
						boolean wsf = metaData.getBoolean("com.calldorado.wsf");
						metaData.getBoolean("showTopBar");
						if ((accountId == null) || (accountId.isEmpty()))
						{
							// This throw sits inside the try, so the catch (Exception) below
							// receives it, prints it, and execution continues to setInitDone.
							throw new IllegalStateException(
									"Missing account id --- Calldorado init failed! Please refer to the integration guide at docs.sdkportal.example.");
						}
						application.getClientConfig().setAccountId(accountId);
						// The manifest appId is applied only when the config has none yet, so an
						// already stored id wins.
						if (appId != null && application.getClientConfig().getAppId() == null)
						{
							application.getClientConfig().setAppId(appId);
						}
						// Each init resets the custom icon to an empty string, overwriting any
						// icon set earlier through SET_CUSTOM_ICON.
						XMLAttributes.getInstance(context).setCustomIcon("");
						// An empty or absent store id leaves the stored one unchanged.
						if (storeId != null
								&& !storeId.isEmpty())
						{
							application.getClientConfig().setStoreId(storeId);
						}
						application.getClientConfig().setWsf(wsf);

						Logger.info(TAG, "wsf=" + wsf);
					}
					catch (PackageManager.NameNotFoundException e)
					{
						Logger.error(TAG,
								"Failed to load meta-data, NameNotFound: " + e.getMessage());
						// This is thrown from a catch clause, so the following catch (Exception)
						// does not receive it; it reaches the outer handler and leaves the method.
						throw new IllegalStateException(
								"Missing account id --- Calldorado init failed! Meta data can\u00b4t be found in the manifest, please refer to the integration guide at docs.sdkportal.example.");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// Init is marked done whenever the meta-data step did not end with
					// NameNotFound, even after a printed exception.
					cdc.setInitDone(true);

					// The lookup result only selects the branch: PriorityBroadcaster when it is
					// null, otherwise DebugHelper.processInit with the stored intent and the
					// enabled flag.
					if (CalldoradoApplication.lookup(context) == null)
					{
						new PriorityBroadcaster(context, TAG, null);
					}
					else
					{
						DebugHelper.processInit(context, this.intent, enabled);
					}
				

				}
			}

			if (!handled && nextHandler != null)
			{
				nextHandler.processIntent2(intent);
			}
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	/**
	 * Broadcasts INITSDK restricted to the reflectively obtained package, and puts the caller's
	 * label in "from", which processIntent2 logs.
	 */
	public static void sendInitBroadcast(Context c, String from)
	{
		try {
			Intent initSdk = new Intent();
			initSdk.setAction("com.calldorado.android.intent.INITSDK");
			String reflected;
			try {
				byte classSeed = (byte) (seed & 7);
				Class<?> target = Class.forName(decode(classSeed, (byte) classSeed, (byte) encodedBytes[38]));
				byte methodSeed = (byte) encodedBytes[38];
				byte methodValueSeed = (byte) methodSeed;
				reflected = (String) target.getMethod(decode(methodSeed, methodValueSeed, (byte) (methodValueSeed + 1)),
						(Class<?>[]) null).invoke(c, (Object[]) null);
			} catch (Throwable th) {
				Throwable cause = th.getCause();
				if (cause != null) {
					throw cause;
				}
				throw th;
			}
			initSdk.setPackage(reflected);
			initSdk.putExtra("from", from);
			c.sendBroadcast(initSdk);
		} catch (Throwable th) {
			throw rethrow(th);
		}

	}

	/**
	 * Rebuilds a string from the encoded byte table.
	 */
	public static String decode(short indexSeed, short valueSeed, int lengthSeed) {
		// The three seeds fix the first output byte, the output length and the table index just
		// before the first byte read.
		int value = 103 - valueSeed * 6;
		int length = 23 - lengthSeed * 9;
		int dataIndex = 25 - indexSeed * 22;
		byte[] data = InitSdkHandler.encodedBytes;
		// The computed length must be at least 1; a negative value fails the allocation and zero
		// fails the first write.
		byte[] out = new byte[length];
		int outIndex;
		if (data == null) {
			value = length + -dataIndex - 8;
			outIndex = 0;
		} else {
			outIndex = 0;
		}
		while (true) {
			int nextIndex = outIndex + 1;
			// Each later byte equals the previous value minus the next table entry minus 8,
			// truncated to a byte.
			out[outIndex] = (byte) value;
			if (nextIndex == length) {
				// The (byte[], int hibyte) constructor with hibyte 0 maps each byte to one char
				// using its low eight bits.
				return new String(out, 0);
			}
			dataIndex++;
			byte current = data[dataIndex];
			outIndex = nextIndex;
			value = value + -current - 8;
		}
	}

	// Throws any Throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original Throwable is thrown unchanged; the
		// RuntimeException return type lets callers write throw rethrow(th).
		throw (T) thrown;
	}
}
