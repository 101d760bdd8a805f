/*
 * Holds the current-audio screen's six colors; CurrentAudioThemeProvider fixes four of them and
 * takes the two premium-message colors as arguments.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.theme

import androidx.compose.ui.graphics.Color

@SuppressWarnings("LongParameterList")
internal data class CurrentAudioColors(
    val foreground: Color,
    val background: Color,
    val initialPageBackground: Color,
    val backgroundImageFade: Color,
    val premiumMessageBackground: Color,
    val premiumMessageForeground: Color
)
