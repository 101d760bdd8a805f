package nl.pellatix.edition.ui.components.system

import androidx.compose.runtime.Immutable
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.unit.Dp

/**
 * A spacing for phones and one for tablets (a window wider than compact); tablets default to the
 * phone spacing.
 */
@Immutable
data class ResponsiveSpacing(val phone: Dp, val tablet: Dp = phone) {
    fun get(size: WindowSize): Dp = if (size.width == WindowWidthSizeClass.Compact) phone else tablet
}
