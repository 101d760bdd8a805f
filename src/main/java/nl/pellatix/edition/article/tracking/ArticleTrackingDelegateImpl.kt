/*
 * Turns article screen events into analytics events, delegating every TrackingDelegate member to
 * the injected delegate. onArticleLoaded sets a scope built from the article: content id, type,
 * section, page identifier, read count and screen name. trackScreenView and trackScreenLeave only
 * send events while isScoped() is true, so they depend on that call having happened.
 * lastVisibleArticleElement is Compose state written from outside, and trackScreenLeave reads it
 * to report how far the reader got. The other track methods build a FirebaseTrackingEvent from
 * their arguments and send it through trackWith with this delegate.
 */
package nl.pellatix.edition.article.tracking

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import nl.pellatix.edition.article.domain.model.Article
import nl.pellatix.edition.article.domain.model.ArticlePublishingFormat
import nl.pellatix.edition.article.domain.model.ArticleStyle
import nl.pellatix.edition.article.mappers.toReadHistory
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction
import nl.pellatix.edition.article.presentation.ui.analytics.ArticleLastVisibleElement
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst.ArticleTeaserListType
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst.ArticleTeaserType
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst.PageIdentifier
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst.PageType
import nl.pellatix.edition.feature.component.tracking.legacy.getPageTheme
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.UsabillaTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent
import nl.pellatix.edition.navigation.model.ArticleInteractionType
import nl.pellatix.edition.navigation.model.ArticleSource
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import kotlin.math.roundToInt
import javax.inject.Inject

