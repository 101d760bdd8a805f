/*
 * Reading this composition local without a provided VideoTypography throws IllegalStateException.
 */
package nl.garnolin.mcdpg.amalia.video.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

val LocalVideoTypography = staticCompositionLocalOf<VideoTypography> {
    error("VideoTypography not provided")
}
