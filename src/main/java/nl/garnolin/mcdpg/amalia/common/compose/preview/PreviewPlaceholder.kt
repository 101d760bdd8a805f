/*
 * Returns a placeholder painter only in inspection mode, such as IDE previews, and null at
 * runtime; the blur variant just swaps the default drawable.
 */
package nl.garnolin.mcdpg.amalia.common.compose.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import nl.garnolin.mcdpg.amalia.assets.R

@Composable
fun previewPlaceholder(
    placeholder: @Composable () -> Painter = { painterResource(R.drawable.img_placeholder) })
: Painter? {
    // The placeholder lambda runs only in this branch, so no drawable loads at runtime.
    return if (LocalInspectionMode.current) {
        placeholder()
    } else {
        null
    }
}

@Composable
fun previewPlaceholderBlur(placeholder: @Composable () -> Painter = {
    painterResource(R.drawable.img_placeholder_blur)
})
: Painter? = previewPlaceholder(placeholder)
