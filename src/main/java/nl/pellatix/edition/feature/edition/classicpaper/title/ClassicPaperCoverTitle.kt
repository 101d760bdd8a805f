/*
 * Renders a classic paper cover title as start-aligned styled text with bottom spacing.
 */
package nl.pellatix.edition.feature.edition.classicpaper.title

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun ClassicPaperCoverTitle(
    modifier: Modifier = Modifier,
    title: AnnotatedString,
) {
    // The padding is chained after the caller's modifier, so a background or border set by the
    // caller also covers the bottom spacing.
    Text(
        text = title,
        modifier = modifier.padding(bottom = Spacing.x100),
        textAlign = TextAlign.Start,
    )
}
