/*
 * Posts one ongoing, low-priority notification that reopens the app when tapped. showNotification
 * creates the channel on Android O and later, then builds a launch intent wrapped in a
 * PendingIntent. It posts under the fixed NOTIFY_ID, so repeated calls replace the same
 * notification instead of adding more.
 */
package com.wx.phonebattery.save.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.ui.MainActivity

/**
 * The ongoing notification that keeps the app in front; tapping it opens the app.
 */
object SJFrontNotify {
    private const val CHANNEL_ID = "sj_front_notify"
    private const val CHANNEL_NAME = "常驻通知"
    private const val NOTIFY_ID = 1001

    fun showNotification(context: Context) {
        val appContext = context.applicationContext
        // Channels exist only from API 26, and creating a channel again with an existing id does
        // not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            )
        }
        // Falls back to MainActivity when the package manager gives no launcher intent.
        val intent = appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)
            ?: Intent(appContext, MainActivity::class.java)
        // NEW_TASK is required because the activity is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 31 a PendingIntent must declare itself immutable or mutable, so the
            // immutable flag is added from API 23 on.
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }
        val pendingIntent = PendingIntent.getActivity(appContext, 0, intent, flags)
        val notification = NotificationCompat.Builder(appContext, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(appContext.applicationInfo.loadLabel(appContext.packageManager))
            .setContentText("电池守护中，点击查看电池状态")
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(pendingIntent)
            .build()
        NotificationManagerCompat.from(appContext).notify(NOTIFY_ID, notification)
    }
}
