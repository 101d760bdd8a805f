/*
 * Lays a coachmark over arbitrary content, using the content's own measured size as the anchor
 * rectangle at the origin.
 */
package nl.pellatix.edition.ui.components.widget.coachmark

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

/**
 * Shows [content] with the coachmark of [viewData] pointing at it from the [alignment] side.
 */
@Composable
fun CoachmarkPopup(
    viewData: CoachmarkViewData,
    alignment: PositionAlignment,
    content: @Composable () -> Unit,
    onClose: () -> Unit,
) {
    // Starts at zero, so the first frame anchors to an empty rectangle until layout reports a
    // size.
    var size by remember { mutableStateOf(IntSize.Zero) }
    // Each size change writes state, which recomposes the popup with the new anchor bounds.
    Box(Modifier.onSizeChanged { size = it }) {
        content()
        AnchoredCoachmarkPopup(
            coachmarkViewData = viewData,
            notchPositionAlignment = alignment,
            onCloseClick = onClose,
            anchorBounds = Rect(0f, 0f, size.width.toFloat(), size.height.toFloat()),
        )
    }
}
