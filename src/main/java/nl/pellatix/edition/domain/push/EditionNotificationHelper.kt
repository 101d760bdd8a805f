package nl.pellatix.edition.domain.push

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.ui.TabletIntermediateLoadActivity

/**
 * The news notification of a published edition. Only the edition (tablet) app has editions to open: the live
 * (phone) app shows none (null). A tap loads the edition and opens it in the edition viewer.
 */
class EditionNotificationHelper(private val context: Context, private val appFeature: AppFeature) {

    fun create(notification: PellatixNotification.OpenEditionNotification): Notification? =
        appFeature.conditional(live = null, edition = notification)?.let {
            NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_NEWS)
                .setupBasicNotification(pushPendingIntent(context, it, TabletIntermediateLoadActivity.createIntent(context, it.editionId)), it.title, it.message)
                .build()
        }
}
