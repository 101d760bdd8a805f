/*
 * Shows the developer menu's host list as a full-size, horizontally centred scrolling column. Each
 * entry is a title with a selectable value, followed by a divider. The list comes from
 * DebugViewModel.hosts and is collected with the lifecycle, so collection pauses while the screen
 * is below the started state.
 */
package nl.pellatix.edition.debug.environment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.debug.DebugViewModel
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth

/**
 * The hosts the app talks to now (a debug launcher app may have set them).
 */
@Composable
fun EnvironmentScreen(model: DebugViewModel = hiltViewModel()) {
    // hosts is fixed when the view model is built, so this list does not change while the screen
    // is shown.
    val hosts by model.hosts.collectAsStateWithLifecycle()
    LazyColumn(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // No key is given, so the items are identified by their position in the list.
        items(hosts) { LinkItem(it.first, it.second) }
    }
}

/**
 * A name and its value, which can be selected and copied.
 */
@Composable
fun LinkItem(title: String, value: String) {
    Column(modifier = Modifier.restrictedContentWidth().padding(8.dp)) {
        Text(text = title, style = MaterialTheme.typography.labelLarge)
        // Only the value sits in the SelectionContainer. The title cannot be selected or copied.
        SelectionContainer { Text(text = value, style = MaterialTheme.typography.bodyMedium) }
    }
    // Drawn after every entry, the last one included.
    HorizontalDivider(modifier = Modifier.restrictedContentWidth())
}
