/*
 * Renders a loaded article as one lazy vertical list of header, body elements and footer. A single
 * LazyListState is shared by the list, the last-visible-element listener and a scroll effect. The
 * listener watches what the user has scrolled to. The effect jumps to the first live blog item
 * when the requested scroll behavior asks for it.
 */
package nl.pellatix.edition.article.presentation.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import nl.pellatix.edition.article.mappers.firstLiveBlogIndex
import nl.pellatix.edition.article.model.ArticleScrollBehavior
import nl.pellatix.edition.article.model.ArticleViewData
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction
import nl.pellatix.edition.article.presentation.ui.analytics.ArticleLastVisibleElement
import nl.pellatix.edition.article.presentation.ui.analytics.ArticleLastVisibleElementListener
import nl.pellatix.edition.article.presentation.ui.body.articleElementContent
import nl.pellatix.edition.article.presentation.ui.footer.articleFooterContent
import nl.pellatix.edition.article.presentation.ui.header.articleHeaderContent
import nl.pellatix.edition.ui.components.compose.isPreview

@Composable
internal fun ArticleDataContent(
    viewData: ArticleViewData,
    index: Int,
    lazyListState: LazyListState = rememberLazyListState(),
    loadMoreScrollBehavior: ArticleScrollBehavior = ArticleScrollBehavior.None,
    onInteraction: (ArticleInteraction) -> Unit,
    onLastVisibleElement: (ArticleLastVisibleElement) -> Unit
) {
    // Last visible element tracking is skipped in previews
    if (!isPreview()) {
        // The listener reads the same lazyListState that the list scrolls, so it sees the real
        // scroll position, and reports through onLastVisibleElement.
        ArticleLastVisibleElementListener(viewData, lazyListState, index, onLastVisibleElement)
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The order of these three calls sets the item order in the list: header items take the
        // lowest indices and footer items the highest.
        articleHeaderContent(viewData.header, onInteraction)
        articleElementContent(viewData.body, onInteraction)
        articleFooterContent(viewData.footer)
    }
    // Keyed on loadMoreScrollBehavior, the effect restarts only when that value changes, so
    // recomposing with the same behavior does not scroll again.
    LaunchedEffect(loadMoreScrollBehavior) {
        when(loadMoreScrollBehavior) {
            ArticleScrollBehavior.None -> Unit
            // Jumps without animation to the index that firstLiveBlogIndex computes from the
            // current viewData.
            ArticleScrollBehavior.ScrollToFirstLiveBlogMoment -> lazyListState.scrollToItem(viewData.firstLiveBlogIndex())
        }
    }
}
