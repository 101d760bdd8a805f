/*
 * Wraps the common skeleton modifier and uses composed to read the overlay theme's skeleton
 * colours from the composition where it is applied.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import nl.garnolin.mcdpg.amalia.common.compose.skeleton.skeleton
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.LocalGameOverlayTheme

/** A shimmering placeholder in the overlay's skeleton colours while enabled. */
internal fun Modifier.skeleton(enabled: Boolean): Modifier = composed {
    val colors = LocalGameOverlayTheme.current.colors.skeleton
    skeleton(color = colors.background, highlightColor = colors.highlight, visible = enabled)
}
