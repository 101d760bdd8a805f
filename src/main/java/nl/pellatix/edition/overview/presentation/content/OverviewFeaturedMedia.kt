/*
 * Renders the featured media of an overview content element. OverviewFeaturedMedia branches on the
 * element type, and only Basic elements reach OverviewFeaturedImage. That function measures its
 * own container and asks for an image resized to that width, or draws a square placeholder.
 * MultiMedia elements only log a warning and TextOnly elements draw nothing, so neither adds media
 * to the layout.
 */
package nl.pellatix.edition.overview.presentation.content


import nl.pellatix.edition.ui.components.system.colors.invoke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.feature.overview.R
import nl.pellatix.edition.ui.components.compose.isPreview
import nl.pellatix.edition.ui.components.image.AkamaiImage
import nl.pellatix.edition.ui.components.image.AkamaiImageSource
import nl.pellatix.edition.ui.components.image.AkamaiImageType
import nl.pellatix.ui.icon.dpg

@Composable
fun OverviewFeaturedMedia(
    modifier: Modifier = Modifier,
    viewData: OverviewContentElementViewData,
) {
    when (viewData) {
        is OverviewContentElementViewData.Basic -> {
            OverviewFeaturedImage(
                modifier = modifier,
                viewData = viewData.media,
            )
        }

        is OverviewContentElementViewData.MultiMedia -> {
            // Nothing is drawn here, and the warning is logged again on every composition that
            // reaches this branch.
            Tolbaaken.warn("MultiMedia not supported yet", exception = null)
        }

        is OverviewContentElementViewData.TextOnly -> {}
    }
}

@Composable
fun OverviewFeaturedImage(
    modifier: Modifier = Modifier,
    viewData: OverviewPageMediaViewData,
) {
    // Inside a Compose preview the local placeholder drawable becomes the fallbackImage; at
    // runtime no fallback is passed.
    val preview = if (isPreview()) {
        R.drawable.preview_image_placeholder
    } else {
        null
    }
    // This starts at IntSize.Zero, so the first composition builds ResizeWidth with width 0.
    // onGloballyPositioned then writes the measured pixel size into this state, and when it
    // differs (say 1080 px wide) the Box recomposes and AkamaiImage is called again with that
    // width.
    var containerSize by remember { mutableStateOf(IntSize.Zero) }
    Box(modifier = modifier
        .onGloballyPositioned { coordinates ->
            containerSize = coordinates.size
        }, contentAlignment = Alignment.TopStart
    ) {
        // Image keeps the data's aspectRatio, so its height follows the full width.
        // PlaceholderImage ignores the measured size and is cropped into a square.
        when (viewData) {
            is OverviewPageMediaViewData.Image -> AkamaiImage(
                imageType = AkamaiImageType.ResizeWidth(viewData.imageId, containerSize.width, viewData.seoSlug),
                imageSource = AkamaiImageSource.Article,
                contentDescription = viewData.contentDescription,
                fallbackImage = preview,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(viewData.aspectRatio),
            )

            is OverviewPageMediaViewData.PlaceholderImage -> {
                Image(
                    painter = painterResource(id = Icons.dpg.logo.logoPlaceholderDrawable),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
