/*
 * Shows a debug trace of tracked events from DebugTrackingViewModel. The events stream is
 * collected as lifecycle-aware state, and each event becomes a card with its name and a Copy
 * button. Tapping a card expands its data rows through EventDataContent. The top bar's delete
 * action calls clearEvents on the same model, and the list on screen changes only when the stream
 * emits again.
 */
package nl.pellatix.edition.debug.tracking.presentation.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingViewModel
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DebugTrackingScreen(
    model: DebugTrackingViewModel = hiltViewModel()
) {
    // The list starts empty until the stream's first value arrives. Collection pauses while the
    // lifecycle is below started.
    val events by model.events.collectAsStateWithLifecycle(emptyList())
    val clipboard = LocalClipboardManager.current

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "Event Trace") },
                actions = {
                    IconButton(onClick = { model.clearEvents() }) {
                        // A null content description leaves the delete action without an
                        // accessibility label.
                        Icon(
                            Icons.Filled.Delete,
                            null
                        )
                    }
                })
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding)) {
            // No item key is passed, so items are tracked by position. The expanded flag is
            // remembered with the event as its key, so it resets to collapsed whenever a different
            // event takes that slot, for example after a clear followed by new events.
            items(events) { event ->
                var expanded by remember(event) { mutableStateOf(false) }
                Card(
                    modifier = Modifier
                        .padding(horizontal = Spacing.x200, vertical = Spacing.x100)
                        .fillMaxWidth()
                        .background(AppTheme.colors.backgroundPrimary),
                    shape = RoundedCornerShape(Size.x150),
                    elevation = CardDefaults.cardElevation(Spacing.x025),
                ) {
                    // Tapping the card toggles the event's data rows
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { expanded = !expanded }
                            .padding(Spacing.x100)
                    ) {
                        // The name's weight gives it all the width the Copy button leaves, so a
                        // long name wraps instead of pushing the button off screen.
                        Row(modifier = Modifier.fillMaxWidth()) {
                            Text(
                                text = event.name,
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.titleMedium
                            )
                            // This copies the data's toString output, not the key-value layout
                            // shown when expanded. The button takes the click itself, so copying
                            // does not toggle the card.
                            TextButton(onClick = { clipboard.setText(AnnotatedString(event.data.toString())) }) {
                                Text(text = "Copy")
                            }
                        }
                        // EventDataContent is an extension on AnimatedVisibilityScope, so it can
                        // only be called inside this block, and its rows animate in and out as
                        // expanded flips.
                        AnimatedVisibility(visible = expanded) {
                            EventDataContent(event)
                        }
                    }
                }
            }
        }
    }
}
