/*
 * Shows the classic paper onboarding flag as a toggle row inside a lazy list.
 */
package nl.pellatix.edition.debug.storage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ClassicPaperOnboardingItem(
    private val viewModel: DebugStorageViewModel,
    private val isClassicPaperOnboarded: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Content() {

        // The MutableState is only read here; a toggle goes to the view model rather than writing
        // the state directly.
        BooleanValueContent(
            title = "Classic Paper - Onboarding is shown",
            value = isClassicPaperOnboarded.value,
            onChanged = {
                viewModel.setClassicPaperOnboarded(it)
            }
        )
    }
}
