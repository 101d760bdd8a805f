/*
 * Shows a round 150 dp picture with a 5 dp white ring, loaded through Coil's AsyncImage. The image
 * resource is first turned into a model Coil can load, then drawn over the given background
 * colour.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.completed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaImageResource

@Composable
public fun SuccessImage(
    imageResource: AmaliaImageResource,
    backgroundColor: Color,
) {
    // The border comes after the clip in the modifier chain, so the white ring is drawn inside the
    // circle and the image cannot spill past it.
    Box(
        modifier =
            Modifier
                .size(150.dp)
                .clip(CircleShape)
                .border(
                    width = 5.dp,
                    color = Color.White,
                    shape = CircleShape,
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Because this when is used as a value, it must cover every kind of AmaliaImageResource. A
        // Local resource hands its resource id straight to AsyncImage, while a Url is wrapped in
        // an ImageRequest.
        val model =
            when (imageResource) {
                is AmaliaImageResource.Local -> imageResource.resId
                is AmaliaImageResource.Url -> {
                    // The request uses the composition's Context and turns on crossfade, so the
                    // remote image fades in once it loads.
                    ImageRequest
                        .Builder(LocalContext.current)
                        .data(imageResource.url)
                        .crossfade(true)
                        .build()
                }
            }

        // Padding comes after background and fillMaxSize, so the colour fills the whole circle
        // while the cropped image sits 30 dp inside it. A null contentDescription marks the image
        // as decorative.
        AsyncImage(
            model = model,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier =
                Modifier
                    .background(backgroundColor)
                    .fillMaxSize()
                    .padding(30.dp),
        )
    }
}
