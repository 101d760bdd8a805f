/*
 * Turns the current screen size category into ListDimensions for one page. Each subclass only
 * chooses the width fraction per category. The base class sets the padding and the last-item flag
 * the same way for every page. dimensions() reads the category when it is called, so a later call
 * after a size change gives new values.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.page

import nl.garnolin.mcdpg.amalia.common.compose.screensize.ScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ListDimensions

/**
 * The width of a page's content for the current screen: full on a phone, narrower and centred on
 * wider screens.
 */
abstract class PageScreenSizeDimensionProvider(private val screenSize: ScreenSizeDimensionProvider) {

    /**
     * Each override is an exhaustive when, so a new ScreenSizeCategory will not compile until
     * every subclass handles it.
     */
    protected abstract fun widthFraction(category: ScreenSizeCategory): Float

    /**
     * On the home page, Compact gives width 1, 20dp padding and isLastItemMaxWidth false. Medium
     * gives 0.85, no padding and true.
     */
    fun dimensions(): ListDimensions = ListDimensions(
        widthFraction = widthFraction(screenSize.currentScreenSize),
        horizontalPaddingDp = if (screenSize.currentScreenSize == ScreenSizeCategory.Compact) 20 else 0,
        isLastItemMaxWidth = screenSize.currentScreenSize != ScreenSizeCategory.Compact,
    )
}

class HomePageScreenSizeDimensionProvider(screenSize: ScreenSizeDimensionProvider) : PageScreenSizeDimensionProvider(screenSize) {
    override fun widthFraction(category: ScreenSizeCategory): Float = when (category) {
        ScreenSizeCategory.Compact -> 1f
        ScreenSizeCategory.Medium -> 0.85f
        ScreenSizeCategory.Expanded -> 0.7f
    }
}

/**
 * The detail and bundle pages use the same fractions, which are narrower than the home page's on
 * medium and expanded screens.
 */
class DetailPageScreenSizeDimensionProvider(screenSize: ScreenSizeDimensionProvider) : PageScreenSizeDimensionProvider(screenSize) {
    override fun widthFraction(category: ScreenSizeCategory): Float = when (category) {
        ScreenSizeCategory.Compact -> 1f
        ScreenSizeCategory.Medium -> 0.8f
        ScreenSizeCategory.Expanded -> 0.6f
    }
}

class BundlePageScreenSizeDimensionProvider(screenSize: ScreenSizeDimensionProvider) : PageScreenSizeDimensionProvider(screenSize) {
    override fun widthFraction(category: ScreenSizeCategory): Float = when (category) {
        ScreenSizeCategory.Compact -> 1f
        ScreenSizeCategory.Medium -> 0.8f
        ScreenSizeCategory.Expanded -> 0.6f
    }
}
