package nl.pellatix.edition.article.presentation.ui.speech

/**
 * Told when the reader closes the text-to-speech coachmark.
 */
interface TextToSpeechCoachmarkListener {
    fun onTTSCoachmarkDismissed()
}

val noOpTextToSpeechCoachmarkListener = object : TextToSpeechCoachmarkListener {
    override fun onTTSCoachmarkDismissed() {}
}
