package nl.pellatix.edition.domain.push

import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.ui.PhoneMainActivity
import nl.pellatix.edition.ui.TabletIntermediateLoadActivity
import nl.pellatix.edition.ui.eom.SlimEditionFragment

/**
 * The news notification of a published edition. A tap opens the edition as the launcher opens an edition link: the
 * live (phone) app its edition tab on that edition, the edition (tablet) app the edition's load and then its viewer.
 */
class EditionNotificationHelper(private val context: Context, private val appFeature: AppFeature) {

    fun create(notification: PellatixNotification.OpenEditionNotification): Notification? =
        NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_NEWS)
            .setupBasicNotification(
                pushPendingIntent(
                    context, notification,
                    appFeature.conditional(
                        live = PhoneMainActivity.createIntentForEom(context, SlimEditionFragment.createInstanceArgs(editionId = notification.editionId))
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        edition = TabletIntermediateLoadActivity.createIntent(context, notification.editionId)
                    )
                ),
                notification.title, notification.message
            )
            .build()
}
