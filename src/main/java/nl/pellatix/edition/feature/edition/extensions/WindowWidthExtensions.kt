package nl.pellatix.edition.feature.edition.extensions

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass

/**
 * The part of the window width that a paper cover takes: most of a phone screen, less on wider
 * windows, where neighbouring covers show beside it.
 */
fun WindowWidthSizeClass.getDeviceTargetWidthRatio(): Float = when (this) {
    WindowWidthSizeClass.Compact -> 0.8f
    WindowWidthSizeClass.Medium -> 0.6f
    else -> 0.45f
}
