/*
 * A broadcast receiver for re-opt-in notifications that acts only when re-opt-in is enabled in the
 * client config. On the show action it posts a notification with an app-name-filled title and
 * text, and the opted-in state picks between two text and button variants. The tap and the action
 * button both open the host app's launch intent with a "reOptinFromNotification" extra. The delete
 * intent sends the dismiss action back here, where it is only logged.
 */
package com.calldorado.android.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import app.ads.StringResources;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.Logger;
import com.calldorado.util.DeviceUtils;

import androidx.core.app.NotificationCompat;

public class ReoptinNotificationReceiver extends BroadcastReceiver {

  public static final byte[] encodedData = new byte[0];
  public static final String logTag = ReoptinNotificationReceiver.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent) {
    ClientConfig config = CalldoradoApplication.getInstance(context)
        .getClientConfig();
    if (intent != null) {
      if (config.isReoptinEnabled()) {
        if (intent.getAction().equals("com.calldorado.android.intent.NOTIFICATION_SHOW")) {
          // Reduces to "not opted in, or re-opt-in is allowed in settings", since the second
          // operand is checked only when the user is opted in.
          if (!DeviceUtils.isOptedIn(context) ||
              (DeviceUtils.isOptedIn(context) && Calldorado.getSettings(context)
                  .isReoptinAllowed())) {
            // An absent id defaults to 0, so every notification without an id shares slot 0 and
            // replaces the previous one.
            int id = intent.getIntExtra("notificationId", 0);
            try {
              XMLAttributes xmlAttributes = XMLAttributes.getInstance(context);
              // decodeByteArray returns null for bytes it cannot decode, which leaves the
              // notification without a large icon.
              Bitmap largeIcon = BitmapFactory
                  .decodeByteArray(xmlAttributes.largeIconBytes, 0, xmlAttributes.largeIconBytes.length);

              NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                  "ReoptinNotificationReceiver");
              notificationBuilder.setLargeIcon(largeIcon);
              notificationBuilder.setSmallIcon(android.R.drawable.ic_dialog_info);
              // Only the "#APP_NAME" token is replaced, and every occurrence of it is.
              notificationBuilder.setContentTitle(
                  StringResources.getInstance(context).reoptinTitle.replace("#APP_NAME",
                      DeviceUtils.getAppName(context)));
              notificationBuilder.setContentText(getNotificationText(context));
              notificationBuilder.setContentIntent(getReoptinActivityIntent(context));
              notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

              String reoptin = StringResources.getInstance(context).reoptinAction;
              // Opted-in users see a different action label than users who are not opted in.
              reoptin = DeviceUtils.isOptedIn(context) ?
                  StringResources.getInstance(context).reoptinActionOptedIn : reoptin;

              // Calls getReoptinActivityIntent again with request code 0 and an equal intent, so
              // the button gets the same PendingIntent as the tap.
              notificationBuilder
                  .addAction(android.R.drawable.ic_menu_directions, reoptin,
                      getReoptinActivityIntent(context));

              NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
              style.bigText(getNotificationText(context));
              notificationBuilder.setStyle(style);
              // Create a notification pending intent
              PendingIntent deleteIntent = createBroadcastIntent(context, id,
                  "com.calldorado.android.intent.NOTIFICATION_DISMISS");
              notificationBuilder.setDeleteIntent(deleteIntent);

              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("ReoptinNotificationReceiver",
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
              manager.notify(id, notificationBuilder.build());

            } catch (Exception ex) {
              Logger.error(logTag, ex.getMessage());
            }
          }
        }
        // Only logs; unlike the call reminder receiver, dismissal cancels nothing and records no
        // state.
        if (intent.getAction().equals("com.calldorado.android.intent.NOTIFICATION_DISMISS")) {
          Logger.debug(logTag, "Notification dismissed");
        }
      }
    }
  }

  /**
   * Builds the same kind of explicit dismiss broadcast as the call reminder receiver, aimed at
   * this class. The package name comes from a reflected no-argument method invoked on the context,
   * and FLAG_CANCEL_CURRENT with the id as request code replaces any older PendingIntent for that
   * id.
   */
  public static PendingIntent createBroadcastIntent(Context context, int id, String intentAction) {
    try {
      Intent intent = new Intent(context, ReoptinNotificationReceiver.class);
      intent.putExtra("notificationId", id);
      String packageName;
      try {
        Class<?> reflectedClass = Class
            .forName(decodeString((byte) (encodedData[8] - 1),
                (byte) (encodedData[8] - 1),
                (byte) (encodedData[8] - 1)));
        packageName = (String) reflectedClass.getMethod(decodeString(
            (byte) encodedData[38], (byte) encodedData[38],
            (byte) encodedData[38])).invoke(context);
      } catch (Throwable e) {
        // Unwraps the reflective wrapper so callers see the invoked method's own exception.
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
      throw rethrow(thrown);
    }
  }


  /**
   * Resolves the package name the same way as createBroadcastIntent, then wraps that package's
   * launch intent. If the package has no launch activity, getLaunchIntentForPackage returns null
   * and putExtra throws NullPointerException. rethrow passes that on, and onReceive's catch logs
   * it and skips the notification.
   */
  public static PendingIntent getReoptinActivityIntent(Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      String packageName;
      try {
        Class<?> reflectedClass = Class
            .forName(decodeString((byte) (encodedData[8] - 1),
                (byte) (encodedData[8] - 1),
                (byte) (encodedData[8] - 1)));
        packageName = (String) reflectedClass.getMethod(decodeString(
            (byte) encodedData[38], (byte) encodedData[38],
            (byte) encodedData[38])).invoke(context);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      Intent activityNotificationIntent = packageManager
          .getLaunchIntentForPackage(packageName);
      activityNotificationIntent.putExtra("reOptinFromNotification", true);
      // NEW_TASK with CLEAR_TASK clears any existing task of the app before starting the launch
      // activity.
      activityNotificationIntent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK |
              Intent.FLAG_ACTIVITY_CLEAR_TASK);
      // The fixed request code 0 means repeated calls share one PendingIntent.
      return PendingIntent
          .getActivity(context, 0,
              activityNotificationIntent, PendingIntent.FLAG_IMMUTABLE);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Chooses the opted-in or not-opted-in text and fills in the app name; onReceive calls it twice,
   * once for the short text and once for the expanded style.
   */
  public static String getNotificationText(Context context) {
    String temp = StringResources.getInstance(context).reoptinText;
    if (DeviceUtils.isOptedIn(context)) {
      temp = StringResources.getInstance(context).reoptinTextOptedIn;
    }
    temp = temp.replace("#APP_NAME", DeviceUtils.getAppName(context));
    return temp;
  }

  // Decodes an obfuscated string from encodedData.
  public static String decodeString(int lengthKey, int valueKey, short startKey) {
    // The length grows by 9 per unit of lengthKey; for example, 0 gives 14 bytes and 1 gives 23.
    int strlen = lengthKey * 9 + 14;
    int keyAsInt = 103 - valueKey * 6;
    // Each unit of startKey moves the start back by 22 places, and the first byte read is one past
    // this position.
    int position = 25 - startKey * 22;
    byte[] cipherTxtAsArray = encodedData;
    byte[] workArray = new byte[strlen];
    int last = strlen - 1;
    int outOffset;

    if (cipherTxtAsArray == null) {
      keyAsInt = last + position - 8;
      outOffset = 0;
    } else {
      outOffset = 0;
    }

    while (true) {
      workArray[outOffset] = (byte) keyAsInt;
      if (outOffset == last) {
        return new String(workArray, 0);
      }
      position++;
      byte next = cipherTxtAsArray[position];
      outOffset++;
      // A running sum: each output byte is the previous one plus the input byte minus 8, and only
      // the low 8 bits are stored.
      keyAsInt = keyAsInt + next - 8;
    }
  }

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The erased cast lets a checked throwable escape unchanged, and the return type lets callers
    // write "throw rethrow(t)".
    throw (T) thrown;
  }
}
