/*
 * Blurs whatever the given modifier chain draws, adding a fixed 30 dp blur after the caller's own
 * modifiers.
 */
package nl.pellatix.edition.article.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp

class ArticleBlurModifier {
    @Composable
    operator fun invoke(
        modifier: Modifier,
    ): Modifier {
        return modifier
            .blur(radius = 30.dp)
    }
}
