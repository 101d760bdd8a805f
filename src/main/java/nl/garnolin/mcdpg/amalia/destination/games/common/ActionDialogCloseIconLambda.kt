/*
 * Provides a composable lambda that draws the games module's close icon, tinted extra-dark gray.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.R

internal val ActionDialogCloseIconLambda = @Composable {
    // The content description is read from LocalStringProvider.current during composition, so it
    // follows whichever string provider the calling tree supplies.
    Icon(
        ImageVector.vectorResource(R.drawable.mcdpg_ic_close),
        LocalStringProvider.current.getString(StringKey.Common.ContentDescription.Close),
        tint = AmaliaColors.GrayExtraDark
    )
}
