/*
 * Controls the in-call overlay for a phone call: start builds, or reuses, a layout inside a
 * transparent container and then either adds it to the window manager as an overlay or schedules a
 * dialog activity, depending on settings and on what the device allows. setStatus2 and setWicReply
 * fill that layout with a placeholder status or with the first item of a search result, while
 * scheduleShow and showContainer make the container visible after a configured delay. destroy ends
 * the display by optionally sliding the layout off screen and then sending message 1 to the
 * main-thread handler. Its HideCallback removes the container and clears both view fields so the
 * next start builds them again. Most methods dereference context, so start must run first.
 */
package com.calldorado.android.ui.wic;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.animation.ObjectAnimator;
import android.media.MediaRecorder;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.StringResources;

import com.calldorado.ManualSearchStarter;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.wic.animation.ViewProxy;
import com.calldorado.data.Item;
import com.calldorado.data.Search;
import com.calldorado.util.DeviceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WICController {

	/**
	 * Byte table read through decodeString; start also passes some of its entries directly as
	 * arguments, and each decoded byte is a running sum over consecutive entries.
	 */
	public static final byte[] STRING_DATA = {7, -126, -4, 86, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52,
			7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
	/**
	 * Public and mutable; start masks it with 3 to form one decodeString argument, so changing it
	 * changes the result start looks up.
	 */
	public static int decodeSeed = 13;
	public static final String TAG = WICController.class.getSimpleName();
	/**
	 * Obtained in start; HideCallback uses it to detach the container.
	 */
	public WindowManager  windowManager;
	/**
	 * Transparent container that is added to the window and holds layoutBase; null until start and
	 * again after HideCallback runs.
	 */
	public RelativeLayout wicView;
	public Context context;
	/**
	 * The displayed WIC layout; whether it is a WICLayoutA or a WICLayout decides the container
	 * gravity, the window width and the slide direction in destroy.
	 */
	public WICLayoutType layoutBase;
	/**
	 * The reply text for this call.
	 */
	public String reply;
	
	/**
	 * True while call recording is active
	 */
	public boolean isRecording = false;

	/**
	 * The recorder of the call recording feature, its context and output file
	 */
	public MediaRecorder recorder;
	public Context recorderContext;
	public String recordingPath;

	/**
	 * Feature type passed when the WIC is started
	 */
	public int featureType = -1;

	/**
	 * Empty until setWicReply finds a first item with a non-empty name; startRecording2 passes it
	 * to ManualSearchStarter.
	 */
	public String callerName = "";

	public boolean wicShownFirst = false;

	/**
	 * Set to true by setWicReply for WICLayoutA layouts unless both the WIC and that layout were
	 * already shown; never cleared here.
	 */
	public  boolean needsRefresh = false;

	/**
	 * Main-looper handler shared by start, scheduleShow and destroy, so the view changes they
	 * queue run on the UI thread; message 1 means hide.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper(),
			new HideCallback());

	/**
	 * Handles message 1 by hiding, removing and dropping the layout and container, so the next start()
	 * builds both again. Other message codes are left unhandled.
	 */
	public final class HideCallback implements Handler.Callback {

		@Override
		public final boolean handleMessage(Message msg) {
			final boolean hide = msg.what == 1;
					Logger.info(TAG, "hide:"+hide);
					if (hide && wicView != null) {
						if (layoutBase != null) {
							layoutBase.setVisibility(View.GONE);
							layoutBase = null;
						}
						wicView.setVisibility(View.GONE);
						// removeView throws on a view that is not attached, so it is called only
						// when the container still has a parent.
						if (wicView.getParent() != null) {
							windowManager.removeView(wicView);
						}
						wicView = null;
						Logger.info(TAG, "Incoming view was shown and now is gone " +
								"from callback. All the other handler callbacks were removed " +
								"if any were present.");
						// Returning true marks the hide as consumed; any other message returns
						// false and is left to the handler.
						return true;
					}

			return false;
		}


	}

	/**
	 * Reset to false by start; no method in this class sets it to true.
	 */
	public boolean wasDismissed = false;

	public boolean wasHidden = false;

	public boolean isActive = false;

	/** Set while the aftercall waits for the quick reply SMS to be sent */
	public boolean waitingForSms = false;

	/** Set when the aftercall was started while the WIC was up */
	public boolean aftercallStarted = false;
	
	
	/**
	 * Creates the WIC for a new call and shows it as an overlay or as an activity.
	 */
	public void start(final Context ctx, final boolean isCallerContact, final int featureType,final boolean doesHaveSearchResult) {
			// Per-call state is reset first, so a controller reused across calls does not keep the
			// previous call's feature type or dismiss flags.
			this.featureType = featureType;
			context = ctx;
			isActive = true;
			wasDismissed = false;
			wasHidden = false;

			final CalldoradoApplication application = CalldoradoApplication.getInstance(ctx);
			ClientConfig c = application.getClientConfig();
			// Clears any recording flag left in the shared client config by an earlier call;
			// startRecording2 sets it again.
			c.setRecordingActive(false);

			DeviceUtils.saveInvestigationTimestamp(ctx, "INVESTIGATION_KEY_WIC_STARTED");

			/**
			 * Remove any scheduled messages for the WIC before setting it up
			 */
			handler.post(new Runnable() {

						@Override
						public void run() {
							handler.removeMessages(1);
						}
					});

			// Logs a value read reflectively from the context
			String reflectedValue;
			try {
				// Builds a class name and a no-argument method name with decodeString, then
				// invokes that method on ctx; the returned String is only logged.
				byte seed = STRING_DATA[38];
				byte seedMinusOne = (byte) (seed - 1);
				reflectedValue = (String) Class.forName(decodeString(seed, seedMinusOne, (byte) -seedMinusOne))
						.getMethod(decodeString((byte) (decodeSeed & 3), STRING_DATA[4], STRING_DATA[38]), (Class<?>[]) null)
						.invoke(ctx, (Object[]) null);
			} catch (Throwable error) {
				// A reflective failure may arrive wrapped, so its cause is rethrown when present;
				// sneakyThrow lets a checked exception leave start without a throws clause.
				Throwable cause = error.getCause();
				if (cause != null) {
					throw sneakyThrow(cause);
				}
				throw sneakyThrow(error);
			}
			Logger.info("INCOMING: " + TAG, reflectedValue);

			// Phone state 0 is treated as idle, and no layout is built or shown when no call is in
			// progress.
			if (application.getCallInfo().getPhoneState() == 0) {
				Logger.warn(TAG, "Phone State is IDLE! Not creating the WIC!");
				return;
			}

			// An existing layout is reused; only when it is null does the configured WIC type
			// choose one, with "a" giving WICLayoutA and any other value giving WICLayout.
			if (layoutBase == null) {
				switch (c.getWicType()) {
					case "a":
						layoutBase = new WICLayoutA(ctx, isCallerContact,doesHaveSearchResult, this);
						StatsReceiver.logEvent(ctx, "wic_a_shown");
						break;

					default:
						layoutBase = new WICLayout(ctx,isCallerContact ,doesHaveSearchResult, this);

				}
			}
			Logger.info(TAG, "WIC Type used ="+c.getWicType());
			
			// The container is built once per show cycle; because HideCallback sets it to null,
			// the next start rebuilds it.
			if (wicView == null) {
				wicView = new RelativeLayout(ctx);
				wicView.setBackgroundColor(Color.TRANSPARENT);
				wicView.getBackground().setAlpha(0);
				// WICLayoutA gets a container that wraps its content and aligns right, which
				// matches the WRAP_CONTENT window width set below.
				if(layoutBase instanceof  WICLayoutA){
					wicView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					wicView.setGravity(Gravity.RIGHT);
					wicView.invalidate();
				}

				try {
					// A view can have only one parent, so the reused layout is detached from its
					// old parent first; otherwise addView would throw IllegalStateException.
					if(layoutBase !=null && layoutBase.getParent()!= null) {
						final LinearLayout wicRootView = (LinearLayout) layoutBase.getParent();
						wicRootView.removeView(layoutBase);

					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				wicView.addView(layoutBase);

			}
			// The info section is turned on here; setStatus2 and setWicReply later hide or show it
			// depending on what they display.
			layoutBase.setInfoVisible(true);
			
			windowManager = (WindowManager) ctx
					.getSystemService(Context.WINDOW_SERVICE);

			// Not focusable and not touch-modal let the call screen underneath keep key input and
			// touches outside the overlay; watch-outside delivers ACTION_OUTSIDE events; the last
			// two flags let the overlay appear over the lock screen.
			int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
			int width = WindowManager.LayoutParams.MATCH_PARENT;
			if (layoutBase instanceof WICLayoutA) {
				width = WindowManager.LayoutParams.WRAP_CONTENT;
			}
			layoutParams = new WindowManager.LayoutParams(
					width,
					WindowManager.LayoutParams.WRAP_CONTENT,
					DeviceUtils.getOverlayWindowType(),
					flags,
					PixelFormat.TRANSPARENT);

			// Detaching first lets start run again while the container is still attached, because
			// addView on an attached view throws.
			try {
				if (wicView.getParent() != null) {
					windowManager.removeView(wicView);
					Logger.debug(TAG, "WIC wm removed");
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Logger.exception(TAG, "Failed to get container parent", e);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

			Logger.info(TAG,"Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT +
					", Build.VERSION_CODES.M: " + Build.VERSION_CODES.M);

			// Three outcomes: an overlay when the device allows drawing one, otherwise the dialog
			// activity when that is enabled, otherwise nothing is shown while the rest of start
			// still runs.
			if (application.getClientConfig().getSettings().wicEnabled) {
				Logger.info(TAG, "wic enabled from settings");
				if(DeviceUtils.isOverlayWicAllowed(ctx)) {
					Logger.info(TAG, "using overlay wic");
					// Each failure is only logged, so start continues and still registers the
					// gesture and layout listeners even when the view was not added.
					try {
						windowManager.addView(wicView, layoutParams);
						Logger.debug(TAG,
								"Adding wic to wicWm on M");
					} catch (IllegalStateException e) {
						e.printStackTrace();
						Logger.exception(TAG, "WIC already added to wicWm", e);
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
						Logger.exception(TAG, "WindowManager BadToken exception", e);
					} catch (SecurityException e) {
						e.printStackTrace();
						Logger.exception(TAG, "Bugged or custom android device. Device reports that " +
								"we have Overlay permission, but crashes if we make use of the " +
								"permission", e);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A fling on the layout calls destroy(false, ...), which removes the overlay
					// at once without the slide-out animation.
					final GestureDetector gd = new GestureDetector(context,
							new FlingGestureListener(context,
									layoutBase,
									new FlingGestureListener.Callback()  {
								@Override
								public final void onFling() {
									destroy(false,
											"gestureFling");
								}
							}));
					// The listener is given the observer it is registered on, together with the
					// same window manager, params and views that were just added.
					final ViewTreeObserver observer = layoutBase.getViewTreeObserver();
					observer.addOnGlobalLayoutListener(new WicLayoutListener(context, gd,
							windowManager,
							layoutParams,
							wicView,
							layoutBase,
							WICController.this, observer));
				}
				else if(DeviceUtils.isActivityWicEnabled(ctx)) {
					Logger.info(TAG, "using activity wic");
					// isSecondWic is false here, so an incoming call on a locked or sleeping
					// device uses the lock-screen delay.
					startActivityWic(false,application);
				}
				else {
					Logger.info(TAG, "WIC not configured to display from the server ");
				}
			} else {
				Logger.info(TAG, "wic disabled from settings");
			}




			StatsReceiver.startStatsService(ctx);

			// On Android 10 (Q) and later, active users are reported only when overlay permission
			// is granted; earlier versions always report.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
				if(Settings.canDrawOverlays(ctx))
					StatsReceiver.reportActiveUsers(ctx);
			}else {
				StatsReceiver.reportActiveUsers(ctx);
			}

			DeviceUtils.saveInvestigationTimestamp(ctx, "INVESTIGATION_KEY_WIC_CREATED");
	}

	/**
	 * Marks recording as active in this object and in the client config without touching recorder;
	 * for feature type 4 it first starts a manual search with the current reply and caller name. A
	 * second call while active returns at once, and any exception resets both flags to false.
	 */
	public void startRecording2() {
		Logger.info(TAG, "startRecording()       isRecording = "
				+ isRecording);

		//Если запись разговора уже включена
		if (isRecording) {
			return;
		}
		Logger.verbose(TAG, "featureType = "+featureType);
		try {
			if (featureType == 4) {
				ManualSearchStarter
						.start(context, reply, callerName, true);
			}

			isRecording = true;
			CalldoradoApplication.getInstance(context).getClientConfig().setRecordingActive(true);
		} catch (Exception e) {
			Logger.info(TAG,
					"Exception while trying to start call recording");
			isRecording = false;
			CalldoradoApplication.getInstance(context).getClientConfig().setRecordingActive(false);
		}
	}

	/**
	 * Shows incoming container view after preference defined amount of seconds
	 */
	public void scheduleShow() {

		Logger.info(TAG, "Show WIC in " + XMLAttributes.getInstance(context.getApplicationContext()).wicDelay  + " s");
		// Posting moves the delay lookup and the scheduling onto the main thread.
		handler.post(new Runnable() {

			@Override
			public void run() {

				// The delay is in seconds: a client config delay of 0 falls back to the XML delay,
				// otherwise the config value wins. For example, 3 gives a post of 3000 ms, and
				// multiplying by 1000L keeps the product a long.
				if (CalldoradoApplication.getInstance(context).getClientConfig().getWicDelay() == 0) {
					handler.postDelayed(WICController.this::showContainer,
							XMLAttributes.getInstance(context.getApplicationContext()).wicDelay * 1000L);
					Logger.info(TAG, "Show WIC (XML) in "
							+ XMLAttributes.getInstance(context.getApplicationContext()).wicDelay + " s");
				} else {
					handler.postDelayed(WICController.this::showContainer, CalldoradoApplication
							.getInstance(context).getClientConfig().getWicDelay()
							* 1000L);
					Logger.info(TAG, "Show WIC (PREFERENCE) in "
							+ CalldoradoApplication.getInstance(context).getClientConfig()
							.getWicDelay() + " s");
				}

			}
		});


	}

	/**
	 * Schedules WicDialogActivity on a java.util.Timer thread instead of drawing an overlay; the
	 * delay given to Timer.schedule is in milliseconds. isSecondWic is stored under enableWicStats
	 * in the default preferences and also sent as an intent extra.
	 */
	public void startActivityWic(final boolean isSecondWic, final CalldoradoApplication application){
		if(context==null) {
			Logger.error(TAG, "no wic, null context - isSecondWic = "+isSecondWic);
			return;
		}

		SharedPreferences sharedPreferences =
				PreferenceManager.getDefaultSharedPreferences(context);
		sharedPreferences.edit().putBoolean("enableWicStats", isSecondWic).apply();

		// An incoming first WIC on a locked or sleeping device uses the lock screen delay
		boolean delayWic = false;
		if (application.getCallInfo().isIncomingCall() && !isSecondWic) {
			KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			// The device counts as locked if the keyguard restricts input, and as asleep if the
			// screen is not interactive; either one selects the lock-screen delay.
			boolean locked = keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			delayWic = (powerManager != null && !powerManager.isInteractive()) || locked;
		}

		int wicDelay = 0;
		if (delayWic) {
			wicDelay = application.getClientConfig().lockScreenWicDelay;
		} else {
			wicDelay = application.getClientConfig().activityWicDelay;
		}

		Logger.info(TAG, "startActivityWic - isSecondWic = "+isSecondWic);
		final TimerTask wicActivityShower = new TimerTask() {

			@Override
			public void run() {
				Intent wicIntent = new Intent(context, WicDialogActivity.class);
				wicIntent.putExtra("enableWicStats", isSecondWic);
				// NEW_TASK is required because the context may not be an activity and the start
				// happens on the timer thread.
				wicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
				context.startActivity(wicIntent);

				// Only the first WIC records the started timestamp; a second WIC leaves it alone.
				if(!isSecondWic) {
					DeviceUtils.saveInvestigationTimestamp(context, "INVESTIGATION_KEY_WIC_STARTED");
				}
			}
		};

		// Each call creates its own Timer, so repeated calls schedule independent activity starts.
		Timer timer = new Timer();
		timer.schedule(wicActivityShower, wicDelay);
	}

	/**
	 * Ends the WIC. With hasScheduledAnimation the layout slides off for 300 ms before the hide
	 * message; otherwise message 1 is queued straight away, and in both cases removal happens in
	 * HideCallback on the main thread. If the container exists but the layout is already null, no
	 * hide message is sent. When activity WIC is enabled, a local stop_activity broadcast is sent
	 * whether or not an overlay existed.
	 */
	public void destroy(final boolean hasScheduledAnimation, final String from) {
		Logger.info(TAG, "Destroy from " + from);
			isActive = false;
		if (wicView != null) {
			if (layoutBase != null) {
				if (hasScheduledAnimation) {
					handler.post(new Runnable() {
						@Override
						public void run() {
									// Checked again on the main thread because a HideCallback that
									// ran before this runnable may already have cleared the
									// layout.
									if (layoutBase != null) {
										ObjectAnimator anim;
										AnimationCallbacks.EndListener listener = new AnimationCallbacks.EndListener() {

											@Override
											public final void onAnimationEnd() {
												Logger.info(TAG, " trying to remove view");

												// Removal is left to HideCallback through the queue
												// rather than done inside the animator callback.
												handler.post(new Runnable() {

													@Override
													public void run() {
														handler.sendEmptyMessage(1);
													}
												});

											}
										};
										// WICLayoutA sits at the right edge and slides right by
										// its width, while other layouts slide left; for example,
										// a 600 px layout ends at translationX 600 or -600.
										if (layoutBase instanceof WICLayoutA) {
											anim = ObjectAnimator
													.ofFloat(layoutBase,
															"translationX",
															new float[] {
																	ViewProxy.NEEDS_PROXY
																			? ViewProxy.wrap(layoutBase).getX()
																			: layoutBase.getX(),
																	layoutBase
																			.getWidth() });
										} else {
											anim = ObjectAnimator
													.ofFloat(layoutBase, "translationX",
															new float[] {
																	ViewProxy.NEEDS_PROXY
																			? ViewProxy.wrap(layoutBase).getX()
																			: layoutBase.getX(),
																	-layoutBase.getWidth() });
										}
										anim.addListener(new AnimationEndAdapter(listener));
										anim.setDuration(300);
										anim.start();
									}
						}
					});


				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
									handler.sendEmptyMessage(1);
								}
					});
				}

			}
		} else {
			Logger.info(TAG, " view was already null");
		}
		if(context != null && DeviceUtils.isActivityWicEnabled(context)) {
			Intent intentStop = new Intent("stop_activity");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intentStop);
		}

	}

	public void setStatus2(final String status, final String phone_nr) {
		Logger.verbose(TAG, "setStatus(status,phone_number): STATUS="
				+ status + " PHONE=" + phone_nr);

		Context ctx = context.getApplicationContext();
		CalldoradoApplication application = CalldoradoApplication.getInstance(ctx);
		if (application.getCallInfo().getPhoneState() != 0) {
						if (layoutBase != null) {
							// Shows the container now and also schedules the delayed show, then
							// replaces the caller name with the status placeholder.
							showContainer();
							scheduleShow();

							Logger.info(TAG, "callerFromView:" + layoutBase.getCallerName());

							layoutBase.setCallerName(StringResources.getInstance(context).statusCallerName);

							// The literal text null, in any case, is treated like an empty number;
							// for example, phone_nr "NULL" clears the number field.
							if (!TextUtils.isEmpty(phone_nr) && !phone_nr.equalsIgnoreCase("null")) {
								layoutBase.setPhoneNumber(phone_nr, null);
								layoutBase.refreshPhoneNumber();
							} else {
								layoutBase.setPhoneNumber("", null);
							}
							layoutBase.setInfoVisible(false);

							Logger.info(TAG, "view should now contain the caller phone_nr and status");

						} else {
							Logger.error(TAG, "view was null when trying " +
									"to display phone_nr and status!");

						}

		} else {

			Logger.warn(TAG, "Phone State is IDLE! Not displaying the WIC!");
		}


	}

		/**
		 * Use the supplied search in a reply.
		 *
		 * @param search the search
		 */
	public void setWicReply(final Search search) {
		Context c = context.getApplicationContext();
		CalldoradoApplication application = CalldoradoApplication.getInstance(c);

		if (application.getCallInfo().getPhoneState() == 0) {
			Logger.warn(TAG, "Phone State is IDLE! Not displaying the WIC!");
			return;
		}

			// Only the first item is used, and callerName is replaced only by a non-empty name, so
			// an earlier name survives a result without one.
			if(search != null &&
					search.items != null && search.items.get(0) != null) {
				String myItemId = search.items.get(0).name;
				if(myItemId != null && !myItemId.isEmpty()) {
					callerName = myItemId;
				}

				// The raw number is taken first and then replaced by the formatted number when the
				// first phone has one, so the formatted form wins when both exist.
				boolean hasText = search.items != null &&
						search.items.size() > 0 &&
						search.items.get(0).phones != null &&
						search.items.get(0).phones.size() > 0 &&
						search.items.get(0).phones.get(0) != null &&
						search.items.get(0).phones.get(0).number != null;
				if(hasText) {
					reply = search.getPhoneNumber();
				}

				hasText = search.items != null &&
						search.items.size() > 0 &&
						search.items.get(0).phones != null &&
						search.items.get(0).phones.size() > 0 &&
						search.items.get(0).phones.get(0) != null &&
						search.items.get(0).phones.get(0).formattedNumber != null;
				if(hasText) {
					reply = search.getFormattedPhoneNumber();
				}
			}
		if(search != null)
			Logger.info(TAG,"setWICReply - search="+search.toString());
		else
			Logger.info(TAG,"setWICReply - search=null");


		if (layoutBase != null) {
				Logger.info(TAG, "displayReply");

				if (application.getCallInfo().getPhoneState() != 0) {

					Item item = null;
					if (search != null && search.toString() != null)
						Logger.info(TAG,"display WIC search = "+search.toString());

					// A null search leaves the layout untouched apart from logging, and reply and
					// callerName keep their old values.
					if (search == null) {
						return;
					}
					item = search.items.get(0);
					Logger.verbose(TAG,"setting wic name1 item.getId() = "+item.name);
					String displayName = "";
					if(item.name != null && !item.name.isEmpty()) {
						displayName = item.name;
					} else {
						// Punctuation is stripped from the fallback name using the Unicode
						// punctuation class, so a trailing period or ellipsis is removed.
						displayName = StringResources.getInstance(context).fallbackCallerName.replaceAll("\\p{P}", "");
					}

					layoutBase.setCallerName(displayName+"");

					layoutBase.setPhoneNumber(reply, search);
					layoutBase.setSearch(search);

					// The address line is built only when the item has a phone and an address:
					// city first, then the country name resolved from countryIso, falling back to
					// the country field. Parts are joined by a comma and a space, so city
					// "Springfield" and a resolved country "Y" give "Springfield, Y"; with neither
					// part, an empty string is set.
					String city = "";
					if(item.phones != null && item.phones.size() >0 && item.hasAddress()) {
						if (item.addresses.get(0).city != null &&
								!item.addresses.get(0).city.equals("")) {
							Logger.debug(TAG,"Retrieving city from Item: " +
									""+ item.addresses.get(0).city);
							city = city + item.addresses.get(0).city;
						}

						if(item.addresses != null && item.addresses.size() > 0 && item.addresses.get(0).countryIso != null
								&& !item.addresses.get(0).countryIso.equals("")) {
							String countryName = DeviceUtils.getCountryName(context, item.addresses.get(0).countryIso);
							Logger.debug(TAG,"Retrieving country-iso from Item: " +
									""+ item.addresses.get(0).countryIso + ",     countryName = "+countryName);
							if(countryName != null) {
								if(!city.isEmpty()) {
									city += ", ";
								}
								city +=  countryName;
							}
							else if(item.addresses.get(0).country != null &&
									!item.addresses.get(0).country.equals("")) {
								Logger.debug(TAG,"Retrieving country from Item: " +
										""+ item.addresses.get(0).country);
								if(!city.isEmpty()) {
									city += ", ";
								}
								city +=  item.addresses.get(0).country;
							}
						}
						else if(item.addresses.get(0).country != null && !item.addresses.get(0).country.equals("")) {
							Logger.debug(TAG,"Retrieving country from Item: " +
									""+ item.addresses.get(0).country);
							if(!city.isEmpty()) {
								city += ", ";
							}
							city +=  item.addresses.get(0).country;
						}
					}

					layoutBase.setCallerAddress(city);

					// Contact results show the fixed contact label and hide the info section; any
					// other non-empty type shows the type with its extra data and turns info on; a
					// null or empty type hides info.
					if("contact".equals(item.type) || "contacts".equals(item.type)) {
							layoutBase.setInfoVisible(false);
							layoutBase.setContact(true);
							layoutBase.showLabel(
									StringResources.getInstance(context).contactLabel,
									null);
					} else {
						if(item.type != null && !item.type.equals("")) {
							layoutBase.setInfoVisible(true);
							layoutBase.showLabel(item.type, item.typeData);
						} else {
							layoutBase.setInfoVisible(false);
						}
					}

					if(layoutBase instanceof  WICLayoutA) {

						// A refresh is requested unless both the WIC was shown first and this
						// WICLayoutA reports that it has been shown.
						if(!(wicShownFirst && ((WICLayoutA) layoutBase).hasBeenShown)) {
							needsRefresh = true;
						}
					}

				} else {
					Logger.warn(TAG, "Phone State is IDLE! Not displaying the WIC!");
				}
		}

	}

	public void showContainer(){
		// isShown is false when the view or any ancestor is not visible or the view is detached,
		// so VISIBLE is set in those cases; a null container is ignored.
		if(wicView != null) {
			Logger.info(TAG, "containerLl view is not null");
			if(!wicView.isShown()) {
				Logger.info(TAG, "containerLl view is not null 2222");
				wicView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setReplyText(final String reply) {
				// Stores the reply and clears recording in both places, the reverse of the success
				// path in startRecording2.
				CalldoradoApplication application =
						CalldoradoApplication.getInstance(context);
				application.getClientConfig().setRecordingActive(false);
				WICController.this.reply = reply;
				isRecording = false;
	}

	/**
	 * Builds a String of 23 - index*9 characters, so index 1 gives 14 and an index of 3 or more
	 * throws NegativeArraySizeException. The first byte is 103 - start*6, and each following byte
	 * adds data[position] - 8, with position starting at offset + 5 and advancing one entry per
	 * byte. String(byte[], int) with high byte 0 maps each byte to a char from 0 to 255.
	 */
	public static String decodeString(int index, short offset, int start) {
		int value = 103 - start * 6;
		int position = offset + 4;
		int length = 23 - index * 9;
		byte[] data = WICController.STRING_DATA;
		byte[] result = new byte[length];
		int count = -1;
		int last = length - 1;
		if (data == null) {
			value = last + value - 8;
		}
		while (true) {
			count++;
			result[count] = (byte) value;
			position++;
			if (count == last) {
				return new String(result, 0);
			}
			value = value + data[position] - 8;
		}
	}

	/**
	 * The cast to T is erased, so any Throwable, checked or not, is thrown as it is; the
	 * RuntimeException return type only lets callers write throw sneakyThrow(...) so the path
	 * visibly ends there.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Created anew by each start and handed to WicLayoutListener together with the window manager
	 * that the container was added to.
	 */
	public WindowManager.LayoutParams layoutParams;
	
}
