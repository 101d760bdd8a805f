package nl.pellatix.edition.ui.components.screensize

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass

/**
 * Whether a window of this width class is wide enough for the tablet layout: every class but the
 * compact one.
 */
fun WindowWidthSizeClass.isLarge(): Boolean = this != WindowWidthSizeClass.Compact

val WindowWidthSizeClass.isLarge: Boolean
    @JvmName("isLargeWidth") get() = isLarge()

@JvmName("isLargeWidthOf")
fun isLarge(width: WindowWidthSizeClass): Boolean = width.isLarge()
