/*
 * Gives a teaser a border only when it has an indicator label element and the brand is Margriet;
 * every other case gets TeaserBorder.None.
 */
package nl.pellatix.edition.feature.component.mappers

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.model.teasers.TeaserBorder
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.dimensions.Size

class TeaserBorderMapper(private val brand: DpgBrand) {

    operator fun invoke(
        indicatorElement: TeaserLabelElement?,
    ): TeaserBorder {
        if (indicatorElement == null) return TeaserBorder.None

        // Because of the else branch, any other brand, including a newly added one, gets no
        // border.
        return when (brand) {
            DpgBrand.Margriet -> TeaserBorder.Show(ResponsiveDimension(Size.x0125))
            else -> TeaserBorder.None
        }
    }
}
