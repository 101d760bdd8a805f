package nl.pellatix.edition.domain.push

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import nl.pellatix.edition.AppFeature

/**
 * The news notification of an article push; a tap opens the article's link.
 */
class ArticleNotificationHelper(private val context: Context, private val appFeature: AppFeature) {

    fun create(notification: PellatixNotification.OpenArticleNotification): Notification =
        NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_NEWS)
            .setupBasicNotification(pushPendingIntent(context, notification, notification.url), notification.title, notification.message)
            .build()
}
