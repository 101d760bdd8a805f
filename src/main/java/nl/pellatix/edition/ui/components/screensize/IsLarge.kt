package nl.pellatix.edition.ui.components.screensize

import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass

/**
 * Whether a window of this height class is tall enough for large content such as illustrations:
 * every class but the compact one.
 */
fun isLarge(height: WindowHeightSizeClass): Boolean = height != WindowHeightSizeClass.Compact
