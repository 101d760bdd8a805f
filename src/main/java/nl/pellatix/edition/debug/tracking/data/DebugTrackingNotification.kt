/*
 * Posts an ongoing, low-importance notification that opens DebugTrackingActivity when tapped.
 * onEvent returns early in release builds or, from Android 13, without notification permission;
 * otherwise it registers the channel and posts under a fixed ID, so repeated calls update one
 * notification instead of stacking.
 */
package nl.pellatix.edition.debug.tracking.data

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity

class DebugTrackingNotification(
    private val context: Context,
    private val notificationManager: NotificationManagerCompat,
    private val isReleaseBuild: Boolean,
) {

    fun onEvent() {
        if (isReleaseBuild) return

        // POST_NOTIFICATIONS is a runtime permission only from API 33; earlier versions skip the
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                return
            }
        }
        // The channel is created before posting, since on API 26 and later a notification for an
        // unregistered channel is not shown; re-creating an existing channel is harmless.
        createChannel()

        val pendingIntent = run {
            val intent = Intent(context, DebugTrackingActivity::class.java)
            // FLAG_UPDATE_CURRENT reuses the request-code-0 intent across calls; FLAG_IMMUTABLE is
            // required when targeting API 31 and later.
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        val notification = NotificationCompat
            .Builder(context, DEBUG_TRACKING_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_map)
            .setContentTitle("Tracking Debugger")
            .setContentText("Tap to view tracking events")
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()

        notificationManager.notify(13_37, notification)
    }

    private fun createChannel() {
        // Channels exist only from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                DEBUG_TRACKING_CHANNEL_ID,
                "Tracking Notifications",
                NotificationManager.IMPORTANCE_LOW,
            ).apply {
                enableVibration(false)
                setShowBadge(true)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {

        private const val DEBUG_TRACKING_CHANNEL_ID = "DEBUG_TRACKING_CHANNEL_ID"
    }
}
