/*
 * Flattens the content of one live-blog moment into a flat list of body rows, then appends a share
 * button and wraps every row with brand-dependent line data. Nested live-blog blocks are dropped
 * first. Each remaining block may map to several items, and these stay in block order.
 */
package nl.pellatix.edition.article.mappers.blocks.live.body

import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.domain.model.LiveBlogMoment
import nl.pellatix.edition.article.mappers.blocks.live.toDashedLineColor
import nl.pellatix.edition.article.mappers.toViewData
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.BodyViewData
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.viewdata.ThemeColor

/**
 * Every row of one moment gets the same isLastBlock value, which is !hasMoreMoments. For example,
 * two text blocks that map to one item each give three rows: text, text, share button. isExpanded
 * drives top text padding and showMoreMomentsButton drives bottom text padding.
 */
internal fun LiveBlogMoment.toMomentBodyViewData(
    blockId: String,
    articleType: ArticleType,
    isExpanded: Boolean,
    showMoreMomentsButton: Boolean,
): List<LiveBlogViewData.LiveBlogMomentBodyItemViewData> =
    content.filterLiveBlogBlocks().toBodyViewData(
        type = articleType,
        withTop = isExpanded,
        withBottom = showMoreMomentsButton,
    )
        .flatten()
        .plus(toShareButtonViewData(blockId = blockId))
        .map {
            it.toLiveBlogMomentBodyItemViewData(
                brand = articleType.brand,
                hasNext = hasMoreMoments,
            )
        }

/**
 * Each block maps to a list of items, and the caller flattens the result. allowVerticalGapForText
 * is always passed as null from here.
 */
private fun List<Block>.toBodyViewData(
    type: ArticleType,
    withTop: Boolean,
    withBottom: Boolean,
): List<List<BodyViewData>> =
    map {
        it.toViewData(
            type = type,
            withTopPaddingForText = withTop,
            allowVerticalGapForText = null,
            withBottomPaddingForText = withBottom,
        )
    }

/**
 * The wrapper takes blockId from the wrapped item itself, not from the blockId given to
 * toMomentBodyViewData.
 */
private fun BodyViewData.toLiveBlogMomentBodyItemViewData(
    brand: ArticleBrand,
    hasNext: Boolean,
) =
    LiveBlogViewData.LiveBlogMomentBodyItemViewData(
        blockId = blockId,
        isLastBlock = !hasNext,
        dashedLineColor = brand.toDashedLineColor(),
        item = this,
    )

/**
 * The share button's background is ForegroundPrimary whatever the brand.
 */
private fun LiveBlogMoment.toShareButtonViewData(blockId: String) =
    LiveBlogViewData.LiveBlogMomentShareButtonViewData(
        blockId = blockId,
        momentId = id,
        backgroundColor = ThemeColor.ForegroundPrimary,
    )

/**
 * Keeps every block except LiveBlogBlock entries, in their original order.
 */
private fun Iterable<Block>.filterLiveBlogBlocks(): List<Block> = filter { it !is Block.LiveBlogBlock }
