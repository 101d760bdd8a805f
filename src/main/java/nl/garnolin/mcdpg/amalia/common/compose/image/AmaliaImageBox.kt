package nl.garnolin.mcdpg.amalia.common.compose.image

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.model.Image

/** A box showing [content] over an image: [content] gets the image's URL, null when there is none. */
@Composable
fun AmaliaImageBox(
    image: Image?,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(imageUrl: String?) -> Unit,
) {
    Box(modifier = modifier) { content(image?.buildUrl()) }
}
