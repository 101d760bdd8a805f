/*
 * Passes every text-to-speech coach mark state from the view model to the callback in order,
 * suspending the caller while collection lasts.
 */
package nl.pellatix.edition.article.presentation.ui

import nl.pellatix.edition.article.presentation.ArticleViewModel
import nl.pellatix.edition.ui.components.widget.coachmark.CoachmarkViewState

internal suspend fun collectTextToSpeechCoachMarkState(
    viewModel: ArticleViewModel,
    onTextToSpeechCoachmarkViewState: (CoachmarkViewState) -> Unit,
) {
    viewModel.textToSpeechCoachMarkState
        .collect { state -> onTextToSpeechCoachmarkViewState(state) }
}
