/*
 * Draws a thin horizontal rule between list rows, sized and colored from the current theme data.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

@Composable
internal fun ListItemDivider(
    modifier: Modifier = Modifier
) {
    val dimensions = LocalThemeData.current.homeGameBundles.dimensions
    val color      = LocalThemeData.current.divider.color

    // Padding comes after the width fraction, so it shrinks the line inside that slot: a 0.9
    // fraction of a 400dp parent gives 360dp, minus 20dp per side, for a 320dp line.
    HorizontalDivider(
        modifier  = modifier
            .fillMaxWidth(dimensions.widthFraction)
            .padding(horizontal = 20.dp),
        color     = color,
        thickness = 0.5.dp,
    )
}
