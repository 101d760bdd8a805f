/*
 * Builds view data for a live-blog moment's close button: a fixed resource title plus a
 * brand-specific style. The style combines three separate brand lookups for border colour, corner
 * radius and text style. Each lookup is a when expression with no else, so adding a brand means
 * extending all three. Text styles all derive from one shared Roboto bold base, so only the font
 * family, and for two brands the weight, differ.
 */
package nl.pellatix.edition.article.mappers.blocks.live.body

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * The title resource is the same for every brand; only the style changes.
 */
internal fun toCloseButtonViewData(blockId: String, type: ArticleType): LiveBlogViewData.LiveBlogMomentCloseButtonViewData =
    LiveBlogViewData.LiveBlogMomentCloseButtonViewData(
        blockId = blockId,
        title = ResourceString(resId = R.string.ArticleDetail_liveBlog_moment_close),
        style = LiveBlogViewData.LiveBlogMomentCloseButtonViewData.Style(
            borderColor = type.brand.getBorderColor(),
            cornerRadius = type.brand.getCornerRadius(),
            textStyle = type.brand.getTextStyle(),
        ),
    )

/**
 * Font size x90 and line height x100 come from this base and are never overridden, so they are
 * identical for every brand. Neutral uses the base unchanged, and every other brand gets a
 * modified copy.
 */
private val defaultTextStyle = TextStyle(
    fontFamily = AppFontFamily.Unbranded.roboto,
    fontWeight = FontWeight.Bold,
    fontSize = FontSize.x90,
    lineHeight = LineHeight.x100,
)

/**
 * Only Parool and Trouw drop to SemiBold; every other brand keeps the base's Bold.
 */
private fun ArticleBrand.getTextStyle() = ResponsiveTextStyle(
    when (this) {
        ArticleBrand.DeMorgen -> defaultTextStyle.copy(fontFamily = AppFontFamily.DM.museo)
        ArticleBrand.Humo -> defaultTextStyle.copy(fontFamily = AppFontFamily.HM.neue)
        ArticleBrand.Libelle -> defaultTextStyle.copy(fontFamily = AppFontFamily.LI.nexa)
        ArticleBrand.Margriet -> defaultTextStyle.copy(fontFamily = AppFontFamily.MA.cocoGothic)
        ArticleBrand.Neutral -> defaultTextStyle
        ArticleBrand.Parool -> defaultTextStyle.copy(fontFamily = AppFontFamily.PR.balto, fontWeight = FontWeight.SemiBold)
        ArticleBrand.Trouw -> defaultTextStyle.copy(fontFamily = AppFontFamily.TR.graphik, fontWeight = FontWeight.SemiBold)
        ArticleBrand.Volkskrant -> defaultTextStyle.copy(fontFamily = AppFontFamily.VK.benton)
    },
)

/**
 * These values match toLiveBlogMomentBottomDividerColor brand for brand, but they are defined
 * separately, so changing one does not change the other.
 */
private fun ArticleBrand.getBorderColor(): ViewDataColor =
    when (this) {
        ArticleBrand.Neutral,
        ArticleBrand.DeMorgen,
        ArticleBrand.Trouw,
        ArticleBrand.Volkskrant,
        -> RawColor(
            lightThemeColor = AppLightColors.neutral_500,
            darkThemeColor = AppDarkColors.neutral_500,
        )

        ArticleBrand.Parool,
        ArticleBrand.Humo,
        -> RawColor(
            lightThemeColor = AppLightColors.neutral_1000,
            darkThemeColor = AppDarkColors.neutral_1000,
        )

        // Libelle is the only brand here with different shades per theme, neutral_400 in light and
        // neutral_500 in dark.
        ArticleBrand.Libelle -> RawColor(
            lightThemeColor = AppLightColors.neutral_400,
            darkThemeColor = AppDarkColors.neutral_500,
        )

        ArticleBrand.Margriet -> RawColor(
            lightThemeColor = AppLightColors.neutral_400,
            darkThemeColor = AppDarkColors.neutral_400,
        )
    }

/**
 * Volkskrant, Trouw and Humo get 24dp rounded corners; the other brands get square 0dp corners.
 */
private fun ArticleBrand.getCornerRadius(): Dp =
    when (this) {
        ArticleBrand.DeMorgen,
        ArticleBrand.Parool,
        ArticleBrand.Neutral,
        ArticleBrand.Margriet,
        ArticleBrand.Libelle,
        -> 0.dp

        ArticleBrand.Volkskrant,
        ArticleBrand.Trouw,
        ArticleBrand.Humo,
        -> 24.dp
    }
