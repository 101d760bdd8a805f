package nl.pellatix.edition.article.mappers

import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.mappers.blocks.toBodyViewData
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.BodyViewData

/**
 * A block inside a live-blog moment as the body items it is shown as. A moment carries no ad
 * slots, and its social embeds show their consent placeholder.
 */
internal fun Block.toViewData(
    type: ArticleType,
    withTopPaddingForText: Boolean,
    allowVerticalGapForText: Boolean?,
    withBottomPaddingForText: Boolean,
): List<BodyViewData> = listOf(this).toBodyViewData(type, advertisementConfigJson = null, isSocialMediaPurposeAllowed = false)
