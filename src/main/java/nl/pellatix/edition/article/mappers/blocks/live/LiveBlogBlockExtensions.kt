/*
 * Flattens a live blog block into one ordered list of LiveBlogViewData rows. The rows are
 * highlights, a header, and each moment's header, body and optional divider, followed by an
 * optional button to load older moments. Item mapping is delegated to the body package helpers;
 * this file decides the order, when dividers appear and whether the load button is shown. It also
 * holds brand color lookups and a UTC timestamp formatter.
 */
package nl.pellatix.edition.article.mappers.blocks.live

import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.domain.model.LiveBlogMoment
import nl.pellatix.edition.article.mappers.blocks.live.body.mapLiveBlogHeaderViewData
import nl.pellatix.edition.article.mappers.blocks.live.body.toHighlightsViewData
import nl.pellatix.edition.article.mappers.blocks.live.body.toMomentBodyViewData
import nl.pellatix.edition.article.mappers.blocks.live.body.toDividerViewData
import nl.pellatix.edition.article.mappers.blocks.live.body.toMomentHeaderViewData
import nl.pellatix.edition.article.mappers.button.toViewData
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.article.model.toDpgBrand
import nl.pellatix.edition.foundation.date.DateTimeUtil
import nl.pellatix.edition.foundation.date.RelativeDateTimeFormatter
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ThemeColor
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * The concatenation at the end fixes the order: highlights, then the single header item, then all
 * moment rows, then zero or one footer button. The header is told whether any moments exist.
 */
fun Block.LiveBlogBlock.toViewDataList(
    type: ArticleType,
    isExpanded: Boolean,
    hasBottomMargin: Boolean,
): List<LiveBlogViewData> {

    val headerViewData = mapLiveBlogHeaderViewData(
        blockId = this.blockId,
        articleType = type,
        hasMoments = this.moments.isNotEmpty(),
    )
    val highlights = this.highlights.toHighlightsViewData(
        blockId = this.blockId,
        type = type,
    )
    // hasMoreMoments is passed as the moments' hasBottomDivider, so when more moments can be
    // loaded the last moment also gets a divider.
    val moments =
        this.moments.toViewData(this.blockId, type, isExpanded, this.hasMoreMoments, hasBottomMargin)
    val footerViewData = this.moments.toShowMoreButtonViewData(
        blockId = this.blockId,
        type = type,
        liveBlogId = this.liveBlogId,
        hasMoreMoments = this.hasMoreMoments,
    )

    return highlights + headerViewData + moments + footerViewData
}

/**
 * Each moment becomes a header, its body rows and zero or one divider, and the nested lists are
 * flattened in moment order; an empty list yields no rows. The caller's hasBottomMargin is
 * forwarded as the body's showMoreMomentsButton.
 */
private fun List<LiveBlogMoment>.toViewData(
    blockId: String,
    type: ArticleType,
    isExpanded: Boolean,
    hasBottomDivider: Boolean,
    hasBottomMargin: Boolean,
) = mapIndexed { index, moment: LiveBlogMoment ->
        val headerViewData = moment.toMomentHeaderViewData(blockId, type)
        val bodyViewData = moment.toMomentBodyViewData(
            blockId = blockId,
            articleType = type,
            isExpanded = isExpanded,
            showMoreMomentsButton = hasBottomMargin,
        )
        val bottomDividerViewData = moment.toBottomDivider(blockId, type, index, lastIndex, hasBottomDivider)

        buildList {
            add(headerViewData)
            addAll(bodyViewData)
            addAll(bottomDividerViewData)
        }
    }.flatten()

