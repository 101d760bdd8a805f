/*
 * Composition local for typography; reading it unprovided throws an IllegalStateException.
 */
package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.compose.runtime.staticCompositionLocalOf

val LocalAmaliaTypography = staticCompositionLocalOf<AmaliaTypography> {
    error("LocalAmaliaTypography not provided")
}
