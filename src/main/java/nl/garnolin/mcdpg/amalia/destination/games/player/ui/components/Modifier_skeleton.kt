/*
 * Adds a skeleton placeholder modifier whose colours come from the player theme, not from the
 * caller.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.skeleton.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.LocalGameDestinationPlayerTheme

public fun Modifier.skeleton(
    shape: Shape = RoundedCornerShape(0.dp),
    isVisible: Boolean,
): Modifier =
    composed {
        val skeletonColors = LocalGameDestinationPlayerTheme.current.colors.skeleton
        val topColour = skeletonColors.background
        val bottomColour = skeletonColors.highlight

        // Background becomes the top colour and highlight the bottom; shape and isVisible pass
        // through unchanged.
        skeleton(shape, topColour, bottomColour, isVisible)
    }
