/*
 * Applies a games theme to composable content: the colour and typography in themeData are
 * converted into a MaterialTheme, and themeData, the string provider and the spacing are exposed
 * to every descendant as composition locals.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.AmaliaDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.LocalDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeData

@Composable
fun Theme(
    themeData: ThemeData,
    stringProvider: StringProvider,
    destinationSpacing: AmaliaDestinationSpacing,
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = themeData.material.colors.toMaterialColorScheme(),
        typography = themeData.material.typography.toMaterialTypography(),
    ) {
        // Nested inside MaterialTheme so that content sees both the Material styling and these
        // locals; content composed without this provider fails when it reads LocalThemeData.
        CompositionLocalProvider(
            LocalThemeData provides themeData,
            LocalStringProvider provides stringProvider,
            LocalDestinationSpacing provides destinationSpacing,
        ) {
            content()
        }
    }
}
