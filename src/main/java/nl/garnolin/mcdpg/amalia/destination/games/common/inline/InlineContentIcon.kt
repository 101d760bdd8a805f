/*
 * Draws one tinted vector icon through an object that is itself a composable function taking a
 * String.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.inline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector

class InlineContentIcon(
    private val iconColor: Color,
    private val icon: ImageVector,
) : @Composable (String) -> Unit {
    /**
     * The String argument is ignored, so every call draws the same icon, and fillMaxSize leaves
     * its size to the caller.
     */
    @Composable
    override fun invoke(it: String) {
        Image(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(iconColor),
        )
    }
}
