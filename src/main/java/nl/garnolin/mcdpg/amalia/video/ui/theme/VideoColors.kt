/*
 * Holds the seven colors that the video UI draws with. create derives a full palette from one
 * brand pair and fills the other five slots with fixed AmaliaColors values.
 */
package nl.garnolin.mcdpg.amalia.video.ui.theme

import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.color.alpha50

/**
 * Video color palette.
 */
data class VideoColors(
    val primary: Color,
    val onPrimary: Color,
    val background: Color,
    val container: Color,
    val content: Color,
    val overlay: Color,
    val liveIndicator: Color
) {

    companion object {

        /**
         * Only primary and onPrimary vary between palettes. container and overlay both get
         * Black.alpha50, so they always match.
         */
        fun create(primary: Color, onPrimary: Color) = VideoColors(
            primary = primary,
            onPrimary = onPrimary,
            background = AmaliaColors.Black,
            container = AmaliaColors.Black.alpha50,
            content = AmaliaColors.White,
            overlay = AmaliaColors.Black.alpha50,
            liveIndicator = AmaliaColors.Red
        )
    }
}
