package nl.pellatix.edition.domain.push

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.ui.articledetail.ArticleDetailDeeplinkActivity
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments
import nl.pellatix.edition.util.hostresolver.ApiHostResolver

/**
 * The news notification of an article push; a tap opens the article screen on the article (its url on the article
 * host), as the launcher opens an article link.
 */
class ArticleNotificationHelper(private val context: Context, private val appFeature: AppFeature) {

    fun create(notification: PellatixNotification.OpenArticleNotification): Notification =
        NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_NEWS)
            .setupBasicNotification(pushPendingIntent(context, notification, articleIntent(notification.articleId)), notification.title, notification.message)
            .build()

    private fun articleIntent(articleId: String) = ArticleDetailDeeplinkActivity.createIntent(
        context,
        ArticleDetailRouteArguments.fromData(
            ApiHostResolver.instance(context).liveFeedArticleBaseHostName().newBuilder().addPathSegment(articleId).build().toString(), ""
        )
    )
}
