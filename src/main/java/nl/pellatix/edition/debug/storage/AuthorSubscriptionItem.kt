/*
 * Shows the author subscription onboarding flag as a toggle row, reading it from Compose State and
 * passing changes to the view model.
 */
package nl.pellatix.edition.debug.storage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class AuthorSubscriptionItem(
    private val viewModel: DebugStorageViewModel,
    private val isAuthorSubscriptionOnboarded: State<Boolean>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Reading the state during composition makes the row recompose whenever that flag changes.
        BooleanValueContent(
            title = "Article - Author subscription",
            value = isAuthorSubscriptionOnboarded.value,
            onChanged = { viewModel.setAuthorSubscriptionOnboarded(it) }
        )
    }
}
