/*
 * A broadcast receiver for update notifications. On the show action it posts a notification when
 * the "skipConditions" extra is true or ConditionChecker allows "notification". Its text is filled
 * with the app name, and tapping it opens the host app's launch intent with an
 * "updateOptinFromNotification" extra. The notification auto-cancels on tap, and the delete intent
 * returns the dismiss action here, where it is only logged. createBroadcastIntent and
 * getUpdateActivityIntent resolve the target package through the same reflected call on the
 * context.
 */
package com.calldorado.android.notifications;

import android.app.Notification;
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

import com.calldorado.android.XMLAttributes;
import com.calldorado.android.Logger;
import com.calldorado.util.DeviceUtils;
import com.calldorado.util.ConditionChecker;

import androidx.core.app.NotificationCompat;

public class UpdateNotificationReceiver extends BroadcastReceiver {

  public static final String logTag = UpdateNotificationReceiver.class.getSimpleName();
  public static final byte[] encodedData = new byte[0];
  /**
   * Evaluates to 83, and 83 & 5 gives 1 as the method key in the two intent builders.
   */
  public static int seed = 256 - 173;

  @Override
  public void onReceive(Context context, Intent intent) {

    Logger.debug(logTag, "onReceive");
    // Guards against a missing action before either equals call.
    if (intent != null && intent.getAction() != null) {
      if (intent.getAction().equals("com.calldorado.android.intent.NOTIFICATION_SHOW")) {
        // Short-circuits: when "skipConditions" is true, ConditionChecker is not consulted at all.
        boolean shouldShow =
            intent.getBooleanExtra("skipConditions", false) ||
                ConditionChecker.isAllowed(context, "notification");
        if (shouldShow) {
          // An absent id defaults to 0, so such notifications replace one another.
          int id = intent.getIntExtra("notificationId", 0);
          try {
            XMLAttributes xmlAttributes = XMLAttributes.getInstance(context);
            Bitmap largeIcon = BitmapFactory
                .decodeByteArray(xmlAttributes.largeIconBytes, 0, xmlAttributes.largeIconBytes.length);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                "UpdateNotificationReceiver");
            notificationBuilder.setLargeIcon(largeIcon);
            notificationBuilder.setSmallIcon(android.R.drawable.ic_dialog_info);
            notificationBuilder.setContentTitle(StringResources.getInstance(context).updateTitle);
            // The placeholder here is the literal "app_name", not the "#APP_NAME" token used by
            // the re-opt-in receiver.
            notificationBuilder.setContentText(StringResources.getInstance(context).updateText
                .replace("app_name", DeviceUtils.getAppName(context)));
            // May be given null when the app has no launch activity, in which case tapping opens
            // nothing.
            notificationBuilder.setContentIntent(getUpdateActivityIntent(context));
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(StringResources.getInstance(context).updateText
                .replace("app_name", DeviceUtils.getAppName(context)));
            notificationBuilder.setStyle(style);

            PendingIntent deleteIntent = createBroadcastIntent(context, id,
                "com.calldorado.android.intent.NOTIFICATION_DISMISS");
            notificationBuilder.setDeleteIntent(deleteIntent);
            // Auto-cancel removes the notification on tap; the delete intent is sent only when the
            // user clears it.
            notificationBuilder.setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              NotificationChannel mChannel = new NotificationChannel("UpdateNotificationReceiver",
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
      if (intent.getAction().equals("com.calldorado.android.intent.NOTIFICATION_DISMISS")) {
        Logger.debug(logTag, "Notification dismissed");
      }
    }
  }

  /**
   * Builds the explicit dismiss broadcast to this receiver with the id as request code.
   * FLAG_CANCEL_CURRENT makes a newer PendingIntent for the same id replace the older one. The
   * target package comes from a reflected no-argument method invoked on the context.
   */
  public static PendingIntent createBroadcastIntent(Context context, int id, String intentAction) {
    try {
      Intent intent = new Intent(context, UpdateNotificationReceiver.class);
      intent.putExtra("notificationId", id);
      String packageName;
      try {
        Class<?> reflectedClass = Class
            .forName(decodeString((byte) encodedData[0],
                (byte) (encodedData[0] + 1),
                (byte) encodedData[0]));
        byte methodKey = (byte) (seed & 5);
        packageName = (String) reflectedClass.getMethod(decodeString(methodKey,
            (byte) encodedData[0], (byte) (encodedData[0] + 1))).invoke(context);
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
   * Unlike the re-opt-in version, this returns null instead of throwing when the package has no
   * launch activity.
   */
  public static PendingIntent getUpdateActivityIntent(Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      String packageName;
      try {
        Class<?> reflectedClass = Class
            .forName(decodeString((byte) encodedData[0],
                (byte) (encodedData[0] + 1),
                (byte) encodedData[0]));
        byte methodKey = (byte) (seed & 5);
        packageName = (String) reflectedClass.getMethod(decodeString(methodKey,
            (byte) encodedData[0], (byte) (encodedData[0] + 1))).invoke(context);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      Intent activityNotificationIntent = packageManager
          .getLaunchIntentForPackage(packageName);
      if (activityNotificationIntent != null) {
        Logger.info(logTag,
            "getActivityIntent: Could find a main activity for current package.");
        activityNotificationIntent.putExtra("updateOptinFromNotification", true);
        // NEW_TASK with CLEAR_TASK starts the app's launch activity in a cleared task.
        activityNotificationIntent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The fixed request code 0 makes repeated calls share one PendingIntent.
        return PendingIntent
            .getActivity(context, 0,
                activityNotificationIntent, PendingIntent.FLAG_IMMUTABLE);
      } else {
        Logger.info(logTag,
            "getActivityIntent: Could NOT find main activity for package.");
        return null;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decodes an obfuscated string from encodedData.
  public static String decodeString(byte valueKey, byte startKey, int length) {
    // Each unit of length removes 9 bytes; for example, length 1 gives 14 bytes and length 2 gives
    // 5.
    int strlen = 23 - length * 9;
    // Unlike the other receivers' decoders, this one reads the byte at the current position before
    // advancing, so the first byte read is at this position itself.
    int offset = 27 - startKey * 22;
    byte[] cipherTxtAsArray = encodedData;
    int keyAsInt = valueKey * 6 + 97;
    byte[] workArray = new byte[strlen];
    int last = strlen - 1;
    int iOffset;

    if (cipherTxtAsArray == null) {
      int sum = keyAsInt + offset;
      offset++;
      keyAsInt = sum - 8;
      iOffset = 0;
    } else {
      iOffset = 0;
    }
    while (true) {
      workArray[iOffset] = (byte) keyAsInt;
      if (iOffset == last) {
        return new String(workArray, 0);
      }
      iOffset++;
      byte next = cipherTxtAsArray[offset];
      offset++;
      // A running sum: each output byte is the previous one plus the input byte minus 8, kept to
      // its low 8 bits when stored.
      keyAsInt = keyAsInt + next - 8;
    }
  }

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The erased cast rethrows checked throwables unchanged, and the return type lets callers
    // write "throw rethrow(t)".
    throw (T) thrown;
  }

}
