package nl.garnolin.mcdpg.amalia.common.compose.modifier

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.foundation.clickable

/**
 * Conditionally add a [modifier] onto the chain.
 *
 * @param condition Condition for wherever [modifier] should be added onto the chain.
 * @return [Modifier] unchanged if [condition] is false, or [modifier] attached to [Modifier] otherwise.
 */
public fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    when {
        // The lambda runs on an empty Modifier, and its result is appended after this chain.
        condition -> then(Modifier.modifier())
        else -> this
    }

/**
 * Add a clickable modifier without a ripple effect.
 *
 * Use this instead of androidx.compose.foundation.clickable in order to allow Heap instrumentation
 * to hook up onto the click behavior.
 *
 * @param enabled Controls the enabled state of this clickable.
 * When false, [onClick] and this `clickable` will not be invoked.
 * @param onClickLabel semantic / accessibility label for the [onClick] action.
 * @param onClick will be called when user clicks on the element.
 */
public fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    onClick: () -> Unit
): Modifier = composed {
    // Remembered so the same interaction source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        onClick = onClick,
    )
}

/**
 * Add a modifier to detect if the view is visible.
 *
 * @param onEnter Lambda that should be executed when the view enters the window.
 * @param onExit Lambda that should be executed when the view exits the window.
 */
public fun Modifier.onWindowVisibilityChange(onEnter: () -> Unit = {}, onExit: () -> Unit = {}): Modifier = composed {
    // composed gives each use of this modifier its own remembered state, so separate elements
    // track visibility independently.
    var currentVisible by remember { mutableStateOf<Boolean>(false) }
    onGloballyPositioned { lc ->
        val root = lc.findRootCoordinates()
        val windowHeight = root.size.height.toFloat()
        val windowWidth = root.size.width.toFloat()
        val lcPositionInRoot = lc.positionInRoot()
        val lcBoundsInRoot = lc.boundsInRoot()
        val heightBounds = lcBoundsInRoot.bottom - lcBoundsInRoot.top
        val widthBounds = lcBoundsInRoot.right - lcBoundsInRoot.left
        // Counts as visible while the top-left corner lies within [-height, windowHeight], both
        // ends inclusive. For example, a node 100 tall at y = -50 still counts as visible.
        val yVisible = (-heightBounds) <= lcPositionInRoot.y && lcPositionInRoot.y <= windowHeight
        val xVisible = (-widthBounds) <= lcPositionInRoot.x && lcPositionInRoot.x <= windowWidth
        val isVisible = yVisible && xVisible
        // Callbacks fire only on a change. Since the state starts false, a node placed off-screen
        // never gets an initial onExit, while one placed on-screen gets onEnter on its first
        // layout.
        if (currentVisible != isVisible) {
            if (isVisible) {
                onEnter()
            } else {
                onExit()
            }
            currentVisible = isVisible
        }
    }
}
