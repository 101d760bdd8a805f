/*
 * Renders a storage-screen row for the article page visit counter: a fixed label, the currently
 * tracked count, a number picker offering 0 to 15, and a button that writes the picked number
 * through the view model. Turning the picker changes only its own state; nothing is stored until
 * the button is pressed, and the write then runs in a coroutine launched on the captured scope.
 */
package nl.pellatix.edition.debug.storage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.heap.autocapture.compose.instrumentation.Material3OutlinedButtonHeapWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.pellatix.ui.widget.number.picker.NumberPicker
import nl.pellatix.ui.widget.number.picker.rememberPickerState

class PickerItem(
    val scope: CoroutineScope,
    val viewModel: DebugStorageViewModel,
    val articlePageVisits: State<Int>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val articlePageVisits by articlePageVisits
        // The picker starts from the tracked count as text, so 3 becomes "3" and matches an entry
        // in the list below; a count above 15 has no matching entry.
        val pickerState = rememberPickerState(initialItem = articlePageVisits.toString())
        ItemContainer {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        // The threshold of 10 is fixed text and is not read from the view model.
                        Text(
                            text = "Bookmarking - Page visits to trigger onboarding needed: 10",
                            style = MaterialTheme.typography.labelLarge,
                        )
                        Text(text = "Currently tracked visits: $articlePageVisits")
                        // Entries are the digit strings "0" to "15", so the toInt on the button
                        // press always parses whichever one is selected.
                        NumberPicker((0..15).map { it.toString() }, pickerState)
                    }
                }
                Material3OutlinedButtonHeapWrapper(
                    onClick = {
                        scope.launch {
                            // The value stored is whatever the picker shows at click time, e.g.
                            // picking 12 stores 12; the tracked-visits text changes only once the
                            // state behind articlePageVisits emits it.
                            viewModel.articlePageVisitCounter.update(pickerState.selectedItem.toInt())
                        }
                    },
                ) {
                    Text(text = "Set visits")
                }
            }
        }
    }
}
