/*
 * Loads the image named by the model string with Coil's AsyncImage into a fixed 40 dp square, with
 * corners rounded by the miniplayer theme's artwork radius. The given placeholder painter is shown
 * until the image is ready.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.LocalMiniplayerTheme

@Composable
public fun MiniplayerCoverArt(image: String, placeholder: Painter? = previewPlaceholder()) {
    // The theme comes from a composition local, so the corner radius follows whatever theme the
    // enclosing composition provides.
    val theme = LocalMiniplayerTheme.current

    // Crop fills the whole square and trims any overflow, so non-square images are not
    // letterboxed. A null content description marks the image as decorative for accessibility.
    AsyncImage(
        model = image,
        contentDescription = null,
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(theme.dimens.artworkCornerRadius)),
        placeholder = placeholder,
        contentScale = ContentScale.Crop
    )
}
