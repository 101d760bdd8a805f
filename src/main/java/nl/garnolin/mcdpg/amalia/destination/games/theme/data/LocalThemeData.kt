/*
 * Composition local that carries ThemeData down the tree and has no default value.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

val LocalThemeData: ProvidableCompositionLocal<ThemeData> =
    staticCompositionLocalOf<ThemeData> {
        // Reading LocalThemeData.current with no provider above it runs this factory and throws.
        throw AmaliaIllegalStateException(
            message = "CompositionLocal ThemeData not present - should be provided during theme setup",
        )
    }
