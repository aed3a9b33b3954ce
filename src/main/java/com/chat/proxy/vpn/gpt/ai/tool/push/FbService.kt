/*
 * Shows a system notification for each incoming Firebase message that has a notification payload
 * with a body; tapping it opens MainActivity. Messages without that payload or without a body post
 * nothing.
 */
package com.chat.proxy.vpn.gpt.ai.tool.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.module.common.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FbService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        message.notification?.apply {
            val body = body ?: return
            val channelId = packageName + ".Normal"
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android O onward, and creating a channel whose
            // id already exists does not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(channelId, "Normal", NotificationManager.IMPORTANCE_HIGH)
                channel.description = "none"
                notificationManager.createNotificationChannel(channel)
            }
            // The fixed request code means every notification shares one PendingIntent, and
            // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE to be set.
            val pendingIntent = PendingIntent.getActivity(
                this@FbService, 17622, Intent(this@FbService,
                    MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationCompat.Builder(this@FbService, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title?: getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setContentText(body)
                .setAutoCancel(true)
                .build()
            // The fixed id 999 makes each new message replace the previous notification instead of
            // stacking.
            notificationManager.notify(999, notification)
        }
    }
}
