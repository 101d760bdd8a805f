/*
 * Shows the image of a search result as a square thumbnail. Its width comes from a screen-size
 * dimension, and the image is cropped to fill the box. It can be clipped to a circle when used as
 * a logo. The label serves as the content description, and a logo placeholder drawable is given
 * for when no image is available.
 */
package nl.pellatix.edition.search.ui.view

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.search.domain.util.firstRecommendedImageUrl
import nl.pellatix.edition.search.model.SearchResultViewData
import nl.pellatix.edition.ui.components.image.ImagePresenter
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.ui.icon.dpg

@Composable
internal fun SearchItemViewImage(
    viewData: SearchResultViewData,
    modifier: Modifier,
    isLogo: Boolean = false
) {
    val imageUrl = viewData.firstRecommendedImageUrl()
    val label = viewData.label
    // Modifier order matters here. The width W is set first and the 16dp vertical padding second.
    // Then aspectRatio(1f) makes the inner content W by W, so the total height is W plus 32dp. The
    // circle clip comes last and cuts the square content, not the padding.
    ImagePresenter(
        modifier = modifier
            .width(AppTheme.dimensions.searchItemImageSize.get(AppTheme.size))
            .padding(vertical = 16.dp)
            .aspectRatio(1f).run {
                if (isLogo) clip(CircleShape) else this
            },
        contentDescription = label,
        contentScale = ContentScale.Crop,
        image = imageUrl,
        placeholderImage = Icons.dpg.logo.logoPlaceholderDrawable
    )
}
