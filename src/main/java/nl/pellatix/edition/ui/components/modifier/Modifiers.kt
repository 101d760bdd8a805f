package nl.pellatix.edition.ui.components.modifier

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ripple
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/** The widest that content is drawn on large screens, in dp. */
const val MAX_CONTENT_WIDTH_DP = 600

/**
 * Applies [modifier] only when [condition] holds.
 */
fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) then(modifier(Modifier)) else this

/**
 * Limits the content to [maxWidth] dp, centred in the available width when [center] is set.
 */
fun Modifier.restrictedContentWidth(center: Boolean = true, maxWidth: Int = MAX_CONTENT_WIDTH_DP): Modifier =
    conditional(center) { fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally) }
        .widthIn(max = maxWidth.dp)

fun Modifier.clickableWithRipple(
    enabled: Boolean = true,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = ripple(),
        enabled = enabled,
        role = role,
        onClick = onClick,
    )
}

/**
 * Clickable that shrinks the element a little while it is pressed.
 */
fun Modifier.clickableWithBounce(
    indication: Indication? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(if (pressed) 0.95f else 1f, label = "bounce")
    graphicsLayer {
        scaleX = scale
        scaleY = scale
    }.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * The horizontal padding of a screen's elements: wider on medium and expanded windows.
 */
@Composable
fun screenElementHorizontalPadding(): PaddingValues =
    PaddingValues(
        horizontal = if (AppTheme.size.width == WindowWidthSizeClass.Compact) Spacing.x200 else Spacing.x300
    )

/**
 * Pinch to zoom and pan. With [snapBack] the content returns to its own size when the gesture
 * ends ([animateSnapBack] animates that). [onZoomChanged] reports whether it is zoomed in.
 */
fun Modifier.zoomable(
    animateSnapBack: Boolean = true,
    snapBack: Boolean = true,
    onZoomChanged: (zoomed: Boolean) -> Unit = {},
): Modifier = composed {
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    val state = rememberTransformableState { zoomChange, panChange, _ ->
        val newScale = (scale * zoomChange).coerceIn(1f, 5f)
        if ((newScale > 1f) != (scale > 1f)) onZoomChanged(newScale > 1f)
        scale = newScale
        offset = if (newScale > 1f) offset + panChange else Offset.Zero
    }
    if (snapBack && !state.isTransformInProgress && scale != 1f) {
        scale = 1f
        offset = Offset.Zero
        onZoomChanged(false)
    }
    val shownScale by animateFloatAsState(scale, label = "zoom")
    graphicsLayer {
        val s = if (animateSnapBack) shownScale else scale
        scaleX = s
        scaleY = s
        translationX = offset.x
        translationY = offset.y
    }.transformable(state)
}
