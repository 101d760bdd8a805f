package nl.pellatix.edition.ui.components.system

import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * The window's width and height size classes.
 */
@Immutable
data class WindowSize(val width: WindowWidthSizeClass, val height: WindowHeightSizeClass)

/**
 * A dimension per window width: medium falls back to compact, expanded to medium.
 */
@Immutable
data class ResponsiveDimension(val compact: Dp, val medium: Dp = compact, val expanded: Dp = medium)

/**
 * A text style per window width: medium falls back to compact, expanded to medium.
 */
@Immutable
data class ResponsiveTextStyle(
    val compact: TextStyle,
    val medium: TextStyle = compact,
    val expanded: TextStyle = medium,
)
