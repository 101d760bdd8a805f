package nl.pellatix.edition.article.presentation.ui.analytics

import androidx.compose.foundation.lazy.LazyListState
import nl.pellatix.edition.article.model.ArticleViewData
import nl.pellatix.edition.article.model.header.HeaderViewData

/**
 * Hands on each new furthest item that the reader has scrolled to, past [lastVisibleIndex], with
 * the id of its body block (null for header and footer items).
 */
internal fun LastVisibleElementHandler(
    lastVisibleIndex: Int,
    onLastVisibleElement: (ArticleLastVisibleElement) -> Unit,
    lazyListState: LazyListState,
    viewData: ArticleViewData,
): suspend (Int) -> Unit {
    var furthest = lastVisibleIndex
    val headerItems = when (val header = viewData.header) {
        is HeaderViewData.Overlay -> header.otherItems.size + 1
        is HeaderViewData.Regular -> header.content.size
    }
    return { index ->
        if (index > furthest) {
            furthest = index
            onLastVisibleElement(
                ArticleLastVisibleElement(
                    lastVisibleBlockIndex = index,
                    lastVisibleBlockId = viewData.body.getOrNull(index - headerItems)?.blockId,
                    totalElements = lazyListState.layoutInfo.totalItemsCount,
                ),
            )
        }
    }
}
