/*
 * Draws the square thumbnail of a list teaser item and picks the image loader from the type of the
 * view data. Akamai data goes to AkamaiImage, which is asked for a width resized to the
 * thumbnail's pixel size. Url data goes to ImagePresenter, which crops the image. Null data draws
 * nothing. Both loaders get the same sized modifier, so they take up the same space.
 */
package nl.pellatix.edition.list.teaser.ui.content

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemImageViewData
import nl.pellatix.edition.ui.components.image.AkamaiImage
import nl.pellatix.edition.ui.components.image.AkamaiImageSource
import nl.pellatix.edition.ui.components.image.AkamaiImageType
import nl.pellatix.edition.ui.components.image.ImagePresenter
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemThumbnailImagePaddingBottom
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemThumbnailImagePaddingTop
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemThumbnailImageSize
import nl.pellatix.ui.icon.dpg

@Composable
internal fun ListTeaserItemViewImage(
    contentDescription: String?,
    data: ListTeaserItemImageViewData?,
    modifier: Modifier,
    circular: Boolean = false,
    showPlaceholder: Boolean = false,
) {
    // Read once here for the circular branch, where it sets the height to the same value as the
    // width.
    val imageSize = AppTheme.dimensions.listTeaserItemThumbnailImageSize.get(AppTheme.size)
    // Padding comes first, so it sits outside the fixed width. aspectRatio(1f) then makes the box
    // square from that width.
    val imageModifier = modifier
        .padding(
            top = AppTheme.dimensions.listTeaserItemThumbnailImagePaddingTop.get(AppTheme.size),
            bottom = AppTheme.dimensions.listTeaserItemThumbnailImagePaddingBottom.get(AppTheme.size),
        )
        .width(AppTheme.dimensions.listTeaserItemThumbnailImageSize.get(AppTheme.size))
        .conditional(circular) {
            // With the height equal to the width, CircleShape clips to a circle and not an oval.
            height(imageSize).clip(CircleShape)
        }
        .aspectRatio(1f)

    // Only the two image branches use imageModifier, so null data also leaves out the padding and
    // the space.
    when (data) {
        is ListTeaserItemImageViewData.Akamai -> AkamaiImage(
            modifier = imageModifier,
            contentDescription = contentDescription,
            imageType = AkamaiImageType.ResizeWidth(
                data.id,
                // Requested image width in pixels for the current screen density
                with(LocalDensity.current) {
                    // For example, 64dp at density 2.0 gives 128f, and toInt() sends 128. toInt()
                    // drops any fraction of a pixel.
                    AppTheme.dimensions.listTeaserItemThumbnailImageSize.get(AppTheme.size).toPx()
                }.toInt(),
                data.seoSlug,
            ),
            imageSource = AkamaiImageSource.Article,
            fallbackImage = Icons.dpg.logo.logoPlaceholderDrawable,
        )
        is ListTeaserItemImageViewData.Url -> ListTeaserImageUrl(
            modifier = imageModifier,
            imageUrl = data.imageSource,
            showPlaceholder = showPlaceholder,
            contentDescription = contentDescription,
        )
        null -> Unit
    }
}

/**
 * Crop fills the square box and cuts off whatever runs past it, so the image is not letterboxed.
 */
@Composable
private fun ListTeaserImageUrl(
    modifier: Modifier,
    imageUrl: String,
    showPlaceholder: Boolean,
    contentDescription: String?,
) = ImagePresenter(
    modifier = modifier,
    contentDescription = contentDescription,
    contentScale = ContentScale.Crop,
    image = imageUrl,
    placeholderImage = if (showPlaceholder) {
        Icons.dpg.logo.logoPlaceholderDrawable
    } else {
        // With no placeholder, nothing is drawn until the image loads.
        null
    },
)
