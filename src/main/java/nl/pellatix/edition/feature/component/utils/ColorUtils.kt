/*
 * Colour helpers for readable text: parse colour strings to null on failure, swap text to a
 * dark-mode colour or its inverse when its luminance is too close to the background, and compare
 * colours by luminance.
 */
package nl.pellatix.edition.feature.component.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import kotlin.math.abs
import nl.pellatix.common.extensions.isDarkModeEnabled

fun String.toSafeComposeColor(): Color? {
    return try {
        Color(android.graphics.Color.parseColor(this))
    } catch (e: Exception) {
        null
    }
}

fun Color.fixTextColorWithBackground(backgroundColor: Color?): Color {
    // General extra check for black on dark background, and white on light background
    return backgroundColor?.let {
        // A white background, or a luminance gap above 0.49, keeps the colour; text at 0.05 on a
        // background at 0.8 differs by 0.75 and is kept.
        if(it == Color.White || colorLuminanceDiff(this, it) > 0.49f) {
            this
        } else {
            val darkModeChecked = fixedDarkModeTextColor()
            if (colorLuminanceDiff(darkModeChecked, it) <= 0.49f) {
                this.getInvertedColor()
            } else {
                darkModeChecked
            }
        }
    } ?: this
}

fun Color.fixedDarkModeTextColor(darkColor: Color = Color(android.graphics.Color.parseColor("#DDDDDD"))): Color {
    return if (isDarkModeEnabled()) {
        darkColor
    } else {
        this
    }
}

fun Color.fixedBackgroundColor(backgroundColor: Color?): Color {
    // Any non-white colour takes the given background, defaulting to black; white stays white.
    return if (this != Color.White) {
        backgroundColor ?: Color.Black
    } else {
        this
    }
}

fun Color.getInvertedColor(): Color {
    return Color(1f - red, 1f - green, 1f - blue, alpha)
}

fun colorLuminanceDiff(color: Color, color2: Color): Double {
    return abs(ColorUtils.calculateLuminance(color.toArgb()) - ColorUtils.calculateLuminance(color2.toArgb()))
}
