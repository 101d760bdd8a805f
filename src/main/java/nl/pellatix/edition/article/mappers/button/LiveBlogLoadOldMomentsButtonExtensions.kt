package nl.pellatix.edition.article.mappers.button

import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.article.model.button.style.toLiveBlogLoadMomentsButtonTitleStyle
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The button under a live blog that loads its moments from before the oldest one shown.
 */
internal fun LiveBlogViewData.LiveBlogLoadOldMomentsButtonState.Shown.toViewData(blockId: String, type: ArticleType) =
    LiveBlogViewData.LiveBlogLoadOldMomentsButtonViewData(
        blockId = blockId,
        liveBlogId = liveBlogId,
        title = StyleableViewDataString(ResourceString(R.string.ArticleDetail_liveBlog_loadOlderMoments), type.toLiveBlogLoadMomentsButtonTitleStyle()),
        oldestMomentDateTime = dateTimeBeforeWhichProduceMoments,
    )
