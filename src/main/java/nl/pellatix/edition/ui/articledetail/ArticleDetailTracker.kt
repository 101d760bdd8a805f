/*
 * Sends article-detail analytics through the dispatcher. A share produces a share-click event only
 * when tracking data exists. A view always produces an external event from the raw tracking data,
 * then an article view event.
 */
package nl.pellatix.edition.ui.articledetail

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newArticleShareClickEvent
import nl.pellatix.edition.domain.analytics.events.newArticleViewEvent
import nl.pellatix.edition.domain.analytics.events.newExternalAnalyticsEvent

class ArticleDetailTracker(
    val analyticsDispatcher: AnalyticsDispatcher,
    val appFeature: AppFeature,
) {

    /**
     * Share tracking needs non-null tracking data. With null, nothing is dispatched, and an error
     * is logged only if a Tolbaaken logger is set.
     */
    fun trackArticleShare(articleTitle: String, articleTrackingData: ArticleTrackingData?) {
        if (articleTrackingData != null) {
            analyticsDispatcher.newArticleShareClickEvent(
                articleTitle = articleTitle,
                articleTrackingData = articleTrackingData,
            )
        } else {
            // Without tracking data the share can't be tracked, so only an error is logged.
            Tolbaaken.logger?.let { logger ->
                Tolbaaken.log(logger, null, "no trackingdata for share of $articleTitle", null, TolbaakenLogLevel.Error)
            }
        }
    }

    fun trackArticleView(
        articleTitle: String,
        externalTrackingData: ExternalTrackingData,
        articleTrackingData: ArticleTrackingData?
    ) {
        // Views are forwarded unchanged to trackState, which does the dispatching.
        trackState(articleTitle, externalTrackingData, articleTrackingData)
    }

    private fun trackState(
        articleTitle: String,
        externalTrackingData: ExternalTrackingData,
        articleTrackingData: ArticleTrackingData?
    ) {
        // The unchecked cast passes the external tracking data on as a map of string keys to
        // values. The external event goes out before the article view event, which gets the same
        // data plus the possibly null article tracking data.
        @Suppress("UNCHECKED_CAST")
        analyticsDispatcher.newExternalAnalyticsEvent(externalTrackingData as Map<String, Any>)
        analyticsDispatcher.newArticleViewEvent(
            articleTitle,
            articleTrackingData,
            externalTrackingData,
        )
    }
}
