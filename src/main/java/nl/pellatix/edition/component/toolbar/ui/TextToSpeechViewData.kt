package nl.pellatix.edition.component.toolbar.ui

/**
 * The article's listen-to-article audio, when it has one.
 */
sealed class TextToSpeechViewData {
    data class Enabled(
        val articleUrn: String,
        val articleUrl: String,
        val title: String,
        val imageUrl: String?,
        val isPremium: Boolean = false,
    ) : TextToSpeechViewData()

    data object None : TextToSpeechViewData()
}
