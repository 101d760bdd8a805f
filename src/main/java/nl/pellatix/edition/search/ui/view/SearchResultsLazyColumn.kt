/*
 * Lays out search results as a lazy vertical list. BrandedSearchItemView draws each row, and a
 * divider follows it. MainSearchItemView is a general row that puts the hit's texts beside an
 * optional image. A tap passes the whole SearchResultViewData up to the caller.
 */
package nl.pellatix.edition.search.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import nl.pellatix.edition.search.model.SearchResultViewData
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.dimensions.Dimensions
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * Internal extensions on Dimensions that give the row image size, the bottom padding of the first
 * line and the line height of the second line.
 */
internal val Dimensions.searchItemImageSize get() = ResponsiveDimension(Size.x1000)
internal val Dimensions.searchItemFirstLineBottomPadding get() = ResponsiveDimension(Spacing.x050)
internal val Dimensions.searchSecondLineLineHeight: TextUnit get() = LineHeight.x130

/**
 * The results, one row each, in their order; a tap hands the result to [onItemClick].
 */
@Composable
fun SearchResultsLazyColumn(
    results: List<SearchResultViewData>,
    onItemClick: (SearchResultViewData) -> Unit,
) {
    // The width restriction applies to the whole list, so every row and divider share it.
    LazyColumn(modifier = Modifier.restrictedContentWidth()) {
        items(results) { result ->
            BrandedSearchItemView(result, onItemClickListener = onItemClick)
            // The divider is emitted inside each item, so one also follows the last result.
            HorizontalDivider()
        }
    }
}

/**
 * The texts of a result, with its image at the end when it has images.
 */
@Composable
fun MainSearchItemView(
    viewData: SearchResultViewData,
    onItemClickListener: (SearchResultViewData) -> Unit,
) {
    // clickable comes before padding, so the tap area includes the horizontal padding.
    Row(
        modifier = Modifier
            .clickable { onItemClickListener(viewData) }
            .padding(horizontal = Spacing.x200),
    ) {
        // weight(1f) gives the texts all the width that the image and its start padding leave.
        SearchItemViewContent(viewData, Modifier.weight(1f))
        // A null image map and an empty one both skip the image, so the texts span the full row.
        if (!viewData.imageUrls.isNullOrEmpty()) {
            SearchItemViewImage(viewData, Modifier.padding(start = Spacing.x200))
        }
    }
}
