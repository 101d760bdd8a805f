/*
 * Shows the debug view model's key values as a centered, scrolling list with one row per pair.
 */
package nl.pellatix.edition.debug.keys

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.debug.DebugViewModel
import nl.pellatix.edition.debug.environment.LinkItem

@Composable
fun KeysScreen(model: DebugViewModel = hiltViewModel()) {
    // Collection pauses while the lifecycle is below STARTED, and each newly emitted list
    // recomposes the list below.
    val state by model.keysValues.collectAsStateWithLifecycle()

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        items(state) {
            // Each element is a pair, passed to LinkItem in order.
            LinkItem(it.first, it.second)
        }
    }
}
