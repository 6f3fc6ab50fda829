/*
 * Turns an alarm broadcast into a high-importance notification. On Android 8 and later a
 * notification needs a channel, so the channel is created and the channel builder is used; below
 * that, the plain builder is used.
 */
package com.dalvodex.card.reminder

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import res.R

/** Fires when a reminder's alarm goes off: posts a notification whose text is the reminder's `titleExtra`. */
class CallerAlarmBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Recreating this channel id on every alarm leaves the single existing channel in place.
        val channel = "caller_cad_reminder"
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(channel, context.getString(R.string.caller_cad_reminder_title), NotificationManager.IMPORTANCE_HIGH)
            )
            Notification.Builder(context, channel)
        } else {
            @Suppress("DEPRECATION") Notification.Builder(context)
        }
        val notification = builder
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(context.getString(R.string.caller_cad_reminder_title))
            .setContentText(intent.getStringExtra("titleExtra"))
            .setAutoCancel(true)
            .build()
        // The fixed id means a newer reminder replaces one still on screen instead of adding a
        // second.
        manager.notify(1008, notification)
    }
}
