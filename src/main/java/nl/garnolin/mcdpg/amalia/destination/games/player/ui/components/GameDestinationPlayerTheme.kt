/*
 * Wraps content in a default Material theme and supplies the player theme and string provider as
 * composition locals for everything composed inside.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.GameDestinationPlayerTheme
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.LocalGameDestinationPlayerTheme

@Composable
internal fun GameDestinationPlayerTheme(
    theme: GameDestinationPlayerTheme,
    stringProvider: StringProvider,
    content: @Composable () -> Unit,
) {
    MaterialTheme {
        // Composables that read these two locals, such as the skeleton modifier, must be composed
        // within this wrapper to get these values.
        CompositionLocalProvider(
            LocalGameDestinationPlayerTheme provides theme,
            LocalStringProvider provides stringProvider,
        ) {
            content()
        }
    }
}
