/*
 * Pads the given modifier chain by the safe drawing insets, keeping content clear of system bars,
 * display cutouts and the on-screen keyboard.
 */
package nl.pellatix.edition.article.presentation.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ArticleWindowInsetsModifier {
    @Composable
    operator fun invoke(
        modifier: Modifier,
    ) = modifier.windowInsetsPadding(WindowInsets.safeDrawing)
}
