/*
 * Builds video colors and typography from the surrounding Amalia theme and provides both to the
 * given content.
 */
package nl.garnolin.mcdpg.amalia.video.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.theme.compose.AmaliaThemeProvider
import nl.garnolin.mcdpg.amalia.theme.compose.LocalAmaliaColors
import nl.garnolin.mcdpg.amalia.theme.compose.LocalAmaliaTypography

/**
 * Provides the default Amalia Video theme.
 */
@Composable
public fun VideoThemeProvider(content: @Composable () -> Unit) {
    // The Amalia locals are read inside AmaliaThemeProvider's content, so they resolve to the
    // values it provides.
    AmaliaThemeProvider {
        val amaliaColors = LocalAmaliaColors.current
        val amaliaTypography = LocalAmaliaTypography.current

        // The video primary pair comes from brandSecondary and onBrandSecondary.
        val videoColors = VideoColors.create(amaliaColors.brandSecondary, amaliaColors.onBrandSecondary)
        val videoTypography = VideoTypography.create(amaliaTypography.body1)

        // Content sees both video locals on top of the Amalia ones.
        CompositionLocalProvider(
            LocalVideoColors provides videoColors,
            LocalVideoTypography provides videoTypography
        ) {
            content()
        }
    }
}
