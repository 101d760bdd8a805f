/*
 * Animates a circular clip over a composable's content. The first overload turns the visible flag
 * into a progress state running from 0 to 1 over the given tween. It hands that state to the
 * second overload, which clips drawing to a circle centred on the normalised revealFrom point. The
 * circle's full radius is the distance from that point to the farthest corner, so it is scaled by
 * progress.
 */
package nl.pellatix.ui.compose.decoration

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.debugInspectorInfo
import kotlin.math.sqrt

/**
 * Modifier which animates a circular reveal of the content
 * when [visible] changes.
 */
fun Modifier.circularReveal(
    visible: Boolean,
    /**Normalised position on screen from where reveal animation should start**/
    revealFrom: Offset,
    durationMilliseconds: Int
): Modifier {
    // The animation state is created inside composed, so each element that uses this modifier gets
    // its own animateFloatAsState.
    return composed(
        inspectorInfo = debugInspectorInfo {
            // Only visible and revealFrom are reported to the inspector; the duration is not.
            properties["visible"] = visible
            properties["revealFrom"] = revealFrom
        }, //debug information
        factory = {
            circularReveal(
                transitionProgress = animateFloatAsState(
                    if (visible) 1f else 0f,
                    animationSpec = tween(durationMillis = durationMilliseconds),
                    label = "circular reveal"
                ),
                revealFrom,
            )
        }
    )
}

/**
 * Clip content from according center.
 */
fun Modifier.circularReveal(
    transitionProgress: State<Float>, revealFrom: Offset,
): Modifier {
    // The circular path is built in the cache block and reused by every draw call.
    return this.drawWithCache {
        val path = Path().apply {
            addOval(
                Rect(
                    center = mapTo(revealFrom, size),
                    radius = calculateRadius(revealFrom, size) * transitionProgress.value,
                ),
            )
        }
        // At progress 0 the radius is 0, so nothing is drawn. At progress 1 the circle reaches the
        // farthest corner and covers the whole area.
        onDrawWithContent {
            clipPath(path, clipOp = ClipOp.Intersect) {
                this@onDrawWithContent.drawContent()
            }
        }
    }
}

/**
 * Calculate an farthest distance relative to point
 */
fun calculateRadius(center: Offset, size: Size): Float {
    // Takes the longer horizontal span from the point to an edge; for example, x 0.25 on a width
    // of 100 gives 0.75 × 100 = 75.
    val xToEnd = size.width * if (center.x > 0.5f) center.x else (1 - center.x)
    val yToEnd = size.height * if (center.y > 0.5f) center.y else (1 - center.y)
    // Continuing the example, y 0.5 with a height of 200 takes the 1 − y branch and gives 100, so
    // the radius is sqrt(75² + 100²) = 125.
    val distance = xToEnd * xToEnd + yToEnd * yToEnd

    return sqrt(distance)
}

/**
 * Recalculate x and y coordinates to Offset values.
 */
fun mapTo(center: Offset, size: Size) =
    Offset(size.width * center.x, size.height * center.y)
