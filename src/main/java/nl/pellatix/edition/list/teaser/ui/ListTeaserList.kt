/*
 * Lays out a teaser list as a padded lazy column and forwards taps and load-more presses to one
 * interaction callback. Each item is drawn with its numbered flag set from the list style. A tap
 * reports the item together with its position.
 */
package nl.pellatix.edition.list.teaser.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.list.teaser.ui.content.ListTeaserItemView
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserViewData
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.load.LoadMoreButton
import nl.pellatix.edition.ui.components.load.LoadMoreButtonViewData
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * A scrolling list of teasers; after the last one a load-more button while more can be loaded.
 */
@Composable
fun ListTeaserList(
    listState: LazyListState,
    listViewData: ListTeaserViewData,
    sectionType: SectionType,
    loadMoreViewData: LoadMoreButtonViewData,
    onListInteraction: (ListInteraction) -> Unit,
) {
    // The bottom content padding keeps the last item or the button clear of the edge when scrolled
    // to the end.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Spacing.x200),
        state = listState,
        contentPadding = PaddingValues(bottom = Spacing.x400),
    ) {
        // index + 1 makes the reported position start at one, so the first teaser reports position
        // 1.
        itemsIndexed(listViewData.items) { index, item ->
            ListTeaserItemView(
                viewData = item.copy(isNumbered = listViewData.style == ListTeaserViewData.Style.Numbered),
                index = index,
                onItemClickListener = { onListInteraction(ListInteraction.ItemClick(it, index + 1)) },
            )
        }
        // An empty list shows no load-more button, even when hasMoreTeasers is true.
        if (listViewData.hasMoreTeasers && listViewData.items.isNotEmpty()) {
            item {
                LoadMoreButton(
                    viewData = loadMoreViewData,
                    onClick = { onListInteraction(ListInteraction.LoadMoreClick) },
                )
            }
        }
    }
}
