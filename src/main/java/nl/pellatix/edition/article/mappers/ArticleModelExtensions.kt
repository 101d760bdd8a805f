package nl.pellatix.edition.article.mappers

import nl.pellatix.edition.article.domain.model.Article
import nl.pellatix.edition.article.domain.model.ArticlePublishingFormat
import nl.pellatix.edition.article.model.toast.AuthorSubscriptionFeedbackViewState
import nl.pellatix.edition.component.toolbar.ui.TextToSpeechViewData
import nl.pellatix.edition.component.toolbar.ui.ToolbarState
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.ui.components.snackbar.SnackBarViewData
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.readhistory.ReadHistory

/**
 * The toolbar of an article page: full articles can be bookmarked; sharing uses the shareable
 * title, else the title, with the article's url.
 */
fun Article.toToolbarModel(): ToolbarState.ArticleToolbar = ToolbarState.ArticleToolbar(
    articleId = publication.id,
    canBeBookmarked = articlePublishingFormat == ArticlePublishingFormat.Full,
    textToSpeech = textToSpeech?.let { TextToSpeechViewData.Enabled(it.articleUrn, it.articleUrl, it.title, it.imageUrl, header.isPremium) }
        ?: TextToSpeechViewData.None,
    shareTitle = sharingDetails?.shareableTitle ?: header.title,
    shareUrl = url,
    articleTrackingTitle = header.title,
    articleTrackingData = null,
)

/**
 * An article's place in the read history, under its short id, and how often it has been read.
 */
data class ArticleReadHistory(val key: String, val readCount: Int)

fun Article.toReadHistory(): ArticleReadHistory {
    val key = publication.displayShortId
    return ArticleReadHistory(key = key, readCount = if (key in ReadHistory.read.value) 1 else 0)
}

val onSubscribeState = AuthorSubscriptionFeedbackViewState.Subscribed(
    SnackBarViewData(ResourceString(R.string.ArticleDetail_authorSubscription_subscribed)),
)

val onUnsubscribeState = AuthorSubscriptionFeedbackViewState.Unsubscribed(
    SnackBarViewData(ResourceString(R.string.ArticleDetail_authorSubscription_unsubscribed)),
)
