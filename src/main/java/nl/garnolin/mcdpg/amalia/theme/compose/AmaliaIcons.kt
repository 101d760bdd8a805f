/*
 * Composition local for theme icons; reading it without a provider throws.
 */
package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.compose.runtime.staticCompositionLocalOf

val LocalAmaliaIcons = staticCompositionLocalOf<AmaliaIcons> {
    error("LocalAmaliaIcons not provided")
}
