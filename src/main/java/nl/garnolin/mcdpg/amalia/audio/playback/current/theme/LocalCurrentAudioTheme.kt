/*
 * Supplies the current-audio theme through composition, defaulting to
 * CurrentAudioThemeProvider.createDefault.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.theme

import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalCurrentAudioTheme = staticCompositionLocalOf {
    CurrentAudioThemeProvider.createDefault()
}
