/*
 * Loads one native ad image from imageSource with Coil and lays it out from the image model.
 * Padding is applied first, then the width, the height and the aspect ratio, and the clip comes
 * last.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import coil3.compose.AsyncImage

/**
 * An image of the ad; once it has loaded the ad measures itself again (requestRemeasure), as its
 * height may have changed.
 */
class ImageViewModel(
    private val imageModel: NativeAdModel.Image,
    private val imageSource: String,
    private val requestRemeasure: () -> Unit,
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        val padding = imageModel.padding
        AsyncImage(
            model = imageSource.ifEmpty { null },
            contentDescription = null,
            contentScale = ContentScale.Crop,
            onSuccess = { requestRemeasure() },
            modifier = modifier
                .padding(padding.left.dp, padding.top.dp, padding.right.dp, padding.bottom.dp)
                .then(imageModel.size?.width?.let { Modifier.width(it.dp) } ?: Modifier.fillMaxWidth())
                .then(imageModel.size?.height?.let { Modifier.height(it.dp) } ?: Modifier)
                .then(imageModel.aspectRatio?.let { Modifier.aspectRatio(it.toFloat()) } ?: Modifier)
                .clip(RoundedCornerShape(imageModel.cornerRadius.dp)),
        )
    }
}
