/*
 * Shows the edition toggle coachmark hidden flag as a toggle row backed by Compose State.
 */
package nl.pellatix.edition.debug.storage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class EditionToggleItem(
    private val viewModel: DebugStorageViewModel,
    private val isEditionToggleCoachmarkHidden: State<Boolean>,
) {

    @Composable
    fun LazyItemScope.Content() {
        // The view model function reference is the change callback, so it receives the new Boolean
        // directly.
        BooleanValueContent(
            title = "Edition Toggle",
            value = isEditionToggleCoachmarkHidden.value,
            onChanged = viewModel::editionToggleCoachmarkShown
        )
    }
}
