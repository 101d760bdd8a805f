/*
 * Holds the value types that make up one games destination theme. Each type is marked @Immutable,
 * which tells the Compose compiler its values never change after construction. ThemeDataProvider
 * builds one ThemeData per call, and several sections reuse shared pieces such as ListDimensions,
 * TitleSubtitleTextStyles and ButtonThemeData. MaterialThemeData is the only part that is
 * converted into Material 3 objects, through the two conversion methods on its nested classes.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data

import androidx.annotation.DrawableRes
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gameitem.GameItemThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomePlaylistsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.push.PushThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.spotlight.SpotlightThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.toolbar.ToolbarThemeData

/**
 * The look of the games destination's pages in the host's brand, for the light or the dark mode
 * and the current screen size.
 */
@Immutable
data class ThemeData(
    val material: MaterialThemeData,
    val toolbar: ToolbarThemeData,
    val dialog: DialogThemeData,
    val gameItem: GameItemThemeData,
    val cta: CtaThemeData,
    val tabs: TabsThemeData,
    val coachMark: CoachMarkThemeData,
    val divider: DividerThemeData,
    val skeleton: SkeletonThemeData,
    val section: SectionThemeData,
    val push: PushThemeData,
    val spotlight: SpotlightThemeData,
    val gameState: GameStateThemeData,
    val detailPage: PageThemeData,
    val bundlePage: PageThemeData,
    val homeGameBundles: PageThemeData,
    val homeFeatured: PageThemeData,
    val homePlaylists: HomePlaylistsThemeData,
    val homeNewsItems: NewsItemsThemeData,
    val homeRecentlyPlayed: RecentlyPlayedThemeData,
)

/**
 * ThemeDataProvider gets these from the page dimension providers. On a compact screen they are
 * widthFraction 1, padding 20 and isLastItemMaxWidth false. On any other category they are a
 * smaller fraction, no padding and true.
 */
@Immutable
data class ListDimensions(val widthFraction: Float, val horizontalPaddingDp: Int, val isLastItemMaxWidth: Boolean)

/**
 * Game items and the spotlight use these styles.
 */
@Immutable
data class TitleSubtitleTextStyles(val title: TextStyle, val subtitle: TextStyle)

@Immutable
data class MaterialThemeData(val colors: Colors, val typography: Typography) {
    /**
     * isDark decides which Material 3 scheme builder is used. Slots not passed here keep that
     * builder's defaults.
     */
    @Immutable
    data class Colors(val primary: Color, val onPrimary: Color, val background: Color, val onBackground: Color, val isDark: Boolean) {
        fun toMaterialColorScheme(): ColorScheme = if (isDark) {
            // Surface mirrors background and onSurface mirrors onBackground, so Material surfaces
            // take the page colours.
            darkColorScheme(primary = primary, onPrimary = onPrimary, background = background, onBackground = onBackground, surface = background, onSurface = onBackground)
        } else {
            // This is the same mapping as the dark branch, built on the light defaults.
            lightColorScheme(primary = primary, onPrimary = onPrimary, background = background, onBackground = onBackground, surface = background, onSurface = onBackground)
        }
    }

    /**
     * title becomes titleLarge, and body fills both bodyLarge and bodyMedium. Other Material text
     * styles keep their defaults.
     */
    @Immutable
    data class Typography(val title: TextStyle, val body: TextStyle) {
        fun toMaterialTypography(): androidx.compose.material3.Typography =
            androidx.compose.material3.Typography(titleLarge = title, bodyLarge = body, bodyMedium = body)
    }
}

@Immutable
data class DialogThemeData(val icons: Icons, val colors: Colors, val textStyles: TextStyles, val button: ButtonThemeData) {
    /**
     * logo may be null, and ThemeDataProvider passes null.
     */
    @Immutable
    data class Icons(@DrawableRes val logo: Int?, @DrawableRes val feedback: Int)

    @Immutable
    data class Colors(val logo: Color)

    @Immutable
    data class TextStyles(val title: TextStyle, val message: TextStyle)
}

/**
 * The provider gives primary a brand fill and secondary the page background with a brand border.
 */
@Immutable
data class CtaThemeData(val primary: ButtonThemeData, val secondary: ButtonThemeData)

/**
 * The selected and default tabs differ in label colour, underline and weight. The provider gives
 * unselected tabs a transparent underline.
 */
@Immutable
data class TabsThemeData(val selected: Tab, val default: Tab) {
    @Immutable
    data class Tab(val colors: Colors, val textStyles: TextStyles)

    @Immutable
    data class Colors(val label: Color, val underline: Color)

    @Immutable
    data class TextStyles(val label: TextStyle)
}

@Immutable
data class CoachMarkThemeData(val colors: Colors, val textStyles: TextStyles) {
    @Immutable
    data class Colors(val background: Color, val icon: Color)

    @Immutable
    data class TextStyles(val text: TextStyle)
}

/**
 * The provider uses the muted text colour here.
 */
@Immutable
data class DividerThemeData(val color: Color)

/**
 * The provider uses the muted colour at alpha 0.2 for the background and 0.1 for the highlight.
 */
@Immutable
data class SkeletonThemeData(val colors: Colors) {
    @Immutable
    data class Colors(val background: Color, val highlight: Color)
}

@Immutable
data class SectionThemeData(val textStyles: TextStyles) {
    /**
     * The provider styles moreTextButton in the brand primary.
     */
    @Immutable
    data class TextStyles(val title: TextStyle, val subtitle: TextStyle, val moreTextButton: TextStyle)
}

@Immutable
data class GameStateThemeData(val subtitle: Subtitle) {
    @Immutable
    data class Subtitle(val colors: Colors, val textStyle: TextStyle)

    /**
     * There is one subtitle colour per play state. The provider maps idle to muted, started to
     * secondary and completed to primary.
     */
    @Immutable
    data class Colors(val idle: Color, val started: Color, val completed: Color)
}

@Immutable
data class PageThemeData(val dimensions: ListDimensions)

@Immutable
data class NewsItemsThemeData(val newsItem: NewsItem) {
    @Immutable
    data class NewsItem(val dimensions: Dimensions, val colors: Colors, val textStyles: TextStyles)

    /**
     * heightDp and the two fractions are plain numbers. The provider sets heightDp to 240 and
     * gradientOverlayFraction to 0.6.
     */
    @Immutable
    data class Dimensions(val widthFraction: Float, val heightDp: Int, val horizontalPaddingDp: Int, val gradientOverlayFraction: Float)

    @Immutable
    data class Colors(val gradientOverlayBase: Color, val labelBackground: Color)

    @Immutable
    data class TextStyles(val label: TextStyle, val title: TextStyle)
}

/**
 * The provider passes the home page's dimensions here.
 */
@Immutable
data class RecentlyPlayedThemeData(val colors: Colors, val dimensions: ListDimensions) {
    @Immutable
    data class Colors(val background: Color, val label: Color)
}
