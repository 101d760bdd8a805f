/*
 * Wraps the shared skeleton modifier with this feature's theme colors, so callers pass only a
 * shape, a visibility flag and an optional extra modifier.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import android.annotation.SuppressLint
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.skeleton.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/** Avoid using [isVisible] = false as it means to always NOT show the skeleton animation.*/
@SuppressLint("ComposeModifierComposed")
internal fun Modifier.skeleton(
    shape: Shape = RoundedCornerShape(5.dp),
    isVisible: Boolean,
    modifier: Modifier = Modifier
): Modifier = composed {
    // Reading the composition local needs a composition, which is why the body runs inside
    // composed; the colors follow whatever theme is provided where the modifier is applied.
    val colors = LocalThemeData.current.skeleton.colors

    skeleton(
        shape = shape,
        color = colors.background,
        highlightColor = colors.highlight,
        visible = isVisible,
    ) {
        then(modifier)
    }
}
