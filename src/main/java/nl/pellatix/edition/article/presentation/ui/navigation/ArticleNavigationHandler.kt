/*
 * Passes every navigation event from the view model's navigateEvent stream on to the caller's
 * callback while this composable stays in composition.
 */
package nl.pellatix.edition.article.presentation.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import nl.pellatix.edition.article.presentation.ArticleViewModel
import nl.pellatix.edition.article.presentation.interaction.ArticleNavigateEvent

@Composable
internal fun ArticleNavigationHandler(
    viewModel: ArticleViewModel,
    onNavigationEvent: (ArticleNavigateEvent) -> Unit,
) {
    // Keyed on Unit, so collection starts once on entry, survives recomposition, and is cancelled
    // when the composable leaves.
    LaunchedEffect(Unit) {
        viewModel.navigateEvent.collect {
            onNavigationEvent(it)
        }
    }
}
