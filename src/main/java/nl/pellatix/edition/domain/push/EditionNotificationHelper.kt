package nl.pellatix.edition.domain.push

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import nl.pellatix.edition.AppFeature

/**
 * The news notification of a published edition. Only the edition (tablet) app has editions to open: the live
 * (phone) app shows none (null).
 */
class EditionNotificationHelper(private val context: Context, private val appFeature: AppFeature) {

    fun create(notification: PellatixNotification.OpenEditionNotification): Notification? =
        appFeature.conditional(live = null, edition = notification)?.let {
            NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_NEWS)
                .setupBasicNotification(pushPendingIntent(context, it, it.url), it.title, it.message)
                .build()
        }
}
