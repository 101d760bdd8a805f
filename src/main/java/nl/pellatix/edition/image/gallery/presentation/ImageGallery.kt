/*
 * Draws the image gallery as a full-screen black box, with a horizontal pager of images and a
 * close button over its top end corner. Each page stacks the image, fetched from the image service
 * at that page's width, above its description and credits in white, with each text styled for the
 * current screen size. Closing is left to the caller through onCloseClick. The only state kept
 * here is the pager position.
 */
package nl.pellatix.edition.image.gallery.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.image.gallery.model.ImageGalleryViewState
import nl.pellatix.edition.ui.components.image.AkamaiImage
import nl.pellatix.edition.ui.components.image.AkamaiImageSource
import nl.pellatix.edition.ui.components.image.AkamaiImageType
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme

/**
 * The article's images full screen, one a page from the selected one, with their captions and a
 * close button; nothing while hidden.
 */
@Composable
fun ImageGallery(
    modifier: Modifier = Modifier,
    state: ImageGalleryViewState,
    onCloseClick: () -> Unit,
) {
    // Returning early leaves nothing in the composition, so the pager state is dropped and a later
    // Visible state starts again at its selectedIndex.
    if (state !is ImageGalleryViewState.Visible) return
    val pagerState = rememberPagerState(initialPage = state.selectedIndex, pageCount = { state.images.size })
    Box(modifier = modifier.fillMaxSize().background(Color.Black)) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val image = state.images[page]
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center) {
                // The image is requested resized to the page's stored width, and a missing slug is
                // passed as an empty one.
                AkamaiImage(
                    modifier = Modifier.fillMaxWidth(),
                    contentDescription = image.contentDescription,
                    imageType = AkamaiImageType.ResizeWidth(image.imageId, image.dimensions.width, image.seoSlug.orEmpty()),
                    imageSource = AkamaiImageSource.Article,
                )
                // Description and credits are drawn only when present, so a null leaves no empty
                // line.
                image.description?.let { Text(text = it, color = Color.White, style = image.descriptionStyle.get(AppTheme.size)) }
                image.credits?.let { Text(text = it, color = Color.White, style = image.creditsStyle.get(AppTheme.size)) }
            }
        }
        // Declared after the pager, so the button is drawn on top of the images.
        TextButton(modifier = Modifier.align(Alignment.TopEnd), onClick = onCloseClick) {
            Text(text = stringResource(R.string.ImageGallery_close), color = Color.White)
        }
    }
}
