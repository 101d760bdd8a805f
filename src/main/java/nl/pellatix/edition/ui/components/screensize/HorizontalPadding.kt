/*
 * Turns a window's width class into the side padding of screen content: 16dp when compact, 24dp
 * otherwise.
 */
package nl.pellatix.edition.ui.components.screensize

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.system.WindowSize
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * The side padding of screen content: narrower on compact widths.
 */
fun WindowSize.horizontalPadding(): Dp = when (width) {
    WindowWidthSizeClass.Compact -> Spacing.x200
    else -> Spacing.x300
}

/**
 * Renamed on the JVM because the extension above compiles to the same static signature, a method
 * taking one WindowSize.
 */
@JvmName("horizontalPaddingOf")
fun horizontalPadding(size: WindowSize): Dp = size.horizontalPadding()
