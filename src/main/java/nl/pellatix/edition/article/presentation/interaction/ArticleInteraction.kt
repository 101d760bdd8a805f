package nl.pellatix.edition.article.presentation.interaction

import nl.pellatix.edition.article.domain.model.Information
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.article.model.header.HeaderAuthorSubscriptionState
import nl.pellatix.edition.navigation.model.ArticleSource
import nl.pellatix.edition.navigation.model.ShareEvent
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.RawString

/**
 * What the reader does on an article page.
 */
sealed class ArticleInteraction {
    data class OnAdTeaserLayoutClick(val url: String) : ArticleInteraction()
    data object OnAdTeaserImpression : ArticleInteraction()
    data class OnAuthorClick(val authorId: String) : ArticleInteraction()
    data class OnSponsoredClick(val url: String) : ArticleInteraction()
    data object OnLoginClick : ArticleInteraction()
    data object OnSubscriptionPageClick : ArticleInteraction()
    data class OnExternalUrlClick(val url: String) : ArticleInteraction()
    data class OnMomentClick(val momentId: String) : ArticleInteraction()

    /**
     * An editorial tip at [position] (from 1) opens its article.
     */
    data class OnTeaserClick(val articleId: String, val title: String?, val position: Int) : ArticleInteraction() {
        /**
         * This is a getter, not a constructor property, so equals, hashCode and toString leave it
         * out. Every teaser click reports ArticleSource.DEFAULT.
         */
        val articleSource: ArticleSource get() = ArticleSource.DEFAULT
    }

    /**
     * Because this class is nested and sealed, a when over ArticleInteraction can handle every
     * media click in one OnMediaClick branch or handle each subtype on its own.
     */
    sealed class OnMediaClick : ArticleInteraction() {
        /**
         * images is typed Any, so the compiler checks nothing about what the gallery receives.
         */
        data class OpenGallery(val images: Any) : OnMediaClick()
        data class OpenInlineUrl(val url: String) : OnMediaClick()
        data class OpenQuiz(val quizConfiguration: String) : OnMediaClick()
        data class OpenSurveyDialog(val surveyId: String, val surveyUrl: String, val alias: String?, val isSinglePage: Boolean) : OnMediaClick()
        data class OpenVideo(val mcmId: String, val mixedMediaIndex: Int) : OnMediaClick()
    }

    data object OnSurveyInit : ArticleInteraction()
    data class OnSurveyLayoutClick(val url: String) : ArticleInteraction()
    data object OnSurveyDialogDismissed : ArticleInteraction()
    data object OnCollapsibleClick : ArticleInteraction()
    data class OnInfoButtonClick(val isOpen: Boolean, val articleInfo: Information) : ArticleInteraction()
    data object OnConsentSettingsClick : ArticleInteraction()
    data class OnLinkClick(val url: String) : ArticleInteraction()
    data class OnImageClick(val imageId: String) : ArticleInteraction()
    /**
     * The live-blog delegate uses oldestMomentDateTime as the cutoff and loads the moments from
     * before it, appending them below those already shown.
     */
    data class OnLiveBlogGetOldMomentsButtonClick(
        val liveBlogId: String,
        val buttonTitle: String,
        val oldestMomentDateTime: String,
    ) : ArticleInteraction()
    data class OnLiveBlogMomentShareClick(val viewData: LiveBlogViewData.LiveBlogMomentShareButtonViewData) : ArticleInteraction()
    data object OnCloseLiveBlogMomentClick : ArticleInteraction()
    data class OnLiveBlogHighlightMomentClick(val momentId: String) : ArticleInteraction()
    data object OnRetryClick : ArticleInteraction()
    data object OnInfoPanelDismiss : ArticleInteraction()
    data class OnNewMomentsClicked(val text: String, val viewData: StyleableViewDataString) : ArticleInteraction()
    /**
     * Carries the follow state the header showed at the moment of the click, together with the
     * author's name for display.
     */
    data class OnAuthorSubscriptionClick(val subscriptionState: HeaderAuthorSubscriptionState, val authorName: String) : ArticleInteraction()
    data object OnAuthorSubscriptionCoachmarkDismissed : ArticleInteraction()
}

/**
 * The article information panel at the bottom of the page.
 */
sealed class BottomInfoViewState {
    /**
     * Anything other than Article makes ArticleBottomInfoContent return before drawing.
     */
    data object Hidden : BottomInfoViewState()
    /**
     * This is the only state for which ArticleBottomInfoContent draws the panel, using the
     * information it carries.
     */
    data class Article(val articleInfo: Information) : BottomInfoViewState()
}

/**
 * Shares a live-blog moment as the article's url pointing at the moment; nothing to share before
 * the article has loaded.
 */
fun LiveBlogViewData.LiveBlogMomentShareButtonViewData.toShareEvent(url: String?): ShareEvent =
    if (url.isNullOrBlank()) ShareEvent.Unavailable
    else ShareEvent.ViewData(shareTitle = RawString(url), shareMessage = RawString("$url#$momentId"))
