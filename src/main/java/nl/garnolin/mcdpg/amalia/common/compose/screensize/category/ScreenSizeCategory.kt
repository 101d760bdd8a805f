package nl.garnolin.mcdpg.amalia.common.compose.screensize.category

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The width class of the screen: below 600 dp, below 840 dp, or wider.
 */
enum class ScreenSizeCategory {
    Compact,
    Medium,
    Expanded,
}

/**
 * Gives the [ScreenSizeCategory] of a screen edge.
 */
class ScreenSizeCategoryCalculator {
    fun calculate(dp: Dp): ScreenSizeCategory = when {
        dp < 600.dp -> ScreenSizeCategory.Compact
        dp < 840.dp -> ScreenSizeCategory.Medium
        else -> ScreenSizeCategory.Expanded
    }
}
