/*
 * Builds the Android notification shown for a push event, with a tap action that opens
 * MainActivity carrying that event. buildNotification first creates the PendingIntent. It then
 * fills a NotificationCompat builder on a fixed channel id through the shared
 * setupBasicNotification extension, passing the title, message, image URL and context.
 */
package nl.pellatix.edition.domain.push.helper

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import nl.pellatix.edition.cloud.messaging.domain.model.NotificationDomainModel
import nl.pellatix.edition.cloud.messaging.notifications.helper.NotificationBuilder
import nl.pellatix.edition.domain.push.setupBasicNotification
import nl.pellatix.edition.ui.main.MainActivity

internal class NotificationBuilderImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : NotificationBuilder {

    override fun buildNotification(notification: NotificationDomainModel.PushEventData): Notification {
        val intent = buildPendingIntent(notification)
        return with(NotificationCompat.Builder(context, "NOTIFICATION_CHANNEL_ID")) {
            setupBasicNotification(intent, notification.title, notification.message, notification.imageUrl, context).build()
        }
    }

    private fun buildPendingIntent(notification: NotificationDomainModel.PushEventData): PendingIntent {
        val intent = MainActivity.createPushIntent(context, notification)
        // The event's hashCode is the request code, so events with different hashes get separate
        // PendingIntents. Events with the same hash share one, and FLAG_UPDATE_CURRENT replaces
        // its extras with the newest intent.
        return PendingIntent.getActivity(context, notification.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
