/*
 * Renders an article image carousel as a horizontal pager with one ArticleImageContent per page,
 * plus the caption composable that shows an image's description and credits. When the carousel has
 * a shared caption, each page's own caption is hidden and the shared one is drawn once under the
 * pager through ImageFooter. With any other caption kind, every image keeps its own caption.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.article.model.body.ImageCarouselViewData
import nl.pellatix.edition.article.model.body.ImageViewData
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme

/**
 * The carousel's images side by side, one at a time; a caption shared by the whole carousel shows
 * under it instead of each image's own.
 */
@Composable
internal fun ArticleImageCarouselContent(carousel: ImageCarouselViewData, onClick: (String) -> Unit) {
    // The page count is read lazily from the content list, so an empty list gives a pager with no
    // pages.
    val pagerState = rememberPagerState(pageCount = { carousel.content.size })
    // Any other caption kind gives null, which leaves each image's caption in place.
    val sharedCaption = carousel.caption as? ImageCarouselViewData.CarouselCaption.SharedCarousel
    Column {
        // Top alignment lines up pages of differing heights at their top edge.
        HorizontalPager(state = pagerState, verticalAlignment = Alignment.Top) { page ->
            val image = carousel.content[page]
            // With a shared caption, a copy of the image with Caption.Hidden is passed so that no
            // caption is shown twice.
            ArticleImageContent(
                viewData = if (sharedCaption != null) image.copy(caption = ImageViewData.Caption.Hidden) else image,
                onImageClick = onClick,
            )
        }
        if (sharedCaption != null) {
            ImageFooter(modifier = Modifier, caption = sharedCaption.caption)
        }
    }
}

/**
 * An image's caption followed by its credits.
 */
@Composable
internal fun ArticleImageCaption(modifier: Modifier, caption: ImageViewData.Caption.Shown) {
    Column(modifier = modifier) {
        // Caption and credits are each optional; when both are null the column is empty.
        caption.caption?.let {
            Text(
                text = it,
                color = AppTheme.colors.foregroundPrimary,
                style = caption.photoDescriptionStyle.get(AppTheme.size),
            )
        }
        caption.credits?.let {
            // The credits are prefixed with the imageCredits label and a space. For example, the
            // label "Photo:" and the credits "Anna" give "Photo: Anna".
            Text(
                text = "${caption.imageCredits} $it",
                color = AppTheme.colors.foregroundPrimary,
                style = caption.photoSourceStyle.get(AppTheme.size),
            )
        }
    }
}
