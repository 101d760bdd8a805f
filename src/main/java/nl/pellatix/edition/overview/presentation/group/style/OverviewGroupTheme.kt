/*
 * Colour sets for overview block groups. Each colour is a ViewDataColor: a theme token or a light
 * and dark RawColor pair. The three tiers share one constructor shape and differ only in type.
 * Primary alone is open, which lets DefaultOverviewGroupTheme extend it as a singleton. The alias
 * getters return the stored values unchanged, so both sets of names always agree.
 */
package nl.pellatix.edition.overview.presentation.group.style

import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ThemeColor
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * The colours of an overview block group. The brand tables (OverviewBrandGroupTheme) give a title,
 * subtitle, theme (background) and hanging text (divider) colour; the blocks read them as
 * background, foregroundPrimary, foregroundSecondary and divider.
 */
sealed class OverviewGroupTheme(
    val titleColor: ViewDataColor,
    val subtitleColor: ViewDataColor,
    val themeColor: ViewDataColor,
    val hangingTextColor: ViewDataColor,
    val cardSliderTheme: CardSliderTheme,
) {
    /**
     * These getters have no backing field; each read returns the matching constructor value, so
     * the two names can never diverge.
     */
    val background: ViewDataColor get() = themeColor
    val foregroundPrimary: ViewDataColor get() = titleColor
    val foregroundSecondary: ViewDataColor get() = subtitleColor
    val divider: ViewDataColor get() = hangingTextColor
    val cardSlider: CardSliderTheme get() = cardSliderTheme

    /**
     * Open, unlike Secondary and Tertiary, so the default theme object below can subclass it.
     */
    open class Primary(
        titleColor: ViewDataColor,
        subtitleColor: ViewDataColor,
        themeColor: ViewDataColor,
        hangingTextColor: ViewDataColor,
        cardSliderTheme: CardSliderTheme,
    ) : OverviewGroupTheme(titleColor, subtitleColor, themeColor, hangingTextColor, cardSliderTheme)

    class Secondary(
        titleColor: ViewDataColor,
        subtitleColor: ViewDataColor,
        themeColor: ViewDataColor,
        hangingTextColor: ViewDataColor,
        cardSliderTheme: CardSliderTheme,
    ) : OverviewGroupTheme(titleColor, subtitleColor, themeColor, hangingTextColor, cardSliderTheme)

    class Tertiary(
        titleColor: ViewDataColor,
        subtitleColor: ViewDataColor,
        themeColor: ViewDataColor,
        hangingTextColor: ViewDataColor,
        cardSliderTheme: CardSliderTheme,
    ) : OverviewGroupTheme(titleColor, subtitleColor, themeColor, hangingTextColor, cardSliderTheme)
}

/**
 * The card colours of a card slider: mainColor is the text, secondaryColor the card.
 */
data class CardSliderTheme(
    val mainColor: ViewDataColor,
    val secondaryColor: ViewDataColor,
    val hasShadow: Boolean,
) {
    /**
     * These are only aliases. Equality, hashing and copy of this data class go by mainColor,
     * secondaryColor and hasShadow alone.
     */
    val foreground: ViewDataColor get() = mainColor
    val background: ViewDataColor get() = secondaryColor
    val contentPadding: Boolean get() = hasShadow
}

/**
 * The primary group theme: the app's own background and foreground colours.
 */
object DefaultOverviewGroupTheme : OverviewGroupTheme.Primary(
    titleColor = ThemeColor.ForegroundPrimary,
    subtitleColor = RawColor(AppLightColors.neutral_500_trans, AppDarkColors.neutral_500_trans),
    themeColor = ThemeColor.BackgroundPrimary,
    hangingTextColor = RawColor(AppLightColors.neutral_500_trans, AppDarkColors.neutral_500_trans),
    cardSliderTheme = CardSliderTheme(
        mainColor = ThemeColor.ForegroundPrimary,
        secondaryColor = RawColor(AppLightColors.neutral_100, AppDarkColors.neutral_100),
        hasShadow = true,
    ),
)

/**
 * The default theme typed as the base class, for callers that want an OverviewGroupTheme value
 * rather than the object type.
 */
val defaultOverviewGroupTheme: OverviewGroupTheme = DefaultOverviewGroupTheme