internal fun List<LiveBlogMoment>.toShowMoreButtonViewData(
    blockId: String,
    type: ArticleType,
    liveBlogId: String,
    hasMoreMoments: Boolean,
) :List<LiveBlogViewData> {
    //in case of an empty list of moments, set the dateTimeBeforeWhichProduceMoments to null
    val momentsLastDateTime = lastOrNull()?.dateTime?.takeIf { hasMoreMoments }

    // The button is produced only when more moments exist and the list is non-empty, with the last
    // moment's dateTime as the cut-off. Example: three moments with hasMoreMoments true give one
    // Shown button carrying the third moment's dateTime; hasMoreMoments false gives an empty list.
    return momentsLastDateTime?.let {
        listOf(
            LiveBlogViewData.LiveBlogLoadOldMomentsButtonState.Shown(
                liveBlogId = liveBlogId,
                dateTimeBeforeWhichProduceMoments = it,
            ).toViewData(blockId, type),
        )
    }.orEmpty()
}

/**
 * Each brand has its own light and dark pair; with no else branch, a new brand must be added here
 * before the code compiles.
 */
internal fun ArticleBrand.toLiveBlockTitleCircleColor(): ViewDataColor =
    when (this) {
        ArticleBrand.Volkskrant -> RawColor(AppLightColors.burntSienna600, AppDarkColors.burntSienna600)
        ArticleBrand.DeMorgen -> RawColor(AppLightColors.crimson600, AppDarkColors.crimson500)
        ArticleBrand.Humo -> RawColor(AppLightColors.torchRed500, AppDarkColors.torchRed600)
        ArticleBrand.Libelle -> RawColor(AppLightColors.redDamask600, AppDarkColors.redDamask500)
        ArticleBrand.Margriet -> RawColor(AppLightColors.mandy600, AppDarkColors.mandy500)
        ArticleBrand.Parool -> RawColor(AppLightColors.alizaranCrimson600, AppDarkColors.alizaranCrimson400)
        ArticleBrand.Neutral -> RawColor(AppLightColors.neutral_600, AppDarkColors.neutral_600)
        ArticleBrand.Trouw -> RawColor(AppLightColors.endeavour500, AppDarkColors.endeavour900)
    }

/**
 * Example: with three moments and hasBottomDivider false, indices 0 and 1 get a divider but index
 * 2, equal to lastIndex, does not; with hasBottomDivider true all three do. Parool is checked
 * first, so Parool articles never get a divider.
 */
internal fun LiveBlogMoment.toBottomDivider(
    blockId: String,
    type: ArticleType,
    currentIndex: Int,
    lastIndex: Int,
    hasBottomDivider: Boolean,
): List<LiveBlogViewData> =
    when {
        type.brand == ArticleBrand.Parool -> emptyList()
        !hasBottomDivider && currentIndex >= lastIndex -> emptyList()
        else -> {
            // The divider row takes its dashed line color from the brand, and isLastBlock is set
            // from the negation of hasMoreMoments as resolved in this extension's scope.
            listOf(
                LiveBlogViewData.LiveBlogMomentBodyItemViewData(
                    blockId = blockId,
                    isLastBlock = !hasMoreMoments,
                    dashedLineColor = type.brand.toDashedLineColor(),
                    item = toDividerViewData(blockId, type),
                ),
            )
        }
    }

/**
 * Only Volkskrant and DeMorgen get the fixed neutral_600 pair. Because of the else branch, any
 * other brand, including a newly added one, falls back to ThemeColor.ForegroundPrimary.
 */
internal fun ArticleBrand.toDashedLineColor(): ViewDataColor =
    when (this) {
        ArticleBrand.Volkskrant, ArticleBrand.DeMorgen -> RawColor(AppLightColors.neutral_600, AppDarkColors.neutral_600)
        else ->
            ThemeColor.ForegroundPrimary
    }

/**
 * The string is read as a UTC timestamp and converted to the system time zone by DateTimeUtil's
 * extension. It is then formatted by a RelativeDateTimeFormatter built from brand.toDpgBrand(),
 * and a new formatter is created on each call.
 */
internal fun String.toTimeAndRelativeDayOrDate(brand: ArticleBrand): ViewDataString =
    RelativeDateTimeFormatter(brand.toDpgBrand()).invoke(with(DateTimeUtil) { fromUtcToSystemZone() })
