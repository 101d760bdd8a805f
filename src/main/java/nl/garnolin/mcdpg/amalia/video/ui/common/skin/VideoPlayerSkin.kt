package nl.garnolin.mcdpg.amalia.video.ui.common.skin

import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

/** The look of a player's controls: the colours of its play button and seek bar. */
sealed class VideoPlayerSkin {
    abstract val playButtonColor: Color
    abstract val playButtonIconColor: Color
    abstract val seekBarThumbColor: Color
    abstract val seekBarProgressColor: Color

    /** The brand's skin: the play button's colour also marks the seek bar. */
    data class BrandSkin(override val playButtonColor: Color, override val playButtonIconColor: Color) : VideoPlayerSkin() {
        override val seekBarThumbColor: Color get() = playButtonColor
        override val seekBarProgressColor: Color get() = playButtonColor
    }

    /** The Ziggo skin: orange on white, with its own seek bar track colours. */
    data object ZiggoSkin : VideoPlayerSkin() {
        override val playButtonColor: Color = AmaliaColors.White
        override val playButtonIconColor: Color = AmaliaColors.ZiggoOrange
        override val seekBarThumbColor: Color = AmaliaColors.ZiggoOrange
        override val seekBarProgressColor: Color = AmaliaColors.ZiggoOrange
        val seekBarBufferColor: Color = AmaliaColors.GrayDark
        val seekBarTrackColor: Color = AmaliaColors.GrayExtraDark
    }
}
