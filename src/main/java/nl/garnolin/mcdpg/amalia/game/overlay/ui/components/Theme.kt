/*
 * Wraps overlay UI in Material styling and hands the overlay theme and string provider to every
 * composable nested inside it.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.GameOverlayTheme
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.LocalGameOverlayTheme

@Composable
fun Theme(theme: GameOverlayTheme, stringProvider: StringProvider, content: @Composable () -> Unit) {
    // With no arguments, MaterialTheme applies the Material 3 default colors, typography and
    // shapes.
    MaterialTheme {
        // Only composables called within content see these values through the composition locals.
        CompositionLocalProvider(
            LocalGameOverlayTheme provides theme,
            LocalStringProvider provides stringProvider,
        ) {
            content()
        }
    }
}
