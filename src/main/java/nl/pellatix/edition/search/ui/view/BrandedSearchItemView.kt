/*
 * Shows a branded search result by passing the view data and click listener straight to
 * MainSearchItemView, adding nothing of its own.
 */
package nl.pellatix.edition.search.ui.view

import androidx.compose.runtime.Composable
import nl.pellatix.edition.search.model.SearchResultViewData

@Composable
fun BrandedSearchItemView(
    viewData: SearchResultViewData,
    onItemClickListener: (SearchResultViewData) -> Unit,
) {
    MainSearchItemView(
        viewData,
        onItemClickListener = onItemClickListener,
    )
}
