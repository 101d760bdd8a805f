/*
 * Chooses which basic-teaser layout to draw for the active brand from AppTheme.brand, and passes
 * the teaser data, section type and interaction callback to it unchanged. Libelle gets a second
 * choice in BrandedBasicTeaserViewLi, where the teaser's overlay icon picks the layout.
 */
package nl.pellatix.edition.feature.component.teaser.generic

import nl.pellatix.edition.feature.component.TeaserInteraction
import androidx.compose.runtime.Composable
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.model.teasers.BasicTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.OverlayIcon
import nl.pellatix.edition.feature.component.teaser.basic.variations.BasicTeaserItemViewStyleDefault
import nl.pellatix.edition.feature.component.teaser.basic.variations.BasicTeaserItemViewStyleLabelSublabelAtTheBottomOfImage
import nl.pellatix.edition.feature.component.teaser.basic.variations.BasicTeaserItemViewStyleSpecial
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.system.AppTheme

@Composable
fun BrandedBasicTeaserView(
    teaser: BasicTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit
) {
    // Brands that share a layout are listed together in one branch, so moving a brand to another
    // layout means moving its entry.
    when (AppTheme.brand) {
        DpgBrand.DeMorgen,
        DpgBrand.Margriet,
        DpgBrand.Trouw,
        -> BasicTeaserItemViewStyleSpecial(teaser, sectionType, onInteraction)

        DpgBrand.Humo,
        -> BasicTeaserItemViewStyleLabelSublabelAtTheBottomOfImage(teaser, sectionType, onInteraction)

        DpgBrand.Libelle,
        -> BrandedBasicTeaserViewLi(teaser, sectionType, onInteraction)

        DpgBrand.Volkskrant,
        DpgBrand.Parool,
        -> BasicTeaserItemViewStyleDefault(teaser, sectionType, onInteraction)
    }
}

@Composable
fun BrandedBasicTeaserViewLi(
    teaser: BasicTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit
) {
    // A teaser with the Video overlay icon gets the special layout, as DeMorgen does; with no
    // icon, labels sit at the bottom of the image, as for Humo.
    when (teaser.overlayIcon) {
        OverlayIcon.None -> BasicTeaserItemViewStyleLabelSublabelAtTheBottomOfImage(teaser, sectionType, onInteraction)
        OverlayIcon.Video -> BasicTeaserItemViewStyleSpecial(teaser, sectionType, onInteraction)
    }
}
