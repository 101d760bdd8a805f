package nl.pellatix.edition.article.mappers.blocks.live.body

import nl.pellatix.edition.article.domain.model.LiveBlogMoment
import nl.pellatix.edition.article.mappers.blocks.live.toDashedLineColor
import nl.pellatix.edition.article.mappers.blocks.live.toLiveBlockTitleCircleColor
import nl.pellatix.edition.article.mappers.blocks.live.toTimeAndRelativeDayOrDate
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.article.model.body.style.live.highlight.toLiveBlogHighlightsDateTimeStyle
import nl.pellatix.edition.article.model.body.style.live.highlight.toLiveBlogHighlightsTitleStyle
import nl.pellatix.edition.article.model.body.style.toSubHeaderStyle
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The "live" title above a live blog's moments, with the brand's live dot; one without moments
 * says it has none yet.
 */
internal fun mapLiveBlogHeaderViewData(blockId: String, articleType: ArticleType, hasMoments: Boolean = true) =
    LiveBlogViewData.LiveBlogHeaderViewData(
        blockId = blockId,
        title = StyleableViewDataString(
            ResourceString(if (hasMoments) R.string.ArticleDetail_liveBlog_title else R.string.ArticleDetail_liveBlog_noMoments),
            articleType.brand.toLiveBlogHighlightsTitleStyle(),
        ),
        circleColor = articleType.brand.toLiveBlockTitleCircleColor(),
    )

/**
 * A moment's time (relative to today) and title.
 */
internal fun LiveBlogMoment.toMomentHeaderViewData(blockId: String, type: ArticleType) =
    LiveBlogViewData.LiveBlogMomentHeaderViewData(
        blockId = blockId,
        momentId = id,
        dateTime = StyleableViewDataString(dateTime.toTimeAndRelativeDayOrDate(type.brand), type.brand.toLiveBlogHighlightsDateTimeStyle()),
        title = title?.let { StyleableViewDataString(RawString(it), type.toSubHeaderStyle()) },
        dashedLineColor = type.brand.toDashedLineColor(),
    )
