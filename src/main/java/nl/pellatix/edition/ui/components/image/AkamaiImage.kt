/*
 * Resolves which image to show and hands it to ImagePresenter. Outside previews, it reads
 * AkamaiUrlProvider from the application's Hilt graph through AkamaiUrlProviderEntryPoint and
 * builds a url string from imageType and imageSource. A ZoomableImage interaction adds the
 * zoomable modifier with its snap-back settings, forces ContentScale.Fit and forwards each zoom
 * change to onZoomChanged. fallbackImage is used as both the placeholder and the error image.
 */
package nl.pellatix.edition.ui.components.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.EntryPointAccessors
import nl.pellatix.edition.foundation.ui.components.R
import nl.pellatix.edition.ui.components.compose.isPreview
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.modifier.zoomable

@Composable
fun AkamaiImage(
    modifier: Modifier,
    contentDescription: String?,
    scale: ContentScale = ContentScale.Crop,
    interaction: ImageInteraction = StaticImage,
    imageType: AkamaiImageType,
    imageSource: AkamaiImageSource,
    fallbackImage: Int? = null,
    onZoomChanged: ((zoomed: Boolean) -> Unit)? = null,
) {

    // Previews have no Hilt graph, so they show a local drawable instead of a remote url.
    val image: Any = if (isPreview()) {
        R.drawable.error_generic_icon
    } else {
        val context = LocalContext.current
        // Nothing here is remembered, so the entry point lookup and the url building run again
        // each time this branch recomposes.
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            AkamaiUrlProviderEntryPoint::class.java
        )
        hiltEntryPoint.akamaiUrlProvider.getAkamaiUrl(
            imageType = imageType,
            source = imageSource
        )
    }

    val isZoomable = interaction is ZoomableImage
    ImagePresenter(
        modifier.conditional(isZoomable) {
            // The cast depends on this block running only when isZoomable is true.
            val zoomableImage = interaction as ZoomableImage
            zoomable(
                animateSnapBack = zoomableImage.zoomAnimateSnapBack,
                snapBack = zoomableImage.zoomSnapBack,
                onZoomChanged = { zoomed -> onZoomChanged?.invoke(zoomed) }
            )
        },
        contentDescription,
        if (isZoomable) ContentScale.Fit else scale,
        image = image,
        errorImage = fallbackImage,
        placeholderImage = fallbackImage
    )
}
