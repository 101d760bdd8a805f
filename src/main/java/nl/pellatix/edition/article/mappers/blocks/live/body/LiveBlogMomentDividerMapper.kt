/*
 * Builds the divider shown below a live-blog moment and picks its colour per brand. Visibility
 * comes from the moment's hasMoreMoments flag. The body mapper inverts that same flag into
 * isLastBlock, so a moment whose rows are marked last shows no divider.
 */
package nl.pellatix.edition.article.mappers.blocks.live.body

import nl.pellatix.edition.article.domain.model.LiveBlogMoment
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * showDivider copies hasMoreMoments directly; the colour is computed even when the divider is
 * hidden.
 */
internal fun LiveBlogMoment.toDividerViewData(blockId: String, type: ArticleType) =
    LiveBlogViewData.LiveBlogDividerViewData(
        blockId = blockId,
        color = type.brand.toLiveBlogMomentBottomDividerColor(),
        showDivider = hasMoreMoments,
    )

/**
 * Marked internal rather than private, so other mappers in the module can reuse it. Because the
 * when has no else, each new brand must be placed in one of the four groups.
 */
internal fun ArticleBrand.toLiveBlogMomentBottomDividerColor(): ViewDataColor =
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

        // Libelle uses a lighter shade in light theme (neutral_400) than in dark theme
        // (neutral_500).
        ArticleBrand.Libelle,
        -> RawColor(
            lightThemeColor = AppLightColors.neutral_400,
            darkThemeColor = AppDarkColors.neutral_500,
        )

        ArticleBrand.Margriet,
        -> RawColor(
            lightThemeColor = AppLightColors.neutral_400,
            darkThemeColor = AppDarkColors.neutral_400,
        )
    }
