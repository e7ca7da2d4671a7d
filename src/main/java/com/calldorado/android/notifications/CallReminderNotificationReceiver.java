/*
 * A broadcast receiver for call reminder notifications. On a show action, onReceive parses a
 * Search from a JSON extra and builds a title and a "name number" description. It shows the
 * notification through showNotification only when the settings allow it, and it stores the search
 * in the client config whether or not the notification is shown. The notification's tap intent
 * from getActivityIntent opens CallerIdActivity with the same search JSON. Its delete intent from
 * createBroadcastIntent sends the dismiss action back to this receiver, which then cancels the
 * notification by id and records the state "none:0".
 */
package com.calldorado.android.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.ads.StringResources;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.data.Search;
import com.calldorado.util.NotificationCanceller;
import com.calldorado.util.DeviceUtils;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class CallReminderNotificationReceiver extends BroadcastReceiver {

  /**
   * Also used as the notification channel's name and description.
   */
  public static final String logTag = CallReminderNotificationReceiver.class.getSimpleName();
  public static final byte[] encodedData = new byte[0];

  /**
   * Renders the contact image to a bitmap for the large icon, then posts the notification on
   * channel "CallReminderNotificationReceiver". The builder and the channel must use the same
   * channel id for the notification to appear on API 26 and later. Any exception here is logged
   * and no notification is posted.
   */
  public final void showNotification(int notificationId, Search search, String phoneStateData,
      String text, String title, int screenType,
      final Context context) {
    try {
      CalldoradoCircleImageViewHelper calldoradoCircleImageViewHelper = new CalldoradoCircleImageViewHelper(
          context);
      calldoradoCircleImageViewHelper.setView(false, search, 6);
      View contactIconImage = calldoradoCircleImageViewHelper.imageView;
      // Bitmap.createBitmap throws for a width or height of zero or less, for example a
      // MATCH_PARENT value of -1. That exception lands in the catch below.
      Bitmap largeIcon = Bitmap
          .createBitmap(contactIconImage.getLayoutParams().width,
              contactIconImage.getLayoutParams().height,
              Bitmap.Config.ARGB_8888);

      Canvas canvas = new Canvas(largeIcon);
      // The view is never attached to a window, so it must be given bounds by hand; without
      // layout() it has zero size and draws nothing.
      contactIconImage.layout(0, 0,
          contactIconImage.getLayoutParams().width,
          contactIconImage.getLayoutParams().height);
      contactIconImage.draw(canvas);

      NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
          "CallReminderNotificationReceiver");
      notificationBuilder.setLargeIcon(largeIcon);
      notificationBuilder.setSmallIcon(android.R.drawable.ic_menu_call);
      notificationBuilder.setContentTitle((title));
      notificationBuilder.setContentText((text));
      // The search is serialized back to JSON so the activity receives it in the same form
      // onReceive parsed it from.
      notificationBuilder.setContentIntent(getActivityIntent(context, Search.toJson(search).toString(),
          phoneStateData, screenType, notificationId));
      notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

      NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
      style.bigText(text);
      notificationBuilder.setStyle(style);
      // Create a notification pending intent
      PendingIntent deleteIntent = createBroadcastIntent(context, notificationId,
          "com.calldorado.android.intent.NOTIFICATION_DISMISS");
      // The delete intent uses notificationId as its request code, so each reminder keeps its own
      // dismiss PendingIntent.
      notificationBuilder.setDeleteIntent(deleteIntent);

      // Notification channels exist only from API 26; creating a channel whose id already exists
      // does not add a second channel.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel mChannel = new NotificationChannel("CallReminderNotificationReceiver",
            logTag, NotificationManager.IMPORTANCE_DEFAULT);
        // Configure the notification channel.
        mChannel.setDescription(logTag);
        NotificationManager notificationManager = context
            .getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(mChannel);
      }

      // Get the notification manager from the context
      NotificationManager manager = (NotificationManager) context
          .getSystemService(Context.NOTIFICATION_SERVICE);

      // Show the notification
      manager.notify(notificationId, notificationBuilder.build());

    } catch (Exception ex) {
      // getMessage can be null, in which case the log line carries no detail.
      Logger.error(logTag, ex.getMessage());
    }
  }

  /**
   * Reads the id, search, phone state, screen name and screen type extras, then branches on the
   * action. An id of -1 means the "notificationId" extra was absent, and it blocks both showing
   * and cancelling.
   */
  @Override
  public void onReceive(final Context context, Intent intent) {
    Logger.info(logTag, "onReceive: starts");

    // Check that there we got an intent
    if (intent != null) {
      // Get the variables from the intent
      final int id = intent.getIntExtra("notificationId", -1);
      final String searchString = intent.getStringExtra("search");
      final String phoneStateData = intent.getStringExtra("phoneStateData");
      String screenName = intent.getStringExtra("screenName");
      // Defaults to screen type 1 when the extra is absent.
      final int screenType = intent.getIntExtra("screen_type", 1);
      if (intent.getAction().equals("com.calldorado.android.intent.NOTIFICATION_SHOW")) {
        Search search = null;
        // Get the search object
        try {
          // Malformed search JSON throws JSONException, which skips both the notification and
          // storeSearch.
          search = Search.fromJson(new JSONObject(searchString));
          Logger.info(logTag, "onReceive: search phone" + search.toString());
          // get the phone number
          String number = "";
          String name = search.getName();
          number = search.getPhoneNumber();
          // Falls back to the alternative number only when the primary number is null or empty.
          if (TextUtils.isEmpty(number)) {
            number = search.getAlternativePhoneNumber();
          }
          String description = null;

          // For example, name "Ann" and number "555" give "Ann 555", while an empty name gives
          // just "555".
          if (!TextUtils.isEmpty(name)) {
            Logger.info(logTag, "notificationBuilder: Name on");
            description = name + " " + number;
          } else {
            Logger.info(logTag, "notificationBuilder: No name");
            description = number;
          }
          // The screen name becomes the notification title; any value other than the two known
          // screen names is replaced by the default name.
          if (!screenName.equals(StringResources.getInstance(context).primaryScreenName)
              && !screenName.equals(StringResources.getInstance(context).secondaryScreenName)) {
            Logger.debug(logTag, "screenType " + screenType);
            screenName = StringResources.getInstance(context).defaultScreenName;
          }
          // Generate the notification
          if (id != -1 && DeviceUtils.isOptedIn(context)
              && Calldorado.getSettings(context).reminderEnabled &&
              !TextUtils.isEmpty(number)) {
            // Reached only when an id was given, the user is opted in, reminders are enabled in
            // settings, and some phone number was found.
            showNotification(id, search, phoneStateData, description, screenName, screenType,
                context);
          }
          // Runs even when the notification was not shown, so every parsed search is stored.
          CalldoradoApplication.getInstance(context).getClientConfig()
              .storeSearch(search, logTag);

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      // Handles the action set by the delete intent that createBroadcastIntent builds in
      // showNotification.
      if (intent.getAction().equals("com.calldorado.android.intent.NOTIFICATION_DISMISS")) {
        Logger.debug(logTag, "Notification dismissed");
        if (id != -1) {
          NotificationCanceller.cancel(context, id);
          // Records "none:0" for this id after cancelling, so the stored state no longer refers to
          // a shown notification.
          NotificationCanceller.updateState(context, "none:0", id);
        }
      }
    }
  }

  /**
   * Builds an explicit broadcast back to this receiver that carries the id and action. It targets
   * the package name returned by a no-argument method found by reflection from names that
   * decodeString builds and invoked on the context. FLAG_CANCEL_CURRENT with the id as request
   * code replaces any earlier PendingIntent for the same id, so an older copy stops working.
   */
  public final PendingIntent createBroadcastIntent(Context context, int id, String intentAction) {
    try {
      Intent intent = new Intent(context, CallReminderNotificationReceiver.class);
      intent.putExtra("notificationId", id);
      String packageName;
      try {
        Class<?> reflectedClass = Class.forName(decodeString((byte) (encodedData[38] - 1),
            (byte) encodedData[38], (byte) encodedData[38]));
        byte methodKey = (byte) (encodedData[4] & 3);
        packageName = (String) reflectedClass.getMethod(decodeString((byte) encodedData[4],
            (byte) methodKey, (byte) methodKey)).invoke(context);
      } catch (Throwable e) {
        // Reflective calls wrap the method's own exception; unwrapping it makes the caller see the
        // underlying exception rather than the wrapper.
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      intent.setPackage(packageName);
      intent.setAction(intentAction);
      PendingIntent resultPendingIntent = PendingIntent
          .getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      return resultPendingIntent;
    } catch (Throwable thrown) {
      // Passes any Throwable, checked ones included, on to the caller unchanged without a throws
      // clause.
      throw rethrow(thrown);
    }
  }

  /**
   * Creation of intent to be delivered when notification is clicked, will deliver an intent to open
   * the CallerIdActivity with the Search data associated with this call.
   */
  public final PendingIntent getActivityIntent(
      Context context,
      String searchString,
      String phoneStateData,
      int screenType,
      int notificationId) {
    Logger.info(logTag,
        "getActivityIntent: " + searchString);
    // The extras mirror what onReceive read, and the "aftercallFromNotification" flag lets the
    // activity tell this launch apart from others.
    Intent activityNotificationIntent = new Intent(context, CallerIdActivity.class);
    activityNotificationIntent.putExtra("aftercallFromNotification", true);
    activityNotificationIntent.putExtra("search", searchString);
    activityNotificationIntent.putExtra("phoneStateData", phoneStateData);
    activityNotificationIntent.putExtra("notificationId", notificationId);
    activityNotificationIntent.putExtra("screen_type", screenType);
    activityNotificationIntent.setFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_FROM_BACKGROUND);

    // The request code is the low 28 bits of the current time in milliseconds, which keeps it a
    // non-negative int and usually distinct per call. Two calls in the same millisecond with
    // otherwise equal intents get the existing PendingIntent back, and its extras are not updated
    // because FLAG_UPDATE_CURRENT is not set.
    return PendingIntent
        .getActivity(context, (int) (System.currentTimeMillis() & 0xfffffff),
            activityNotificationIntent, PendingIntent.FLAG_IMMUTABLE);
  }

  // Decodes an obfuscated string from encodedData.
  public static String decodeString(int start, short key, int length) {
    // Reading starts one past this index, because the loop increments the index before each read.
    int in = start + 4;
    // The output length shrinks by 9 per unit of length; for example, length 1 gives 14 bytes and
    // length 2 gives 5.
    int strlen = 23 - length * 9;
    byte[] cipherTxtAsArray = encodedData;
    // Sets the first output byte; each later byte is the previous one plus the next input byte
    // minus 8, as a running sum.
    int keyAsInt = key * 6 + 97;
    byte[] workArray = new byte[strlen];
    int last = strlen - 1;
    int offset;

    if (cipherTxtAsArray == null) {
      keyAsInt = last + in - 8;
      offset = 0;
    } else {
      offset = 0;
    }

    while (true) {
      workArray[offset] = (byte) keyAsInt;
      if (offset == last) {
        // The single-byte String constructor takes each byte as the low 8 bits of a char with the
        // high byte 0.
        return new String(workArray, 0);
      }
      in++;
      offset++;
      // The sum is an int, but storing it into the byte array keeps only the low 8 bits, so it
      // wraps.
      keyAsInt = keyAsInt + cipherTxtAsArray[in] - 8;
    }
  }

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable propagates as-is. The
    // RuntimeException return type lets callers write "throw rethrow(t)" so the compiler sees
    // every path end in a throw.
    throw (T) thrown;
  }
}
