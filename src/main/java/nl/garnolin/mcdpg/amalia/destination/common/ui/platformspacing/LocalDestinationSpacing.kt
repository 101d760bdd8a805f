/*
 * Gives composables the current destination spacing, defaulting to an empty
 * AmaliaDestinationSpacing() when none is provided.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalDestinationSpacing: ProvidableCompositionLocal<AmaliaDestinationSpacing> =
    compositionLocalOf { AmaliaDestinationSpacing() }
