/*
 * Defines the overlay's theme types and builds a theme from the host's optional colours. The
 * provider picks the day or night value of each host colour, converts it with the context, and
 * falls back to plain black or white. The close and share icons share one colour. Skeleton colours
 * and icon drawables are fixed and ignore the host data.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.theme

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.game.overlay.R
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.toComposeColor

/** The overlay's colours and icons. */
data class GameOverlayTheme(val colors: Colors, val icons: Icons) {
    data class Colors(val toolbar: Toolbar, val skeleton: Skeleton)
    data class Toolbar(val background: Color, val closeIcon: Color, val shareIcon: Color)
    data class Skeleton(val background: Color, val highlight: Color)
    data class Icons(@DrawableRes val closeIconRes: Int, @DrawableRes val shareIconRes: Int)
}

/** The host's toolbar colours for the overlay, by day and by night; the defaults follow the system. */
data class GameOverlayThemeData(
    val toolbarBackground: AmaliaModuleSettingsColor? = null,
    val toolbarBackgroundDark: AmaliaModuleSettingsColor? = null,
    val toolbarIcon: AmaliaModuleSettingsColor? = null,
    val toolbarIconDark: AmaliaModuleSettingsColor? = null,
)

/** Makes the overlay's light or dark theme from the host's theme data. */
class GameOverlayThemeProvider(private val context: Context, private val themeData: GameOverlayThemeData) {
    fun createTheme(isDarkTheme: Boolean): GameOverlayTheme {
        // For example, in the dark theme a null toolbarBackgroundDark falls back to Black even
        // when toolbarBackground is set; the day value is never used at night.
        val background = (if (isDarkTheme) themeData.toolbarBackgroundDark else themeData.toolbarBackground)
            ?.toComposeColor(context) ?: if (isDarkTheme) Color.Black else Color.White
        // The icon fallback is the inverse of the background fallback, so with no host colours the
        // icons contrast with the toolbar.
        val icon = (if (isDarkTheme) themeData.toolbarIconDark else themeData.toolbarIcon)
            ?.toComposeColor(context) ?: if (isDarkTheme) Color.White else Color.Black
        return GameOverlayTheme(
            colors = GameOverlayTheme.Colors(
                toolbar = GameOverlayTheme.Toolbar(background = background, closeIcon = icon, shareIcon = icon),
                skeleton = if (isDarkTheme) GameOverlayTheme.Skeleton(Color(0xFF2A2A2A), Color(0xFF3A3A3A))
                else GameOverlayTheme.Skeleton(Color(0xFFE0E0E0), Color(0xFFF5F5F5)),
            ),
            icons = GameOverlayTheme.Icons(closeIconRes = R.drawable.mcdpg_ic_close, shareIconRes = R.drawable.mcdpg_ic_share),
        )
    }
}
