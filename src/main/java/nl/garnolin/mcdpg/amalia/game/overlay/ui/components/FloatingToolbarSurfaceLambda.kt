/*
 * Wraps the toolbar preview lambda in a red Surface, so the 1dp gap and rounded corners stand out
 * against a contrasting background.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Suppress("FunctionNaming")
internal object FloatingToolbarSurfaceLambda {
    val invoke: @Composable (() -> Unit) = @Composable {
        Surface(
            color = Color.Red,
            content = FloatingToolbarPreviewLambda.invoke
        )
    }
}
