package nl.garnolin.mcdpg.amalia.video.ui.common.model

import androidx.compose.ui.layout.ContentScale

/** How a video's thumbnail fills the player: whole inside it, or cropped to fill it. */
enum class AmaliaThumbnailScale { FIT, CROP }

fun AmaliaThumbnailScale.getContentScale(): ContentScale = when (this) {
    AmaliaThumbnailScale.FIT -> ContentScale.Fit
    AmaliaThumbnailScale.CROP -> ContentScale.Crop
}
