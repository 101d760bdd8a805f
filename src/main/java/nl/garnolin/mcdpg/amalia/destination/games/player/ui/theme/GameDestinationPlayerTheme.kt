/*
 * Describes and builds the games destination player's look as a tree of value classes: toolbar and
 * skeleton colours, icon resources, and the bottom sheet's colours, text styles and buttons. The
 * provider fills every part from one dark flag, turning it into a background and a text colour
 * that are each other's inverse. Compose code reads the result through a static composition local.
 * When nothing has been provided, that local gets the provider from the SDK's Koin context and
 * builds the light theme.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme

import androidx.annotation.DrawableRes
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.destination.games.player.R
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/** The games destination player's colours, icons and stuck-report sheet. */
data class GameDestinationPlayerTheme(val colors: Colors, val icons: Icons, val bottomSheet: BottomSheet) {
    /**
     * Toolbar colours come in two variants, while the skeleton colours are a single pair.
     */
    data class Colors(val toolbar: Toolbars, val skeleton: Skeleton)
    /**
     * The default toolbar follows the dark flag, while the provider gives the premium toolbar the
     * same fixed colours in both modes.
     */
    data class Toolbars(val default: Toolbar, val premium: Toolbar)
    /**
     * The provider sets isDarkStatusBarIcons to true only for the default toolbar in light mode,
     * where the background is white.
     */
    data class Toolbar(val background: Color, val icons: Color, val isDarkStatusBarIcons: Boolean)
    /**
     * In both modes the provider makes the highlight the lighter of the two shades.
     */
    data class Skeleton(val background: Color, val highlight: Color)
    /**
     * These are drawable resource ids, and the provider passes the same four ids in light and dark
     * mode.
     */
    data class Icons(
        @DrawableRes val closeIconRes: Int,
        @DrawableRes val shareIconRes: Int,
        @DrawableRes val feedbackIconRes: Int,
        @DrawableRes val premiumIconRes: Int,
    )
    /**
     * The background and close icon colour follow the mode, while the call-to-action button keeps
     * one fixed colour in both.
     */
    data class BottomSheet(
        val background: Color,
        val closeIconColor: Color,
        val title: TextStyle,
        val body: TextStyle,
        val ctaButton: Button,
        val secondaryButton: Button,
    )
    /**
     * cornerRadius is a bare Int with no unit, and the provider passes 8 for both buttons.
     */
    data class Button(val colors: ButtonColors, val cornerRadius: Int)
    /**
     * For the secondary button the provider uses the page background as fill and the text colour
     * as border.
     */
    data class ButtonColors(val background: Color, val border: Color)
}

/** Makes the player's light or dark theme; the premium toolbar is the brand's dark one. */
class GameDestinationPlayerThemeProvider {
    /**
     * With isDarkTheme set to true, the page is black with white text and isDarkStatusBarIcons is
     * false. With false, the page is white with black text and isDarkStatusBarIcons is true.
     */
    fun createTheme(isDarkTheme: Boolean): GameDestinationPlayerTheme {
        val background = if (isDarkTheme) Color.Black else Color.White
        val text = if (isDarkTheme) Color.White else Color.Black
        return GameDestinationPlayerTheme(
            colors = GameDestinationPlayerTheme.Colors(
                toolbar = GameDestinationPlayerTheme.Toolbars(
                    default = GameDestinationPlayerTheme.Toolbar(background, text, isDarkStatusBarIcons = !isDarkTheme),
                    premium = GameDestinationPlayerTheme.Toolbar(Color(0xFF1A1A2E), Color.White, isDarkStatusBarIcons = false),
                ),
                skeleton = if (isDarkTheme) GameDestinationPlayerTheme.Skeleton(Color(0xFF2A2A2A), Color(0xFF3A3A3A))
                else GameDestinationPlayerTheme.Skeleton(Color(0xFFE0E0E0), Color(0xFFF5F5F5)),
            ),
            icons = GameDestinationPlayerTheme.Icons(
                closeIconRes = R.drawable.mcdpg_ic_close,
                shareIconRes = R.drawable.mcdpg_ic_share,
                feedbackIconRes = R.drawable.mcdpg_ic_games_feedback,
                premiumIconRes = R.drawable.ic_premium_label,
            ),
            bottomSheet = GameDestinationPlayerTheme.BottomSheet(
                background = background,
                closeIconColor = text,
                title = TextStyle(color = text, fontSize = 16.sp, fontWeight = FontWeight.Bold),
                body = TextStyle(color = text, fontSize = 14.sp),
                ctaButton = GameDestinationPlayerTheme.Button(GameDestinationPlayerTheme.ButtonColors(Color(0xFF2E7D32), Color(0xFF2E7D32)), 8),
                secondaryButton = GameDestinationPlayerTheme.Button(GameDestinationPlayerTheme.ButtonColors(background, text), 8),
            ),
        )
    }
}

/** Current player theme; without one provided, the light theme of the injected provider. */
val LocalGameDestinationPlayerTheme: ProvidableCompositionLocal<GameDestinationPlayerTheme> = staticCompositionLocalOf {
    // requireKoin throws an IllegalStateException if the local is read before the SDK's Koin
    // context has been started.
    AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<GameDestinationPlayerThemeProvider>().createTheme(false)
}
