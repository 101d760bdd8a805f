/*
 * Picks the live blog element to render from the concrete LiveBlogViewData subtype. It passes the
 * caller's callbacks through to the button and highlights elements. Body items inside a moment are
 * not drawn here: they go back to the caller through bodyViewDataContent, so moment bodies use the
 * caller's general body renderer.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.runtime.Composable
import nl.pellatix.edition.article.model.body.BodyViewData
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.article.presentation.ui.body.liveblog.LiveBlogHeaderContent
import nl.pellatix.edition.article.presentation.ui.body.liveblog.LiveBlogHighlightsContent
import nl.pellatix.edition.article.presentation.ui.body.liveblog.LiveBlogHorizontalDivider
import nl.pellatix.edition.article.presentation.ui.body.liveblog.LiveBlockMomentBodyItemContent
import nl.pellatix.edition.article.presentation.ui.body.liveblog.LiveBlogMomentShareButton
import nl.pellatix.edition.article.presentation.ui.body.liveblog.LiveBlogMomentCloseButton
import nl.pellatix.edition.article.presentation.ui.body.liveblog.LiveBlockMomentHeaderContent
import nl.pellatix.edition.article.presentation.ui.body.liveblog.LiveBlockMoreButtonContent

/**
 * This is stateless: each callback only forwards user actions upward, and the caller decides what
 * loading older moments, closing, sharing or opening a highlight does.
 */
@Composable
internal fun ArticleLiveBlogContent(
    viewData: LiveBlogViewData,
    onLoadOldMomentsButtonClick: (String, String, String) -> Unit,
    onLiveBlogMomentCloseClick: () -> Unit,
    onLiveBlogHighlightMomentClick: (String) -> Unit,
    onLiveBlogMomentShareClick: (LiveBlogViewData.LiveBlogMomentShareButtonViewData) -> Unit,
    bodyViewDataContent: @Composable (BodyViewData) -> Unit,
) {
    // Each branch matches one subtype, so each element is drawn by exactly one composable; adding
    // a new subtype means adding a branch here.
    when (viewData) {
        is LiveBlogViewData.LiveBlogHeaderViewData -> LiveBlogHeaderContent(viewData)
        is LiveBlogViewData.LiveBlogMomentHeaderViewData -> LiveBlockMomentHeaderContent(viewData)
        is LiveBlogViewData.LiveBlogMomentBodyItemViewData -> LiveBlockMomentBodyItemContent(
            viewData
        ) {
            // The wrapped BodyViewData is passed as slot content, so the moment composable adds
            // its own framing around whatever the caller renders.
            bodyViewDataContent(viewData.item)
        }
        is LiveBlogViewData.LiveBlogDividerViewData -> LiveBlogHorizontalDivider(viewData)
        is LiveBlogViewData.LiveBlogLoadOldMomentsButtonViewData -> LiveBlockMoreButtonContent(
            viewData,
            onClick = onLoadOldMomentsButtonClick,
        )
        is LiveBlogViewData.LiveBlogMomentCloseButtonViewData -> LiveBlogMomentCloseButton(
            viewData,
            onCloseClick = onLiveBlogMomentCloseClick,
        )
        is LiveBlogViewData.LiveBlogMomentShareButtonViewData -> LiveBlogMomentShareButton(
            viewData,
            onLiveBlogMomentShareClick,
        )
        is LiveBlogViewData.LiveBlogHighlightsViewData -> LiveBlogHighlightsContent(
            viewData,
            onLiveBlogHighlightMomentClick
        )
    }
}
