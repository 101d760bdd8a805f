/*
 * Shows the current audio item's images as a swipeable row of square, round-cornered pictures, and
 * keeps the visible page in two-way sync with an index held outside. When the caller changes
 * currentImageIndex, the pager animates to that page. When the user finishes a drag, the settled
 * page is reported back through onItemChange after a pause. Each page draws one image, with an
 * optional premium overlay.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.main

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.util.platform.logging.LogLevel
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

@Composable
fun CurrentAudioImageSection(
    images: List<String>,
    currentImageIndex: Int,
    currentImageContentDescription: String?,
    isPremiumPlaceholder: Boolean,
    onItemChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The page count lambda reads images.size, so the count follows the list. initialPage applies
    // only on first composition; later index changes go through the effect below.
    val pagerState = rememberPagerState(initialPage = currentImageIndex) { images.size }

    // Use LaunchedEffect to smoothly animate the pager when the ViewModel's state changes.
    LaunchedEffect(currentImageIndex) {
        log(TAG, "sync vm -> pager: $currentImageIndex", LogLevel.DEBUG)
        pagerState.animateScrollToPage(currentImageIndex)
    }

    LaunchedEffect(pagerState.interactionSource) {
        pagerState.interactionSource.interactions.collectLatest { interaction ->
            if (interaction is DragInteraction.Stop) {
                // collectLatest cancels this wait when another interaction arrives. So if a new
                // drag starts within 500 ms, the earlier stop is never reported, and settledPage
                // is read only after the pager has had time to come to rest.
                delay(timeMillis = 500)
                val settledPage = pagerState.settledPage
                log(TAG, "sync pager -> vm: $settledPage", LogLevel.DEBUG)
                onItemChange(settledPage)
            }
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxWidth(),
        beyondViewportPageCount = 1,
    ) { page: Int ->
        val image = images.getOrNull(index = page) ?: return@HorizontalPager
        CurrentAudioImageSectionItem(
            image = image,
            contentDescription = currentImageContentDescription.takeIf { pagerState.currentPage == page },
            isPremiumPlaceholder = isPremiumPlaceholder,
        )
    }
}

@Composable
internal fun CurrentAudioImageSectionItem(
    image: String,
    contentDescription: String?,
    isPremiumPlaceholder: Boolean,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The image is a square at 90% of the row width, clipped to a 10 dp corner radius.
        // Clipping here also clips the overlay.
        Box(
            modifier = Modifier.fillMaxWidth(fraction = 0.9f).aspectRatio(ratio = 1F).clip(RoundedCornerShape(size = 10.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            AsyncImage(
                model = image,
                contentDescription = contentDescription,
                modifier = Modifier.aspectRatio(ratio = 1F),
                error = previewPlaceholder(),
                contentScale = ContentScale.Crop,
            )
            if (isPremiumPlaceholder) {
                CurrentAudioPremiumPlaceholderInfo(
                    modifier = Modifier.align(alignment = Alignment.BottomCenter),
                )
            }
        }
    }
}

private const val TAG = "CurrentAudioImageSection"
