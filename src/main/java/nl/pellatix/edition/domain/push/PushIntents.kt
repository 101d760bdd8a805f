package nl.pellatix.edition.domain.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Opens the screen that the push announces ([intent]), with the notification attached for the open tracking. The
 * payload's hashCode is the request code, so each push gets its own PendingIntent.
 */
internal fun pushPendingIntent(context: Context, notification: PellatixNotification, intent: Intent): PendingIntent {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    NotificationTrackerHelper.addDataToIntent(notification, intent)
    return PendingIntent.getActivity(context, notification.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
}
