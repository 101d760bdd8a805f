/*
 * Builds the rows for a block that shows a single live blog moment, using the same body package
 * helpers as the full live blog mapping. Unlike that mapping, it places a close button and a
 * divider around the moment and never adds a load-more button.
 */
package nl.pellatix.edition.article.mappers.blocks.live

import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.mappers.blocks.live.body.mapLiveBlogHeaderViewData
import nl.pellatix.edition.article.mappers.blocks.live.body.toCloseButtonViewData
import nl.pellatix.edition.article.mappers.blocks.live.body.toDividerViewData
import nl.pellatix.edition.article.mappers.blocks.live.body.toHighlightsViewData
import nl.pellatix.edition.article.mappers.blocks.live.body.toMomentBodyViewData
import nl.pellatix.edition.article.mappers.blocks.live.body.toMomentHeaderViewData
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.LiveBlogViewData

fun Block.LiveBlogMomentBlock.toViewDataList(
    type: ArticleType,
    isExpanded: Boolean,
    hasBottomMargin: Boolean,
): List<LiveBlogViewData> {
    val headerViewData = mapLiveBlogHeaderViewData(blockId = this.blockId, articleType = type)
    val momentHeaderViewData = moment.toMomentHeaderViewData(this.blockId, type)
    val momentBody = moment.toMomentBodyViewData(
        blockId = this.blockId,
        articleType = type,
        isExpanded = isExpanded,
        showMoreMomentsButton = hasBottomMargin,
    )
    val highlights = this.highlights.toHighlightsViewData(
        blockId = this.blockId,
        type = type,
    )
    val closeButton = toCloseButtonViewData(blockId = this.blockId, type = type)
    val momentDivider = this.moment.toDividerViewData(
        blockId = this.blockId,
        type = type,
    )

    // Order: highlights, header, close button and divider, then the moment's header and body, then
    // the divider and close button again. The same divider and close button objects are added
    // twice, so the list holds two equal entries of each.
    return buildList {
        addAll(highlights)
        add(headerViewData)
        add(closeButton)
        add(momentDivider)

        add(momentHeaderViewData)
        addAll(momentBody)
        add(momentDivider)
        add(closeButton)
    }
}
