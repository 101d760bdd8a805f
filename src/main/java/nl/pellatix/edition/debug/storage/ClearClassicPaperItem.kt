/*
 * Places ClearClassicPaperContent, given the view model, inside ItemContainer as one lazy list
 * row.
 */
package nl.pellatix.edition.debug.storage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ClearClassicPaperItem(
    private val viewModel: DebugStorageViewModel
) {

    @Composable
    fun LazyItemScope.Content() {
        ItemContainer {
            ClearClassicPaperContent(viewModel)
        }
    }
}
