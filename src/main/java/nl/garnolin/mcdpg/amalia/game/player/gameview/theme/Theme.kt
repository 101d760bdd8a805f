/*
 * Runs content inside a MaterialTheme with its default settings. The given colors, typography and
 * string provider are bound to their composition locals, so content can read those locals without
 * the missing-value exception.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider

@Composable
internal fun Theme(
    colors: GameContainerColors,
    typography: GameContainerTypography,
    stringProvider: StringProvider,
    content: @Composable () -> Unit,
) {
    MaterialTheme {
        // These values reach only the composables inside content.
        CompositionLocalProvider(
            LocalGameContainerColors provides colors,
            LocalGameContainerTypography provides typography,
            LocalStringProvider provides stringProvider,
            content = content
        )
    }
}
