package nl.pellatix.edition.ui.components.image

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage

/**
 * Shows [image] (a url, a drawable resource id or anything else the app's image loader takes),
 * with [placeholderImage] while it loads and [errorImage] when it can't be loaded.
 */
@Composable
fun ImagePresenter(
    modifier: Modifier,
    contentDescription: String?,
    contentScale: ContentScale,
    image: Any,
    @DrawableRes errorImage: Int? = null,
    @DrawableRes placeholderImage: Int? = null,
) {
    AsyncImage(
        model = image,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholderImage?.let { painterResource(it) },
        error = errorImage?.let { painterResource(it) },
        contentScale = contentScale,
    )
}
