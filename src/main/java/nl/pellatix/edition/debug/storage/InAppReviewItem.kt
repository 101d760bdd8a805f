/*
 * Shows whether the in-app review was shown as a toggle row in the debug storage list.
 */
package nl.pellatix.edition.debug.storage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class InAppReviewItem(
    private val viewModel: DebugStorageViewModel,
    private val isInAppReviewShown: MutableState<Boolean>,
) {

    @Composable
    fun LazyItemScope.Content() {
        // The row reflects the state's current value; changes go only through the view model.
        BooleanValueContent(
            title = "In App Review - shown",
            value = isInAppReviewShown.value,
            onChanged = {
                viewModel.setInAppReviewShown(it)
            }
        )
    }
}
