/*
 * Stacks four children vertically at the left edge: a top part, the main content, the controls and
 * the mini controls. The main content gets whatever height is left of the viewport after the top
 * part, the controls and a 50dp allowance, so those two are measured first.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.main

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

class SectionMainMeasurePolicy(
    private val viewportHeight: Int
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables = arrayOfNulls<Placeable?>(4)
        val controlsHeightHint = 50.dp.toPx()
        val miniControlsHeightHint = 50.dp.toPx().toInt()
        // Destructuring needs at least four measurables; with fewer, it throws.
        val (topMeasurable, mainMeasurable, controlsMeasurable, miniControlsMeasurable) = measurables

        val topPlaceable = topMeasurable.measure(constraints).also { placeables[0] = it }
        val controlsPlaceable = controlsMeasurable.measure(constraints)
        // Space taken by everything except the main content
        val minicontrolsHeight = topPlaceable.height + controlsPlaceable.height + controlsHeightHint
        // At density 3, a 2000px viewport with a 300px top, 400px controls and a 150px allowance
        // gives 1150px; a 600px viewport would give a negative value, which is raised to the 150px
        // floor.
        val mainHeight = (viewportHeight - minicontrolsHeight).toInt().coerceAtLeast(miniControlsHeightHint)
        val mainConstraints = constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth, minHeight = 0, maxHeight = mainHeight)
        placeables[1] = mainMeasurable.measure(mainConstraints)
        placeables[2] = controlsPlaceable
        placeables[3] = miniControlsMeasurable.measure(constraints)
        val measuredPlaceables = placeables.filterNotNull()
        val totalHeight = measuredPlaceables.sumOf { it.height }

        // Height is the sum of all four children, which can exceed the viewport when the floor
        // applies.
        return layout(constraints.maxWidth, totalHeight) {
            var yPosition = 0
            measuredPlaceables.forEach { placeable ->
                placeable.placeRelative(x = 0, y = yPosition)
                yPosition += placeable.height
            }
        }
    }
}
