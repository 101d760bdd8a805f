package nl.pellatix.edition.ui.components.modifier

import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The tallest height measured so far among the elements that share this state.
 */
class MinimumHeightState(minHeight: Dp = 0.dp) {
    var minHeight by mutableStateOf(minHeight)
}

/**
 * Gives every element that shares [state] at least the height of the tallest one measured.
 */
fun Modifier.minimumHeightModifier(state: MinimumHeightState, density: Density): Modifier =
    onSizeChanged { size ->
        val height = with(density) { size.height.toDp() }
        if (height > state.minHeight) state.minHeight = height
    }.heightIn(min = state.minHeight)
