/*
 * Shows a boolean toggle titled "Bookmarking" that reflects the onboarding flag held in the
 * supplied state and, when flipped, writes the new value through the view model in a coroutine
 * launched on the captured scope.
 */
package nl.pellatix.edition.debug.storage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BookmarkingItem(
    val scope: CoroutineScope,
    val viewModel: DebugStorageViewModel,
    val isBookmarkingOnboarded: State<Boolean>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val isBookmarkingOnboarded by isBookmarkingOnboarded
        BooleanValueContent(
            title = "Bookmarking",
            value = isBookmarkingOnboarded,
            onValueChange = { isBookmarkingOnboarded ->
                scope.launch {
                    // The toggle shows the value read from the state, not the click itself, so it
                    // changes only after this update makes that state emit.
                    viewModel.bookmarkingOnboarded.update(isBookmarkingOnboarded)
                }
            },
        )
    }
}
