package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar

import androidx.compose.runtime.Composable

/**
 * [FloatingToolbar] with a no-op close action.
 */
internal object FloatingToolbarPreviewLambda {

    @Composable
    operator fun invoke() {
        // Close does nothing here, so the toolbar renders without a real handler.
        FloatingToolbar(onClose = { })
    }
}
