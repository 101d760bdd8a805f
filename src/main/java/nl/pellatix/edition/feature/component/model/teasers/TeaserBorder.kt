/*
 * Models whether a teaser draws a border, as a sealed choice between Show, carrying a responsive
 * thickness and a colour, and None.
 */
package nl.pellatix.edition.feature.component.model.teasers

import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ViewDataColor

sealed class TeaserBorder {
    /**
     * Colour defaults to the neutral_1000 shade of the light and dark palettes, so callers need
     * only supply the thickness.
     */
    data class Show(
        val thickness: ResponsiveDimension,
        val color: ViewDataColor = RawColor(
            lightThemeColor = AppLightColors.neutral_1000,
            darkThemeColor = AppDarkColors.neutral_1000
        )
    ) : TeaserBorder()

    data object None : TeaserBorder()
}
