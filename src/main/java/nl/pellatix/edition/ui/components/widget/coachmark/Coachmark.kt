/*
 * Draws a hint bubble with a close button and a triangular notch on one side, and offers helpers
 * for placing it beside an anchor. Coachmark first paints the notch as a filled triangle over its
 * whole box, then paints a rounded bubble inset by the notch size on top of it. The notch's base
 * therefore meets the bubble's edge and its tip reaches the box's outer edge.
 * calculateAdjustedCenter turns measured anchor and coachmark bounds into the ratio that Coachmark
 * reads to place the notch, and getPopupAlignment picks a popup corner for each side.
 */
package nl.pellatix.edition.ui.components.widget.coachmark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.viewdata.ViewDataString
import nl.pellatix.edition.viewdata.resources

/** The texts and width of a coachmark: a hint in a bubble that points at the control it explains. */
data class CoachmarkViewData(
    val descriptionText: ViewDataString,
    val tapTargetHighlightContentDescription: ViewDataString? = null,
    val contentDescription: ViewDataString,
    val onDismissedDescription: ViewDataString? = null,
    val width: Dp = 288.dp,
)

/**
 * Whether a coachmark is shown; only Content carries the data to draw.
 */
sealed class CoachmarkViewState {
    data object Hidden : CoachmarkViewState()
    data class Content(val viewData: CoachmarkViewData) : CoachmarkViewState()
}

/** The side of the coachmark that its notch sits on, which is the side of the anchor it points at. */
enum class PositionAlignment { Top, Bottom, Left, Right }

/** Where the notch sits: on [alignment]'s side, at [notchOffsetRatio] (0 to 1) along that side. */
data class CoachmarkNotchPosition(val alignment: PositionAlignment, val notchOffsetRatio: Float)

/**
 * Serves as both the triangle's height (its base is twice this wide) and the padding around the
 * bubble, so the tip lands exactly on the box edge.
 */
private val NotchSize = 8.dp

/**
 * The box takes its width from the view data and its height from the bubble row; the close button
 * is the only action.
 */
@Composable
fun Coachmark(
    modifier: Modifier = Modifier,
    coachmarkViewData: CoachmarkViewData,
    coachmarkPosition: CoachmarkNotchPosition,
    onCloseClick: () -> Unit,
) {
    val resources = resources()
    // GenericShape works in pixels, so the dp size is converted once here; at density 2.0, 8.dp
    // becomes 16f.
    val notch = with(androidx.compose.ui.platform.LocalDensity.current) { NotchSize.toPx() }
    val notchShape = GenericShape { size, _ ->
        val along = coachmarkPosition.notchOffsetRatio.coerceIn(0f, 1f)
        when (coachmarkPosition.alignment) {
            // With width 200f, ratio 0.25 and notch 16f, the base runs from (34, 16) to (66, 16)
            // and the tip sits at (50, 0).
            PositionAlignment.Top -> { moveTo(size.width * along - notch, notch); lineTo(size.width * along, 0f); lineTo(size.width * along + notch, notch) }
            PositionAlignment.Bottom -> { moveTo(size.width * along - notch, size.height - notch); lineTo(size.width * along, size.height); lineTo(size.width * along + notch, size.height - notch) }
            PositionAlignment.Left -> { moveTo(notch, size.height * along - notch); lineTo(0f, size.height * along); lineTo(notch, size.height * along + notch) }
            PositionAlignment.Right -> { moveTo(size.width - notch, size.height * along - notch); lineTo(size.width, size.height * along); lineTo(size.width - notch, size.height * along + notch) }
        }
        // Joins the last base corner back to the first so the triangle is filled.
        close()
    }
    Box(modifier = modifier.width(coachmarkViewData.width)) {
        // matchParentSize gives this layer the box's size without adding to it; it is drawn first,
        // so the bubble covers the triangle's base.
        Box(Modifier.matchParentSize().background(AppTheme.colors.inverseSurface, notchShape))
        // The NotchSize padding before the background leaves notch room on every side, while the
        // start padding after it sits inside the bubble.
        Row(
            modifier = Modifier
                .padding(NotchSize)
                .background(AppTheme.colors.inverseSurface, RoundedCornerShape(8.dp))
                .padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the text all width the button leaves, keeping the button at the
            // end.
            Column(Modifier.weight(1f).padding(vertical = 12.dp)) {
                Text(text = coachmarkViewData.descriptionText(resources), color = AppTheme.colors.inverseOnSurface)
            }
            // The coachmark does not hide itself; it stays until the caller stops composing it.
            IconButton(onClick = onCloseClick) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = coachmarkViewData.contentDescription(resources),
                    tint = AppTheme.colors.inverseOnSurface,
                )
            }
        }
    }
}

/**
 * Top and Left both map to TopStart.
 */
fun getPopupAlignment(alignment: PositionAlignment): Alignment = when (alignment) {
    PositionAlignment.Top -> Alignment.TopStart
    PositionAlignment.Bottom -> Alignment.BottomStart
    PositionAlignment.Left -> Alignment.TopStart
    PositionAlignment.Right -> Alignment.TopEnd
}

/**
 * The notch's place along the coachmark's side (0 to 1) so that it points at the anchor's center,
 * for a coachmark laid out at [tooltipBounds] on a screen of the given size; 0.5 before the
 * coachmark is measured.
 */
fun calculateAdjustedCenter(
    alignment: PositionAlignment,
    anchorBounds: Rect,
    tooltipBounds: Rect,
    screenWidth: Dp,
    screenHeight: Dp,
): Float = when (alignment) {
    // Anchor center x 150 with the coachmark at left 100 and width 200 gives (150 − 100) / 200 =
    // 0.25; an anchor past either end clamps to 0 or 1.
    PositionAlignment.Top, PositionAlignment.Bottom ->
        if (tooltipBounds.width <= 0f) 0.5f else ((anchorBounds.center.x - tooltipBounds.left) / tooltipBounds.width).coerceIn(0f, 1f)
    // Same as above, along the vertical axis, using the top edge and height.
    PositionAlignment.Left, PositionAlignment.Right ->
        if (tooltipBounds.height <= 0f) 0.5f else ((anchorBounds.center.y - tooltipBounds.top) / tooltipBounds.height).coerceIn(0f, 1f)
}
