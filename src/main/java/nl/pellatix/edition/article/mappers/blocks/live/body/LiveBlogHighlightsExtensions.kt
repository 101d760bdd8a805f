/*
 * Turns a moment list into at most one highlights block for the view layer, with every style
 * chosen by the article's brand. The entry point, toHighlightsViewData, builds the block from
 * three parts: getTitleViewData for the header, borderColor for the frame and toViewData for one
 * row per moment. Rows keep the input order of the moments, and nothing here filters or sorts
 * them.
 */
package nl.pellatix.edition.article.mappers.blocks.live.body

import nl.pellatix.edition.article.domain.model.LiveBlogMoment
import nl.pellatix.edition.article.mappers.blocks.live.toTimeAndRelativeDayOrDate
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.HighlightMomentViewData
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.article.model.body.style.live.highlight.toLiveBlogHighlightsDateTimeDividerStyle
import nl.pellatix.edition.article.model.body.style.live.highlight.toLiveBlogHighlightsDateTimeStyle
import nl.pellatix.edition.article.model.body.style.live.highlight.toLiveBlogHighlightsMomentTitleStyle
import nl.pellatix.edition.article.model.body.style.live.highlight.toLiveBlogHighlightsTitleStyle
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * Returns either an empty list or a single-element list, so callers can append the result straight
 * into a body list. For example, three moments give one highlights item that holds three moment
 * rows.
 */
internal fun List<LiveBlogMoment>.toHighlightsViewData(
    blockId: String,
    type: ArticleType,
): List<LiveBlogViewData> {
    // With no moments there is no highlights section at all, not even a header with an empty
    // frame.
    if (isEmpty()) return emptyList()

    return listOf(
        LiveBlogViewData.LiveBlogHighlightsViewData(
            blockId = blockId,
            title = getTitleViewData(type.brand),
            titleStyle = type.brand.toLiveBlogHighlightsTitleStyle(),
            borderColor = type.brand.borderColor(),
            moments = toViewData(type),
        ),
    )
}

private fun List<LiveBlogMoment>.toViewData(type: ArticleType): List<HighlightMomentViewData> =
    map {
        // A moment with a null title gets a null title here too, so the row can leave it out. The
        // date text comes from toTimeAndRelativeDayOrDate using the brand, and the " • " divider
        // is a fixed raw string on every row.
        HighlightMomentViewData(
            title = it.title?.let { title ->
                StyleableViewDataString(
                    text = RawString(title),
                    style = type.brand.toLiveBlogHighlightsMomentTitleStyle(),
                )
            },
            dateTime = StyleableViewDataString(
                text = it.dateTime.toTimeAndRelativeDayOrDate(type.brand),
                style = type.brand.toLiveBlogHighlightsDateTimeStyle(),
            ),
            dateTimeDivider = StyleableViewDataString(
                text = RawString(" • "),
                style = type.brand.toLiveBlogHighlightsDateTimeDividerStyle(),
            ),
            momentId = it.id,
        )
    }

/**
 * Because this when is used as a value and has no else branch, the compiler requires every
 * ArticleBrand to appear in one of the two branches. A new brand therefore fails to build until it
 * is assigned None or Uppercase styling.
 */
private fun getTitleViewData(brand: ArticleBrand): ViewDataString =
    ResourceString(
        resId = R.string.ArticleDetail_liveBlog_highlights_title,
        styling = when (brand) {
            ArticleBrand.Neutral, ArticleBrand.Trouw, ArticleBrand.Parool -> ViewDataString.StylingOptions.None
            ArticleBrand.Humo, ArticleBrand.Margriet, ArticleBrand.DeMorgen, ArticleBrand.Volkskrant, ArticleBrand.Libelle -> ViewDataString.StylingOptions.Uppercase
        },
    )

/**
 * RawColor takes the light colour first and the dark colour second; DeMorgen is the only brand
 * with a coloured frame.
 */
private fun ArticleBrand.borderColor(): ViewDataColor =
    when (this) {
        // Light and dark themes use different crimson shades, 600 in light and 500 in dark.
        ArticleBrand.DeMorgen -> RawColor(AppLightColors.crimson600, AppDarkColors.crimson500)
        // Every other brand gets the same neutral_1000 in both themes.
        ArticleBrand.Neutral,
        ArticleBrand.Parool,
        ArticleBrand.Margriet,
        ArticleBrand.Humo,
        ArticleBrand.Volkskrant,
        ArticleBrand.Trouw,
        ArticleBrand.Libelle,
        -> RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000)
    }
