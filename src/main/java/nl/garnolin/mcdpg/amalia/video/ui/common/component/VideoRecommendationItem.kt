/*
 * Draws a clickable recommendation tile for a video production: its image cropped to fill the
 * tile, a darkening gradient over the image, and the title pinned to the bottom-left. Colors and
 * text style come from the video theme's composition locals, so the tile follows whichever theme
 * is provided above it. The image slot receives a url from AmaliaImageBox, and the layers inside
 * that slot are drawn in order, each one over the last.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.image.AmaliaImageBox
import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaVideoProduction
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoColors
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoTypography

@Composable
internal fun VideoRecommendationItem(production: AmaliaVideoProduction, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalVideoColors.current
    val typography = LocalVideoTypography.current

    val image = production.image

    // Modifier order matters here. Clickable comes before clip, so the touch area covers the
    // unclipped bounds. Background comes after clip, so the 40% alpha fill covers only the rounded
    // 5dp shape.
    AmaliaImageBox(
        image,
        modifier = modifier
            .clickable(onClick = onClick)
            .clip(RoundedCornerShape(5.dp))
            .background(colors.background.copy(alpha = 0.4f)),
    ) { url ->
        AsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = url,
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )

        // The three colors are spread evenly at 0, 0.5 and 1. This keeps the top fully transparent
        // and holds 66% background alpha over the whole bottom half, so the title has a steady
        // backdrop.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            AmaliaColors.Transparent,
                            colors.background.copy(alpha = 0.66f),
                            colors.background.copy(alpha = 0.66f),
                        ),
                    ),
                ),
        )

        // Long titles stop at two lines and end with an ellipsis. The 5dp padding keeps the text
        // off the rounded edges.
        Text(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(5.dp),
            text = production.title,
            color = colors.content,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = typography.recommendation,
        )
    }
}
