package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import app.ads.CallList;

import com.calldorado.android.CalldoradoApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Handles iterating through the chain of processIntent2 intents through each process intent function
 * and keeps track of which classes that are enabled or not
 */
public abstract class IntentHandler
{

	// Shared lock
	public static final ReentrantLock lock = new ReentrantLock();

	// Static instance of the shared helper class
	public static final CallList sharedHelper = new CallList();
	public Context context;

	// The next handler in the chain
	public IntentHandler nextHandler;

	// Our current intent
	public Intent intent;

	// Our application
	public CalldoradoApplication application;

	// Whether or not this class is enabled or not (based on if we created after the last config update)
	public boolean enabled;

	// The last time the config was updated
	public final Date lastConfigTime;

	// The time the class was created
	public final Date creationTime = Calendar.getInstance(TimeZone.getDefault())
			.getTime();

	public static volatile boolean initialized = false;

	/**
	 * @param ctx context we do our work in
	 */
	public IntentHandler(Context ctx)
	{

		context = ctx;
		
		application = CalldoradoApplication
				.getInstance(context.getApplicationContext());
		lastConfigTime = new Date(application.getConfig().
				getLastUpdate().getTime());
		
		enabled = creationTime.after(lastConfigTime);
	}

	/**
	 * Abstract process intent
	 * @param intent the intent to process
	 */
	public abstract void processIntent2(Intent intent);
}
