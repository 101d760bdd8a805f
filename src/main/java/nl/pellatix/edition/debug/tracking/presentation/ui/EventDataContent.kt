/*
 * Renders one event's data as a two-column table, with one row per map entry: the key on the left
 * in semibold and the value right-aligned. As an AnimatedVisibilityScope extension, it must be
 * placed inside AnimatedVisibility content, as the event trace card does when expanded.
 */
package nl.pellatix.edition.debug.tracking.presentation.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import nl.pellatix.edition.debug.tracking.domain.DebugTrackingEvent
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun AnimatedVisibilityScope.EventDataContent(event: DebugTrackingEvent) {
    // The rounded background is applied before the padding, so it also covers the padded area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundPrimary, RoundedCornerShape(Size.x100))
            .padding(
                start = Spacing.x200,
                top = Spacing.x100,
                end = Spacing.x100,
                bottom = Spacing.x100
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(Spacing.x050))
        // An empty map shows only the top spacer. Both texts have weight 1f, so key and value each
        // get half the row and a long key wraps within its half. For example, entries a to 1 and b
        // to 2 give two rows, "a … 1" and "b … 2".
        event.data.toMap().forEach { (key, value) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Spacing.x050),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = key,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
                )
                // A null value would show as the word null, and values use a larger text style
                // than keys.
                Text(
                    text = value.toString(),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
