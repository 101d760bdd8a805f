package nl.garnolin.mcdpg.amalia.common.compose.image

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints

/**
 * Lays out a background image, an optional fade and a foreground (the last child): the foreground
 * decides the size, and the children before it fill exactly that size, stacked in order.
 */
internal val BackgroundImageMeasurePolicy = MeasurePolicy { measurables, constraints ->
    val foreground = measurables.last().measure(constraints)
    val fill = Constraints.fixed(foreground.width, foreground.height)
    val backgrounds = measurables.dropLast(1).map { it.measure(fill) }
    layout(foreground.width, foreground.height) {
        backgrounds.forEach { it.place(0, 0) }
        foreground.place(0, 0)
    }
}
