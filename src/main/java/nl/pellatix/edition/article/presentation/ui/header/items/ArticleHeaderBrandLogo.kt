/*
 * Shows a brand logo loaded from imageUrl at a fixed Size.x400 height, with the width following
 * the image. The same placeholder drawable appears while loading and on error, so a failed load
 * keeps the slot filled.
 */
package nl.pellatix.edition.article.presentation.ui.header.items

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import nl.pellatix.edition.ui.components.image.ImagePresenter
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.ui.icon.dpg

@Composable
internal fun ArticleHeaderBrandLogo(
    modifier: Modifier = Modifier,
    imageUrl: String,
) = ImagePresenter(
    modifier = modifier
        .height(Size.x400)
        .wrapContentWidth(),
    contentScale = ContentScale.Inside,
    contentDescription = null,
    image = imageUrl,
    placeholderImage = Icons.dpg.logo.logoPlaceholderDrawable,
    errorImage = Icons.dpg.logo.logoPlaceholderDrawable,
)
