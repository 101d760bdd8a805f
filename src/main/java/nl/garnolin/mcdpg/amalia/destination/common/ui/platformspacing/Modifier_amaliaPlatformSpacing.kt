/*
 * Pads the modified element at the bottom by the bottom value of the spacing currently provided
 * through LocalDestinationSpacing.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp

fun Modifier.amaliaPlatformSpacing(): Modifier = composed {
    val spacing = LocalDestinationSpacing.current

    // Keyed on bottom, so the padding is rebuilt only when it changes; bottom 16 gives 16.dp.
    remember(spacing.bottom) {
        padding(
            bottom = spacing.bottom.dp,
        )
    }
}
