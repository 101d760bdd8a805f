/*
 * Loads a game's icon asynchronously with Coil from icon.src, using icon.alt as the content
 * description. The image is cropped to fill the bounds set by the caller's modifier, and the
 * preview placeholder is shown if loading fails.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import coil3.compose.AsyncImage

import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

@Composable
internal fun GameImage(
    icon: Image,
    modifier: Modifier = Modifier
) {
    AsyncImage(
        model = icon.src,
        contentDescription = icon.alt,
        modifier = modifier,
        error = previewPlaceholder(),
        contentScale = ContentScale.Crop
    )
}
