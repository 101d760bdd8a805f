/*
 * Draws an Accompanist shimmer placeholder in the given shape and colors over the element while
 * visible is true, then hides it from accessibility. While visible is false, the receiver comes
 * back unchanged. The optional builder can append more modifiers to the placeholder chain.
 */
package nl.garnolin.mcdpg.amalia.common.compose.skeleton

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

fun Modifier.skeleton(
  shape: Shape = RoundedCornerShape(5.dp),
  color: Color,
  highlightColor: Color,
  visible: Boolean,
  builder: (Modifier.() -> Modifier)? = null,
): Modifier {
  // Builder only runs in this branch, so its modifiers apply only while the skeleton shows.
  return if (visible) {
    // Called on the receiver; visible here is always true.
    val base = placeholder(
      visible = visible,
      color = color,
      shape = shape,
      highlight = PlaceholderHighlight.shimmer(
        highlightColor = highlightColor,
      ),
    )
    // Semantics are cleared after the optional builder so the skeleton stays hidden from accessibility
    (builder?.invoke(base) ?: base).clearAndSetSemantics { }
  } else {
    this
  }
}
