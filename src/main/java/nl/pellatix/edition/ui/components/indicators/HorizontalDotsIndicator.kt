/*
 * Draws a page indicator of equal circular dots, one of which is coloured as selected.
 */
package nl.pellatix.edition.ui.components.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * A row of [amount] dots, the one at [currentSelected] in [backgroundColorSelected]; centred in
 * the row when [centered], else starting at its start.
 */
@Composable
fun HorizontalDotsIndicator(
    amount: Int,
    currentSelected: Int,
    backgroundColorSelected: ViewDataColor,
    backgroundColorUnselected: ViewDataColor,
    modifier: Modifier = Modifier,
    centered: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = if (centered) {
            // Spacing with an alignment packs the dots together as a group in the middle of the
            // row.
            Arrangement.spacedBy(Spacing.x100, Alignment.CenterHorizontally)
        } else {
            // Without an alignment, the dots are packed from the start of the row.
            Arrangement.spacedBy(Spacing.x100)
        },
    ) {
        // An amount of 0 or less draws nothing. A currentSelected outside 0 to amount minus 1
        // leaves every dot unselected; with amount 3 and currentSelected 1, the second dot is
        // selected.
        repeat(amount) { index ->
            val color = if (index == currentSelected) backgroundColorSelected else backgroundColorUnselected
            // Each dot has the fixed size x100, and its background is clipped to a circle; the
            // colour is resolved here, during composition.
            Box(
                modifier = Modifier
                    .size(Size.x100)
                    .background(color = color(), shape = CircleShape),
            )
        }
    }
}
