/*
 * Picks the label border for the configured brand: Libelle gets a shown border sized Size.x0125,
 * and every other listed brand gets none.
 */
package nl.pellatix.edition.feature.component.mappers

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.model.teasers.TeaserBorder
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.dimensions.Size

class LabelBorderMapper(private val brand: DpgBrand) {

    operator fun invoke(): TeaserBorder {
        // There is no else branch, so a new DpgBrand entry won't compile until a border is chosen
        // here.
        return when (brand) {
            DpgBrand.Libelle -> TeaserBorder.Show(ResponsiveDimension(Size.x0125))

            DpgBrand.Volkskrant,
            DpgBrand.Parool,
            DpgBrand.Trouw,
            DpgBrand.DeMorgen,
            DpgBrand.Margriet,
            DpgBrand.Humo -> TeaserBorder.None
        }
    }
}
