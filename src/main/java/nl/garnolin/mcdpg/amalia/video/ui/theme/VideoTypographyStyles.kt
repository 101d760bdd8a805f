/*
 * Builds every video text style by copying one body style and changing only its size and, for some
 * styles, its weight, so everything else, such as the font family, comes from the body style
 * passed in.
 */
package nl.garnolin.mcdpg.amalia.video.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The text styles of the video player, all made from the theme's body style. */
data class VideoTypography(
    val button: TextStyle,
    val duration: TextStyle,
    val liveIndicator: TextStyle,
    val pipMessage: TextStyle,
    val errorMessage: TextStyle,
    val errorReference: TextStyle,
    val recommendation: TextStyle,
) {
    companion object {
        /**
         * Sizes run from 10 sp for the error reference to 16 sp for the error message; button,
         * live indicator and recommendation are also bold.
         */
        fun create(body: TextStyle) = VideoTypography(
            button = body.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold),
            duration = body.copy(fontSize = 12.sp),
            liveIndicator = body.copy(fontSize = 12.sp, fontWeight = FontWeight.Bold),
            pipMessage = body.copy(fontSize = 14.sp),
            errorMessage = body.copy(fontSize = 16.sp),
            errorReference = body.copy(fontSize = 10.sp),
            recommendation = body.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold),
        )
    }
}
