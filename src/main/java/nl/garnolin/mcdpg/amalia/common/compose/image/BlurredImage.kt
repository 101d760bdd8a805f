package nl.garnolin.mcdpg.amalia.common.compose.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.transformations
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholderBlur

/**
 * A composable for displaying a blurred image from a URL.
 * [BlurredImage] fills the space given by the [Modifier] you provide and scales the image as with [ContentScale.FillBounds].
 * The blur itself is applied by [BlurTransformation]; on top of that, some extra modifiers are set
 * (clipToBounds (to be safe) and scale (to scale the image)) to patch some inconsistencies in the blurring,
 * caused by the edges of the image.
 *
 * A foreground is positioned on top of the [coil3.compose.AsyncImage]. This can be a text, card, card container, or whatever you want.
 *
 * @param imageUrl The URL of the image to display.
 * @param modifier The modifier to apply to the [BlurredImage].
 * @param fadeColor With this color, the background of the [BlurredImage] will be colored above the image.
 * This color will be applied to the background of the [BlurredImage], above the image but below the _foreground_.
 * @param placeholder The painter to be displayed when the image is loading, can be `null`.
 * @param error The painter you want to put on an image when an error occurred while trying to load something.
 * @param blurRadius The blur radius you want to apply to the image. A higher value will result in a blurrier image.
 * @param blurSampling This determines the quality of the blur, and in result the size of the image.
 * A higher value here will result in a lower quality and smaller image, but it has to be tweaked with the [blurRadius] if you change this value.
 * @param onLoaded A callback you get to receive the [Painter] you need to render an image.
 * @param foreground Overlay content to be placed on top of the [coil3.compose.AsyncImage].
 */
@Composable
fun BlurredImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    fadeColor: Color? = null,
    placeholder: Painter? = null,
    error: Painter? = previewPlaceholderBlur(),
    blurRadius: Float = 18f,
    blurSampling: Float = 10f,
    onLoaded: (Painter) -> Unit = {},
    foreground: @Composable () -> Unit,
) {
    // Read once here so both the request builder and BlurTransformation get the same context
    // inside the nested composable.
    val context = LocalContext.current

    // The request is remembered per imageUrl only, so recomposition reuses the built request until
    // the URL changes. A new URL builds a request with the blurRadius and blurSampling current at
    // that point.
    @Composable
    fun rememberModel(imageUrl: String): ImageRequest = remember(imageUrl) {
        // The blur is a Coil transformation, which applies only to a successfully loaded image.
        // The placeholder and error painters are therefore shown unblurred.
        ImageRequest.Builder(context)
            .data(imageUrl)
            .transformations(BlurTransformation(context, blurRadius, blurSampling))
            .build()
    }

    // Image, fade and foreground are measured by BackgroundImageMeasurePolicy
    Layout(
        modifier = modifier,
        content = {
            val model = rememberModel(imageUrl)
            AsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clipToBounds()
                    .scale(scaleX = 1.5f, scaleY = 2.5f),
                model = model,
                contentDescription = null,
                placeholder = placeholder,
                error = error,
                contentScale = ContentScale.FillBounds,
                onSuccess = { state -> onLoaded(state.painter) },
            )
            if (fadeColor != null) {
                // Emitted between the image and the foreground, so it sits above the image and
                // below the foreground, as the fadeColor docs describe. Moving it changes which
                // child covers which.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(fadeColor),
                )
            }
            foreground()
        },
        measurePolicy = BackgroundImageMeasurePolicy,
    )
}
