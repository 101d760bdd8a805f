/*
 * Builds the three text styles of the SDK's screens from the brand's title and body font families.
 */
package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The text styles of the SDK's screens, in the brand's title and body fonts.
 */
@Immutable
data class AmaliaTypography(
    val title: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
) {
    companion object {
        /**
         * The title style is bold 18sp in the title font. body1 is 16sp and body2 is 14sp, both in
         * the body font with no weight set.
         */
        fun create(titleFont: FontFamily, bodyFont: FontFamily) = AmaliaTypography(
            title = TextStyle(fontFamily = titleFont, fontWeight = FontWeight.Bold, fontSize = 18.sp),
            body1 = TextStyle(fontFamily = bodyFont, fontSize = 16.sp),
            body2 = TextStyle(fontFamily = bodyFont, fontSize = 14.sp),
        )
    }
}
