/*
 * Wraps the toolbar preview, whose close action does nothing, in a red Surface, and is called like
 * a function.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Red [Surface] that contains the [FloatingToolbarPreviewLambda].
 */
internal object FloatingToolbarSurfaceLambda {

    @Composable
    operator fun invoke() {
        // Red fills the area behind the preview toolbar.
        Surface(
            color = Color.Red,
            content = { FloatingToolbarPreviewLambda() }
        )
    }
}
