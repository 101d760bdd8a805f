/*
 * Gives the default snackbar palette through a static composition local, built from OxfordBlue and
 * White in AmaliaColors, for AmaliaSnackbar to read.
 */
package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

internal val LocalAmaliaSnackbarColors = staticCompositionLocalOf {
    AmaliaSnackbarColors(
        AmaliaColors.OxfordBlue,
        AmaliaColors.White,
        AmaliaColors.White,
        AmaliaColors.OxfordBlue
    )
}
