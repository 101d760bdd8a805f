/*
 * Turns each toolbar share event from the view model into a share navigation event for the
 * callback; collection suspends the calling coroutine.
 */
package nl.pellatix.edition.article.presentation.ui

import nl.pellatix.edition.article.presentation.ArticleViewModel
import nl.pellatix.edition.article.presentation.interaction.ArticleNavigateEvent

internal suspend fun collectShareEvent(
    viewModel: ArticleViewModel,
    onNavigationEvent: (ArticleNavigateEvent) -> Unit,
) {
    viewModel.toolbarShareEvent
        .collect { event -> onNavigationEvent(ArticleNavigateEvent.Share(event)) }
}
