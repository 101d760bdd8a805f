/*
 * Renders a balcony teaser by passing the teaser data, the section type and the interaction
 * callback straight to BalconyTeaserView. Nothing is added or changed on the way.
 */
package nl.pellatix.edition.feature.component.teaser

import nl.pellatix.edition.feature.component.TeaserInteraction
import androidx.compose.runtime.Composable
import nl.pellatix.edition.feature.component.model.teasers.BalconyTeaserViewData
import nl.pellatix.edition.feature.component.teaser.balcony.BalconyTeaserView
import nl.pellatix.edition.teasers.domain.model.sections.SectionType

@Composable
fun BrandedBalconyTeaserView(
    teaser: BalconyTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit,
) {
    BalconyTeaserView(
        teaser = teaser,
        sectionType = sectionType,
        onInteraction = onInteraction,
    )
}
