/*
 * Shows the text to speech onboarding flag as a toggle row, writing changes through a coroutine on
 * the scope passed in.
 */
package nl.pellatix.edition.debug.storage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TextToSpeechItem(
    private val scope: CoroutineScope,
    private val viewModel: DebugStorageViewModel,
    private val isTextToSpeechOnboarded: State<Boolean>,
) {

    @Composable
    fun LazyItemScope.Content() {
        // The change callback launches a coroutine and returns at once, so the view model write
        // runs asynchronously within the given scope's lifetime.
        BooleanValueContent(
            title = "Article - Text to speech",
            value = isTextToSpeechOnboarded.value,
            onChanged = {
                scope.launch { viewModel.setTextToSpeechOnboarded(it) }
            }
        )
    }
}
