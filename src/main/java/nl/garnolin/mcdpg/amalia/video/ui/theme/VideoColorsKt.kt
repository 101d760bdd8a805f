/*
 * Declares the composition local through which VideoThemeProvider hands VideoColors down.
 */
@file:JvmName("VideoColorsKt")

package nl.garnolin.mcdpg.amalia.video.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalVideoColors: ProvidableCompositionLocal<VideoColors> = staticCompositionLocalOf<VideoColors> {
    // Reading it with no provider above fails with IllegalStateException.
    error("VideoColors not provided")
}
