/*
 * Declares the analytics calls an article page makes. These cover the article loading, screen view
 * and leave, clicks on teasers, authors, the bookmark-login button and live-blog buttons, and
 * changes to push subscription and font scale.
 */
package nl.pellatix.edition.article.tracking

import nl.pellatix.edition.article.domain.model.Article
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction
import nl.pellatix.edition.article.presentation.ui.analytics.ArticleLastVisibleElement
import nl.pellatix.edition.navigation.model.ArticleInteractionType
import nl.pellatix.edition.navigation.model.ArticleSource

/**
 * The analytics of an article page.
 */
interface ArticleTrackingDelegate {
    /**
     * A settable slot for the furthest element seen, of the kind LastVisibleElementHandler
     * reports.
     */
    var lastVisibleArticleElement: ArticleLastVisibleElement?
    fun onArticleLoaded(article: Article, interactionType: ArticleInteractionType, source: ArticleSource)
    fun trackScreenView()
    fun trackScreenLeave()
    /**
     * This one and the push call below suspend, so they need a coroutine; the other calls do not.
     */
    suspend fun trackTeaserClick(onTeaserClick: ArticleInteraction.OnTeaserClick)
    suspend fun trackPushSubscriptionChanged(isSubscribed: Boolean, title: String, id: String)
    fun trackAuthorClick(name: String)
    fun trackBookmarkOnboardingLoginButtonClick()
    fun trackLiveBlogButtonClick(buttonTitle: String)
    /**
     * Takes the scale value itself, in the slider's range of 0.8 to 2.25.
     */
    fun trackFontScaleUpdated(newScale: Float)
}
