/*
 * Sends analytics events for two article toolbar actions: each bookmark toggle and each share tap
 * becomes one FirebaseTrackingEvent of key/value pairs, passed to the injected delegate's track
 * with false as the second argument. The class also implements TrackingDelegate by forwarding all
 * of its members to that same delegate, so it can be used as a general tracker too. The Context is
 * used only to read the share title from resources.
 */
package nl.pellatix.edition.component.toolbar

import android.content.Context
import nl.pellatix.edition.component.toolbar.ui.ToolbarState
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.domain.analytics.events.TrackingUtils as AnalyticsUtils
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.navigation.model.ShareEvent

class ArticleToolbarTracker(
    private val trackingDelegate: TrackingDelegate,
    private val context: Context
) : TrackingDelegate by trackingDelegate {
    /**
     * The event name follows the new state: true gives "add_to_list" and false gives
     * "remove_from_list". The screen name is built from the article's tracking title and tracking
     * data.
     */
    fun trackBookmarkEvent(
        isBookmarked: Boolean,
        article: ToolbarState.ArticleToolbar
    ) {
        trackingDelegate.track(
            FirebaseTrackingEvent(
                "event" to if(isBookmarked) "add_to_list" else "remove_from_list",
                "page_identifier" to AnalyticsEventConst.PageIdentifier.Default.key,
                "screen_name" to AnalyticsUtils.parseLiveScreenName(article.articleTrackingTitle, article.articleTrackingData),
                "content_id" to article.articleId,
                "page_type" to AnalyticsEventConst.PageType.Article.key
            ),
            false
        )
    }

    /**
     * Sends only the event name and a social screen name. That name comes from the share title,
     * not from the article's tracking title.
     */
    fun trackArticleShareClickEvent(shareViewData: ShareEvent.ViewData, currentArticle: ToolbarState.ArticleToolbar) {
        trackingDelegate.track(
            FirebaseTrackingEvent(
                "event" to "share",
                "social_screen_name" to AnalyticsUtils.parseLiveScreenName(shareViewData.shareTitle(context.resources), currentArticle.articleTrackingData),
            ),
            false
        )
    }
}
