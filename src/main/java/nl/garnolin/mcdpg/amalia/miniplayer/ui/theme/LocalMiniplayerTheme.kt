/*
 * Composition local for the miniplayer theme; reading it without a provider above in the tree
 * throws IllegalStateException.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalMiniplayerTheme: ProvidableCompositionLocal<MiniplayerTheme> = staticCompositionLocalOf {
    throw IllegalStateException("MiniplayerTheme not provided")
}
