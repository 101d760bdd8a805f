/*
 * Watches the index of the last on-screen list item and passes each new index to a handler holding
 * the article data, list state and callback.
 */
package nl.pellatix.edition.article.presentation.ui.analytics

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import nl.pellatix.edition.article.model.ArticleViewData

@Composable
internal fun ArticleLastVisibleElementListener(
    viewData: ArticleViewData,
    lazyListState: LazyListState,
    lastVisibleIndex: Int,
    onLastVisibleElement: (ArticleLastVisibleElement) -> Unit,
) {
    // Keyed only on lazyListState, so the handler keeps the viewData, lastVisibleIndex and
    // callback from the launch that built it.
    LaunchedEffect(lazyListState) {
        snapshotFlow {
            // With items 3 to 7 visible this yields 7, and an empty viewport yields 0;
            // distinctUntilChanged then drops repeats.
            lazyListState.layoutInfo
                .visibleItemsInfo
                .lastOrNull()?.index ?: 0
        }
            .distinctUntilChanged()
            .onEach(
                LastVisibleElementHandler(
                    lastVisibleIndex = lastVisibleIndex,
                    onLastVisibleElement = onLastVisibleElement,
                    lazyListState = lazyListState,
                    viewData = viewData,
                ),
            )
            // Collected in the effect's scope
            .launchIn(this)
    }
}
