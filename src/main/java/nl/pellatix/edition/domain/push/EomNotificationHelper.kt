package nl.pellatix.edition.domain.push

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import nl.pellatix.edition.AppFeature

/**
 * The news notification of a new mobile edition (EOM). Only the live (phone) app has the mobile edition: the
 * edition (tablet) app shows none (null).
 */
class EomNotificationHelper(private val context: Context, private val appFeature: AppFeature) {

    fun create(notification: PellatixNotification.EomEditorialNotification): Notification? =
        appFeature.conditional(live = notification, edition = null)?.let {
            NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_NEWS)
                .setupBasicNotification(pushPendingIntent(context, it, it.url), it.title, it.message)
                .build()
        }
}
