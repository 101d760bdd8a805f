/*
 * Composition local for theme colors; reading it without a provider throws.
 */
package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.compose.runtime.staticCompositionLocalOf

val LocalAmaliaColors = staticCompositionLocalOf<AmaliaColors> {
    error("LocalAmaliaColors not provided")
}
