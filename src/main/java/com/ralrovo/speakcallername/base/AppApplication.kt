/*
 * Sets up the application process by installing multidex support before startup continues. On API
 * 26 and above it also registers a notification channel with id "default", named after the app, so
 * notifications posted to that id can be shown.
 */
package com.ralrovo.speakcallername.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.multidex.MultiDex
import app.EngineAppApplication
import com.ralrovo.speakcallername.R

class AppApplication : EngineAppApplication() {
    var notificationManager: NotificationManager? = null
    var notification: Notification? = null

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed in attachBaseContext so that secondary dex files are loaded before onCreate or
        // any other code uses their classes.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Notification channels exist only from API 26, so on older versions both fields stay
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val mChannel = NotificationChannel(
                "default",
                resources.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            mChannel.lightColor = Color.GREEN
            // Private visibility keeps notification content hidden on a secure lock screen.
            mChannel.lockscreenVisibility =
                Notification.VISIBILITY_PRIVATE
            notificationManager!!.createNotificationChannel(mChannel)
            val appContext = applicationContext!!
            val notificationBuilder = NotificationCompat.Builder(appContext, "default")
                .setSmallIcon(R.drawable.status_app_icon)
            notification = notificationBuilder.build()

            val builder = Notification.Builder(
                appContext, "default"
            )
            notification = builder.build()
        }
    }
}
