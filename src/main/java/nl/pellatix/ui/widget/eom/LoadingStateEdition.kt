/*
 * Draws gray rounded placeholder skeletons under a shimmer effect, for display while content
 * loads. LoadingStateEdition repeats twice a title block, a thin bar and a tall wide panel beside
 * a narrow strip; LoadingStateEditionArchive stacks fifteen short title blocks, each with a 1 dp
 * divider beneath.
 */
package nl.pellatix.ui.widget.eom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.valentinilk.shimmer.shimmer

/**
 * Used by both composables, so changing the radius changes every placeholder corner except the
 * archive dividers, which have no shape.
 */
val roundedShape = RoundedCornerShape(5.dp)

@Composable
fun LoadingStateEdition(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .shimmer(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each pass stacks 16+40, 8+8+8 and 350 dp, so the two passes take 860 dp of height.
        repeat(2) {
            // Padding comes before the size, so it lies outside the 200 by 40 dp gray area.
            Box(
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
                    .width(200.dp)
                    .height(40.dp)
                    .background(Color.Gray, shape = roundedShape),
            )
            Box(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(Color.Gray, shape = roundedShape),
            )

            Row(modifier = Modifier) {
                // Weights 1 and 0.1 split the row width 10 to 1, for example 1000 and 100 dp of
                // 1100; the 16 dp end padding sits inside the first share.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 16.dp)
                        .height(350.dp)
                        .background(Color.Gray, shape = roundedShape),
                )
                Box(
                    modifier = Modifier
                        .weight(0.1f)
                        .height(350.dp)
                        .background(Color.Gray, shape = roundedShape),
                )
            }
        }
    }
}

@Composable
fun LoadingStateEditionArchive(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .shimmer(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each pass takes 20+15+20 dp for the block plus 1 dp for the divider, 56 dp in all, or
        // 840 dp for fifteen.
        repeat(15) {
            Box(
                modifier = Modifier
                    .padding(vertical = 20.dp)
                    .width(200.dp)
                    .height(15.dp)
                    .background(Color.Gray, shape = roundedShape),
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.Gray),
            )
        }
    }
}
