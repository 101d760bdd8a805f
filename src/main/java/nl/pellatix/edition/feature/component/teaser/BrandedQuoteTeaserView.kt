/*
 * Renders a quote teaser by passing the teaser data, the section type and the interaction callback
 * unchanged to QuoteTeaserDefaultView, adding no behavior of its own.
 */
package nl.pellatix.edition.feature.component.teaser

import nl.pellatix.edition.feature.component.TeaserInteraction
import androidx.compose.runtime.Composable
import nl.pellatix.edition.feature.component.model.teasers.QuoteTeaserViewData
import nl.pellatix.edition.feature.component.teaser.quote.styled.QuoteTeaserDefaultView
import nl.pellatix.edition.teasers.domain.model.sections.SectionType

@Composable
fun BrandedQuoteTeaserView(
    teaser: QuoteTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit,
) {
    QuoteTeaserDefaultView(
        teaser = teaser,
        sectionType = sectionType,
        onInteraction = onInteraction,
    )
}
