/*
 * Builds CurrentAudioTheme values: create fixes a white-on-black palette with a half-transparent
 * black image fade and lets the caller pick only the premium-message colors, while createDefault
 * fills those with black and white.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.theme

import androidx.compose.ui.graphics.Color

import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

internal object CurrentAudioThemeProvider {
    fun create(
        premiumMessageBackground: Color,
        premiumMessageForeground: Color
    ): CurrentAudioTheme =
        CurrentAudioTheme(
            colors = CurrentAudioColors(
                foreground = AmaliaColors.White,
                background = AmaliaColors.Black,
                initialPageBackground = AmaliaColors.Nero,
                backgroundImageFade = AmaliaColors.Black.copy(alpha = 0.5f),
                premiumMessageBackground = premiumMessageBackground,
                premiumMessageForeground = premiumMessageForeground
            )
        )

    /**
     * LocalCurrentAudioTheme uses this as its fallback when no theme is provided.
     */
    fun createDefault(): CurrentAudioTheme =
        create(
            premiumMessageBackground = Color.Black,
            premiumMessageForeground = Color.White
        )
}
