/*
 * Lays out video recommendations as a grid of at most two rows of two, centered vertically with
 * 8dp gaps. Each cell passes its clicks to the caller's callback, and each item's height is capped
 * at 16:9 of its cell width.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaVideoProduction

@Composable
internal fun VideoRecommendationGrid(
    recommendations: List<AmaliaVideoProduction>,
    onRecommendationClick: (AmaliaVideoProduction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement =
            Arrangement.spacedBy(
                space = 8.dp,
                alignment = Alignment.CenterVertically,
            ),
        horizontalAlignment = Alignment.Start,
    ) {
        // chunked(2) pairs the items and take(2) keeps only the first two pairs, so 5 items give
        // rows [1,2] and [3,4], and the fifth is not shown. An empty list draws no rows. With fill
        // = false, a row may be shorter than its equal share of the column height.
        recommendations.chunked(2).take(2).forEach { rowRecommendations ->
            Row(
                modifier = Modifier
                    .weight(weight = 1f, fill = false)
                    .fillMaxWidth(),
                horizontalArrangement =
                    Arrangement.spacedBy(
                        space = 8.dp,
                        alignment = Alignment.CenterHorizontally,
                    ),
                verticalAlignment = Alignment.Top,
            ) {
                // Every cell has weight 1, so a row with two items splits the width in half, and a
                // lone item in an odd-count row spans the full width.
                rowRecommendations.forEach { recommendation ->
                    BoxWithConstraints(
                        modifier = Modifier.weight(1f),
                    ) {
                        // Cap the item height at a 16:9 aspect ratio of the available width.
                        val height = if (constraints.hasBoundedWidth) (maxWidth / 16) * 9 else Dp.Unspecified
                        // For a 160dp-wide cell the cap is 160 / 16 * 9 = 90dp. Unbounded width
                        // gives Dp.Unspecified, which heightIn treats as no limit.
                        VideoRecommendationItem(
                            production = recommendation,
                            onClick = {
                                onRecommendationClick(recommendation)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = height),
                        )
                    }
                }
            }
        }
    }
}
