package nl.pellatix.edition.domain.push

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import nl.pellatix.edition.ui.goalalert.GoalAlertFeedContainerActivity

/**
 * The notification of a goal alert on its own channel; a tap opens the goal-alert feed on the alert's embed (its deep
 * link). The alert's image, when it has one, is fetched and shown large.
 */
class GoalAlertNotificationHelper(private val context: Context) {

    fun create(notification: PellatixNotification.GoalAlertNotification): Notification =
        NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_GOAL_ALERT)
            .setupBasicNotification(pushPendingIntent(context, notification, GoalAlertFeedContainerActivity.createIntent(context, notification)), notification.title, notification.text)
            .apply {
                if (notification.imageUrl.isNotBlank()) {
                    downloadImageBlocking(context, notification.imageUrl)?.let { image ->
                        setLargeIcon(image)
                        setStyle(NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(notification.text))
                    }
                }
            }
            .build()
}
