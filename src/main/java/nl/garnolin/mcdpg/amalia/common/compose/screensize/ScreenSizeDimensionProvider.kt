package nl.garnolin.mcdpg.amalia.common.compose.screensize

import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategory
import nl.garnolin.mcdpg.amalia.common.compose.screensize.orientation.Orientation

/**
 * The size class and orientation of the screen, from which the destinations pick their
 * dimensions.
 */
interface ScreenSizeDimensionProvider {
    val currentScreenSize: ScreenSizeCategory
    val orientation: Orientation
}

/**
 * Works out the dimensions of a screen size; the destinations' providers hold the values.
 */
class ScreenSizeDimensionCalculator
