/*
 * Draws a teaser image cropped into a 2:1 box, with a centered play icon when the overlay is
 * Video. The content-element overload unwraps the nullable image and hands it to the TeaserImage
 * overload, which does all the drawing.
 */
package nl.pellatix.edition.feature.component.teaser.basic

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import nl.pellatix.edition.teaser.R
import nl.pellatix.edition.feature.component.model.TeaserContentViewData
import nl.pellatix.edition.feature.component.model.teasers.OverlayIcon
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserImage
import nl.pellatix.edition.ui.components.image.ImagePresenter
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.basicTeaserVideoIconSize

@Composable
fun BasicTeaserContentImage(
    modifier: Modifier = Modifier,
    item: TeaserContentViewData.ImageElement,
    overlayIcon: OverlayIcon,
) {
    // When the element has no image, nothing is composed, so no empty 2:1 box takes up space.
    item.image?.let {
        BasicTeaserContentImage(modifier, it, overlayIcon)
    }
}

@Composable
fun BasicTeaserContentImage(
    modifier: Modifier = Modifier,
    item: TeaserImage,
    overlayIcon: OverlayIcon,
) {
    // Width fills the parent and height is half of it: 360dp wide gives 180dp tall. The caller's
    // modifier applies only to this Box.
    Box(
        modifier = modifier.fillMaxWidth().aspectRatio(2f),
        contentAlignment = Alignment.Center,
    ) {
        // A null imageSource is turned into a string with orEmpty, so the presenter is still
        // composed. Crop scales the image to fill the box and clips the overflow.
        ImagePresenter(modifier = Modifier.fillMaxSize(), contentDescription = null, contentScale = ContentScale.Crop, image = item.imageSource.orEmpty())
        when (overlayIcon) {
            OverlayIcon.None -> Unit
            OverlayIcon.Video -> {
                // Composed after the image, so the Box draws it on top, centered by
                // contentAlignment and sized per screen size.
                Image(
                    painter = painterResource(R.drawable.ic_video_teaser_play),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.dimensions.basicTeaserVideoIconSize.get(AppTheme.size)),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