internal class ArticleTrackingDelegateImpl @Inject constructor(
    trackingDelegate: TrackingDelegate,
) : ArticleTrackingDelegate, TrackingDelegate by trackingDelegate {
    /**
     * Backed by mutableStateOf, so Compose snapshot reads see updates. While it is null,
     * trackScreenLeave sends no leave event.
     */
    override var lastVisibleArticleElement: ArticleLastVisibleElement? by mutableStateOf(null)

    override fun onArticleLoaded(
        article: Article,
        interactionType: ArticleInteractionType,
        source: ArticleSource,
    ) {
        // Sets the delegate's scope from this article. The isScoped checks in trackScreenView and
        // trackScreenLeave rely on this call.
        setScope(article.toScopeTrackingData(interactionType, source))
    }

    /**
     * The title is cut to its first 100 characters. content_section and source_brand are null when
     * the article has no taxonomy section or source brand.
     */
    private fun Article.toScopeTrackingData(
        interactionType: ArticleInteractionType,
        source: ArticleSource,
    ) = FirebaseTrackingEvent(
        "content_id" to getContentId(),
        "content_section" to taxonomy?.section?.label,
        "content_title" to header.title.take(100),
        "content_type" to getContentType(),
        "page_identifier" to when (source) {
            ArticleSource.DEFAULT -> PageIdentifier.Default.key
            ArticleSource.DIGITAL_PAPER -> PageIdentifier.Digital.key
            ArticleSource.CLASSIC_PAPER -> PageIdentifier.Classic.key
        },
        "navigation_type" to interactionType,
        "page_theme" to getPageTheme(),
        "page_type" to PageType.Article.key,
        "read_state" to toReadHistory().readCount,
        "screen_name" to getScreenName(),
        "source_brand" to header.sourceBrand?.trackingId,
    )

    /**
     * Full articles report their publication's display short id, and Compact ones report their own
     * format id.
     */
    private fun Article.getContentId(): String = when (val format = articlePublishingFormat) {
        is ArticlePublishingFormat.Full -> publication.displayShortId
        is ArticlePublishingFormat.Compact -> format.id
    }

    /**
     * Compact overrides every other flag, so a compact live blog is still "print only article".
     * For other formats, a live blog takes precedence over the advertorial style.
     */
    private fun Article.getContentType(): String = when (articlePublishingFormat) {
        is ArticlePublishingFormat.Compact -> "print only article"
        else -> when {
            hasLiveBlog -> "live article"
            styleVariant == ArticleStyle.Advertorial -> "advertorial article"
            else -> "regular article"
        }
    }

    /**
     * Full articles use the shortened URL. Compact ones get a fixed label plus their id, for
     * example id "abc" gives "print only article abc".
     */
    private fun Article.getScreenName(): String = when (articlePublishingFormat) {
        is ArticlePublishingFormat.Full -> toShortUrl()
        is ArticlePublishingFormat.Compact -> "print only article ${(this.articlePublishingFormat as ArticlePublishingFormat.Compact).id}"
    }

    override fun trackScreenView() {
        // Without a scope no screen view is sent. updatePageViewId runs before both the screen
        // info event and the survey event are sent.
        if (isScoped()) {
            updatePageViewId()
            trackWith(getFirebaseScreenInfoEvent(), this)
            trackWith(UsabillaTrackingEvent.Article, this)
        }
    }

    override fun trackScreenLeave() {
        if (isScoped()) {
            // last_element_index is sent one-based, so a lastVisibleBlockIndex of 0 becomes 1, on
            // the same scale as element_total.
            lastVisibleArticleElement?.let { element ->
                trackWith(
                    FirebaseTrackingEvent(
                        "event" to "article_leave",
                        "last_element_index" to element.lastVisibleBlockIndex + 1,
                        "element_total" to element.totalElements,
                        "last_element_id" to element.lastVisibleBlockId,
                    ),
                    this,
                )
            }
        }
    }

    /**
     * Teaser list and teaser type are fixed to editorial tips and article, whatever the teaser's
     * origin. This event does not check isScoped.
     */
    override suspend fun trackTeaserClick(onTeaserClick: ArticleInteraction.OnTeaserClick) {
        trackWith(
            FirebaseTrackingEvent(
                "event" to "teaser_click",
                "teaser_content_id" to onTeaserClick.articleId,
                "teaser_list" to ArticleTeaserListType.EditorialTips.key,
                "teaser_position" to onTeaserClick.position,
                "teaser_title" to onTeaserClick.title,
                "teaser_type" to ArticleTeaserType.Article.key,
            ),
            this,
        )
    }

    // Keeps only the "~<shortId>/" part of the article path; falls back to the raw URL if it can't be parsed
    private fun Article.toShortUrl(): String =
        url.substringAfterLast("~").substringBefore("/").let { shortId ->
            val httpUrl = url.toHttpUrlOrNull() ?: return url
            // Only the path is replaced, so scheme, host and query are kept. For example, a path
            // /a/b~x1/c becomes /~x1/.
            return httpUrl.newBuilder()
                .encodedPath("/~$shortId/")
                .build()
                .toString()
        }

    override suspend fun trackPushSubscriptionChanged(
        isSubscribed: Boolean,
        title: String,
        id: String,
    ) {
        // subscribed is sent as the text "true" or "false", and push_category is always "author".
        trackWith(
            FirebaseTrackingEvent(
                "event" to "push_subscription_change",
                "screen_name" to "article",
                "page_type" to PageType.Article.key,
                "subscribed" to isSubscribed.toString(),
                "push_category" to "author",
                "title" to title,
                "id" to id,
            ), this
        )
    }

    override fun trackAuthorClick(name: String) {
        trackWith(
            FirebaseTrackingEvent(
                "event" to "page_navigation",
                "type" to "author",
                "text" to name,
            ),
            this,
        )
    }

    override fun trackBookmarkOnboardingLoginButtonClick() {
        trackWith(
            FirebaseTrackingEvent(
                "event" to "login_intent",
                "screen_name" to "bookmarks info screen",
                "type" to "button",
            ), this
        )
    }

    override fun trackLiveBlogButtonClick(buttonTitle: String) {
        trackWith(
            FirebaseTrackingEvent(
                "event" to "load_more",
                "type" to "button",
                "text" to buttonTitle,
            ), this
        )
    }

    override fun trackFontScaleUpdated(newScale: Float) {
        trackWith(
            FirebaseTrackingEvent(
                "event" to "article_font_size",
                "size" to newScale.toTrackingData(),
            ), this
        )
    }

    // Normalizes the font scale to 0..1 and maps it onto the closest size label
    private fun Float.toTrackingData(): String {
        // Scales from 0.8 to 2.25 map linearly onto 0..1, and values outside that range are
        // clamped. For example, 1.0 gives 0.2 / 1.45 ≈ 0.138.
        val normalized = ((this - 0.8f) / 1.45f)
            .coerceIn(0f, 1f)
        // The normalized value is spread over the 11 steps between the 12 labels and rounded. For
        // example, 0.138 × 11 ≈ 1.52 rounds to 2, which is "m". Scale 0.8 gives "xs" and 2.25
        // gives "8xl".
        val index = (normalized * (FONT_SCALE_LABELS.size - 1))
            .roundToInt()
            .coerceIn(0, FONT_SCALE_LABELS.lastIndex)
        return FONT_SCALE_LABELS[index]
    }

    companion object {
        /**
         * Twelve labels ordered from smallest to largest. Adding or removing labels changes which
         * scale maps to each label.
         */
        private val FONT_SCALE_LABELS = listOf(
            "xs",
            "s",
            "m",
            "l",
            "xl",
            "2xl",
            "3xl",
            "4xl",
            "5xl",
            "6xl",
            "7xl",
            "8xl",
        )
    }
}
