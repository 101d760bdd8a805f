/*
 * Shows a coachmark inside a Popup placed relative to an anchor rectangle, with its notch on the
 * side named by a PositionAlignment. The popup's alignment and offset come from that alignment and
 * the anchor bounds. The coachmark writes its own window coordinates into remembered state once
 * laid out, and those bounds, with the screen size in dp, feed the notch offset ratio.
 */
package nl.pellatix.edition.ui.components.widget.coachmark

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

@Composable
fun AnchoredCoachmarkPopup(
    modifier: Modifier = Modifier,
    coachmarkViewData: CoachmarkViewData,
    notchPositionAlignment: PositionAlignment,
    onCloseClick: () -> Unit = {},
    anchorBounds: Rect,
) = Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    // Stays null until the coachmark is first positioned, so the first composition sees an empty
    // rect; the state write then recomposes this scope with the measured bounds.
    val coordinatesState = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val tooltipBounds =
        coordinatesState.value?.boundsInWindow() ?: Rect(0f, 0f, 0f, 0f)

    Popup(
        alignment = getPopupAlignment(notchPositionAlignment),
        offset = getPopupOffsetRelative(notchPositionAlignment, anchorBounds),
    ) {
        Coachmark(
            modifier = modifier
                .onGloballyPositioned { coords ->
                    coordinatesState.value = coords
                },
            coachmarkViewData = coachmarkViewData,
            coachmarkPosition = CoachmarkNotchPosition(
                alignment = notchPositionAlignment,
                notchOffsetRatio = calculateAdjustedCenter(
                    notchPositionAlignment,
                    anchorBounds,
                    tooltipBounds,
                    screenWidth,
                    screenHeight
                )
            ),
            onCloseClick = onCloseClick
        )
    }
}

/**
 * Width and height are truncated to Int first, so width / 2 is integer division; e.g. left 100,
 * top 200, right 300, bottom 260 gives width 200, height 60, center 200, verticalCenter 230.
 */
fun getPopupOffsetRelative(alignment: PositionAlignment, rect: Rect): IntOffset {
    val width = (rect.right - rect.left).toInt()
    val height = (rect.bottom - rect.top).toInt()
    val center = (rect.left + width / 2).toInt()
    val verticalCenter = (rect.top + height / 2).toInt()

    return when (alignment) {
        // With that example, Top yields (200, 60) and Bottom yields (200, -60).
        PositionAlignment.Top -> IntOffset(center, height)
        PositionAlignment.Bottom -> IntOffset(center, -height)
        PositionAlignment.Left -> IntOffset(width, verticalCenter)
        PositionAlignment.Right -> IntOffset(-width, verticalCenter)
    }
}
