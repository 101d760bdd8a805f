package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The brand colours of the SDK's screens, for the light or the dark mode.
 */
@Immutable
data class AmaliaColors(
    val brandPrimary: Color,
    val brandSecondary: Color,
    val onBrandPrimary: Color,
    val onBrandSecondary: Color,
    val text: Color,
    val isDark: Boolean,
) {
    companion object {
        fun light(primaryColor: Color, secondaryColor: Color, onPrimaryColor: Color, onSecondaryColor: Color, textColor: Color) =
            AmaliaColors(primaryColor, secondaryColor, onPrimaryColor, onSecondaryColor, textColor, isDark = false)

        fun dark(primaryColor: Color, secondaryColor: Color, onPrimaryColor: Color, onSecondaryColor: Color, textColor: Color) =
            AmaliaColors(primaryColor, secondaryColor, onPrimaryColor, onSecondaryColor, textColor, isDark = true)
    }
}

/**
 * The brand icons of the SDK's screens.
 */
@Immutable
class AmaliaIcons(premiumIcon: Int) {
    val premium: Int = premiumIcon
}
