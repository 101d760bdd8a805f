package nl.pellatix.edition.ui.components.system

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.colors.Colors
import nl.pellatix.edition.ui.components.system.dimensions.Dimensions

/**
 * Getters read the nearest provided composition local, so they work only inside composition.
 */
object AppTheme {

    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val darkMode: Boolean
        @Composable
        @ReadOnlyComposable
        get() = LocalDarkMode.current

    val dimensions: Dimensions
        @Composable
        @ReadOnlyComposable
        get() = LocalDimensions.current

    val brand: DpgBrand
        @Composable
        @ReadOnlyComposable
        get() = LocalBrand.current

    /**
     * Pairs the current width and height size classes into a fresh WindowSize on each read.
     */
    val size: WindowSize
        @Composable
        @ReadOnlyComposable
        get() = WindowSize(LocalWidthSizeClass.current, LocalHeightSizeClass.current)
}
