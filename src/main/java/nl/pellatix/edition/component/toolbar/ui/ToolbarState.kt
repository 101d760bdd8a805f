package nl.pellatix.edition.component.toolbar.ui

/**
 * What the article page's toolbar is built from: an article's actions, back navigation only, or
 * no toolbar.
 */
sealed class ToolbarState {
    data class ArticleToolbar(
        val articleId: String,
        val canBeBookmarked: Boolean,
        val textToSpeech: TextToSpeechViewData,
        val shareTitle: String?,
        val shareUrl: String?,
        val articleTrackingTitle: String,
        val articleTrackingData: Map<*, *>?,
    ) : ToolbarState()

    data object DefaultToolbar : ToolbarState()
    data object NoToolbar : ToolbarState()
}
