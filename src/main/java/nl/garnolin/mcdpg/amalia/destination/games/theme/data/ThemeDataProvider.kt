/*
 * Derives every theme section from a few base values computed once per call. These are the brand
 * colours, a text colour picked by mode, a fixed background, a muted tone, two font families,
 * three text styles and two button styles. The page dimension providers are asked for their
 * dimensions during the call. A ThemeData therefore reflects the screen size at the moment it was
 * built, and has to be built again to follow a size change.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.destination.games.R
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gameitem.GameItemThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomePlaylistsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.push.PushThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.spotlight.SpotlightThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.toolbar.ToolbarThemeData
import nl.garnolin.mcdpg.amalia.module.definition.settings.toComposeColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.toFontFamily
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule

/**
 * Builds the games destination's theme from the host's brand theme (AmaliaThemeModule): brand
 * colours for buttons and accents, the brand's text colour and fonts, and page widths for the
 * current screen size.
 */
class ThemeDataProvider(
    private val context: Context,
    private val themeModule: AmaliaThemeModule,
    private val homePage: HomePageScreenSizeDimensionProvider,
    private val detailPage: DetailPageScreenSizeDimensionProvider,
    private val bundlePage: BundlePageScreenSizeDimensionProvider,
) {

    /**
     * Only the text colour, background and Material scheme depend on isDark. With true,
     * colors.text.dark, the fixed dark background and darkColorScheme are used. With false,
     * colors.text.light, white and lightColorScheme are used.
     */
    @Suppress("LongMethod")
    fun getThemeData(isDark: Boolean): ThemeData {
        val colors = themeModule.theme.colors
        // The brand colours are resolved through the context and are the same in both modes.
        val primary = colors.brandPrimary.toComposeColor(context)
        val onPrimary = colors.onBrandPrimary.toComposeColor(context)
        val secondary = colors.brandSecondary.toComposeColor(context)
        val text = (if (isDark) colors.text.dark else colors.text.light).toComposeColor(context)
        // The background is not taken from the brand theme; it depends only on the mode.
        val background = if (isDark) Color(0xFF121212) else Color.White
        // This is the text colour at 60% opacity, used for small text, unselected tabs, dividers
        // and the idle state. copy replaces the alpha rather than multiplying it, so the
        // skeleton's muted.copy(alpha = 0.2f) ends at 0.2, not 0.12.
        val muted = text.copy(alpha = 0.6f)
        // Titles and body text can use different brand font families.
        val titleFont = themeModule.theme.fonts.title.toFontFamily()
        val bodyFont = themeModule.theme.fonts.body.toFontFamily()
        val title = TextStyle(fontFamily = titleFont, fontWeight = FontWeight.Bold, fontSize = 18.sp, color = text)
        val body = TextStyle(fontFamily = bodyFont, fontSize = 14.sp, color = text)
        // small keeps the body font but is 12sp and muted.
        val small = body.copy(fontSize = 12.sp, color = muted)
        // The primary button has a brand fill and a brand border, with its label in onPrimary, a
        // corner radius of 20 and no capitalisation change.
        val primaryButton = ButtonThemeData(ButtonThemeData.Colors(primary, primary, onPrimary), 20, body.copy(color = onPrimary), ButtonThemeData.Capitalisation.NoTransformation)
        // The secondary button has the page background as fill, with its border and label in the
        // brand primary.
        val secondaryButton = ButtonThemeData(ButtonThemeData.Colors(background, primary, primary), 20, body.copy(color = primary), ButtonThemeData.Capitalisation.NoTransformation)
        // This is computed once and shared by five home sections. The news items take only its
        // width fraction and padding.
        val home = homePage.dimensions()
        // The toolbar and dialog logo icons are null. News titles are white in either mode, over a
        // gradient based on black with a brand-coloured label.
        return ThemeData(
            material = MaterialThemeData(
                MaterialThemeData.Colors(primary, onPrimary, background, text, isDark),
                MaterialThemeData.Typography(title, body),
            ),
            toolbar = ToolbarThemeData(
                ToolbarThemeData.Colors(background = background, icon = text, logo = primary),
                ToolbarThemeData.TextStyles(title),
                ToolbarThemeData.Icons(R.drawable.mcdpg_ic_games_back, R.drawable.mcdpg_ic_games_feedback, logo = null),
            ),
            dialog = DialogThemeData(
                DialogThemeData.Icons(logo = null, feedback = R.drawable.mcdpg_ic_games_feedback),
                DialogThemeData.Colors(primary),
                DialogThemeData.TextStyles(title, body),
                primaryButton,
            ),
            gameItem = GameItemThemeData(TitleSubtitleTextStyles(body.copy(fontWeight = FontWeight.Bold), small), themeModule.theme.icons.premium),
            cta = CtaThemeData(primaryButton, secondaryButton),
            tabs = TabsThemeData(
                selected = TabsThemeData.Tab(TabsThemeData.Colors(text, primary), TabsThemeData.TextStyles(body.copy(fontWeight = FontWeight.Bold))),
                default = TabsThemeData.Tab(TabsThemeData.Colors(muted, Color.Transparent), TabsThemeData.TextStyles(body)),
            ),
            coachMark = CoachMarkThemeData(CoachMarkThemeData.Colors(secondary, onPrimary), CoachMarkThemeData.TextStyles(body.copy(color = onPrimary))),
            divider = DividerThemeData(muted),
            skeleton = SkeletonThemeData(SkeletonThemeData.Colors(muted.copy(alpha = 0.2f), muted.copy(alpha = 0.1f))),
            section = SectionThemeData(SectionThemeData.TextStyles(title, small, body.copy(color = primary))),
            push = PushThemeData(
                PushThemeData.Icons(
                    subscribed = PushThemeData.Icon(R.drawable.mcdpg_ic_games_push_on, primary),
                    unsubscribed = PushThemeData.Icon(R.drawable.mcdpg_ic_games_push_off, text),
                ),
            ),
            spotlight = SpotlightThemeData(SpotlightThemeData.Image(160), TitleSubtitleTextStyles(title, body), SpotlightThemeData.Buttons(primaryButton, secondaryButton)),
            gameState = GameStateThemeData(GameStateThemeData.Subtitle(GameStateThemeData.Colors(muted, secondary, primary), small)),
            detailPage = PageThemeData(detailPage.dimensions()),
            bundlePage = PageThemeData(bundlePage.dimensions()),
            homeGameBundles = PageThemeData(home),
            homeFeatured = PageThemeData(home),
            homePlaylists = HomePlaylistsThemeData(home),
            homeNewsItems = NewsItemsThemeData(
                NewsItemsThemeData.NewsItem(
                    NewsItemsThemeData.Dimensions(home.widthFraction, 240, home.horizontalPaddingDp, 0.6f),
                    NewsItemsThemeData.Colors(gradientOverlayBase = Color.Black, labelBackground = primary),
                    NewsItemsThemeData.TextStyles(small.copy(color = onPrimary), title.copy(color = Color.White)),
                ),
            ),
            homeRecentlyPlayed = RecentlyPlayedThemeData(RecentlyPlayedThemeData.Colors(background, text), home),
        )
    }
}
