/*
 * Composable lambda that shows FloatingToolbar with IgnoreClose, so close taps do nothing.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.runtime.Composable

@Suppress("FunctionNaming")
internal object FloatingToolbarPreviewLambda {
    val invoke: @Composable (() -> Unit) = @Composable {
        FloatingToolbar(
            onClose = IgnoreClose
        )
    }
}
