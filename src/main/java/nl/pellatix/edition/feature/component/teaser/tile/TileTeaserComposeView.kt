/*
 * Chooses the composable that draws one teaser tile from the runtime type of the teaser data. The
 * section type and interaction callback are passed to every variant unchanged. The isPreview flag
 * is forwarded under a different name per variant, and the balcony and quote variants do not
 * receive it at all.
 */
package nl.pellatix.edition.feature.component.teaser.tile

import nl.pellatix.edition.feature.component.TeaserInteraction
import androidx.compose.runtime.Composable
import nl.pellatix.edition.feature.component.model.teasers.BalconyTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.BasicTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.ColumnTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.ImageTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.PodcastTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.QuoteTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.TeaserViewData
import nl.pellatix.edition.feature.component.teaser.BrandedBalconyTeaserView
import nl.pellatix.edition.feature.component.teaser.BrandedColumnTeaserView
import nl.pellatix.edition.feature.component.teaser.BrandedPodcastTeaserView
import nl.pellatix.edition.feature.component.teaser.BrandedQuoteTeaserView
import nl.pellatix.edition.feature.component.teaser.basic.BasicTeaserComposeView
import nl.pellatix.edition.feature.component.teaser.imageteaser.ImageTeaserComposeView
import nl.pellatix.edition.teasers.domain.model.sections.SectionType

/**
 * Example: a preview ColumnTeaserViewData is drawn highlighted, a preview BasicTeaserViewData is
 * drawn as if it were the last item, and a preview BalconyTeaserViewData looks the same as a
 * non-preview one.
 */
@Composable
fun TileTeaserComposeView(
    teaser: TeaserViewData,
    onInteraction: (TeaserInteraction) -> Unit,
    sectionType: SectionType,
    isPreview: Boolean
) {
    // Branch order matters only if a teaser matches more than one of these types; the first match
    // wins. A teaser that matches none of them runs no branch, so the tile draws nothing.
    when (teaser) {
        is BasicTeaserViewData -> BasicTeaserComposeView(
            item = teaser,
            onInteraction = onInteraction,
            sectionType = sectionType,
            isLast = isPreview
        )
        is ColumnTeaserViewData -> BrandedColumnTeaserView(
            teaser = teaser,
            sectionType = sectionType,
            onInteraction = onInteraction,
            highlighted = isPreview
        )
        is BalconyTeaserViewData -> BrandedBalconyTeaserView(
            teaser = teaser,
            sectionType = sectionType,
            onInteraction = onInteraction
        )
        is QuoteTeaserViewData -> BrandedQuoteTeaserView(
            teaser = teaser,
            sectionType = sectionType,
            onInteraction = onInteraction
        )
        is PodcastTeaserViewData -> BrandedPodcastTeaserView(
            teaser = teaser,
            onInteraction = onInteraction,
            sectionType = sectionType,
            highlighted = isPreview
        )
        is ImageTeaserViewData -> ImageTeaserComposeView(
            teaser = teaser,
            sectionType = sectionType,
            onInteraction = onInteraction,
            isPreview = isPreview
        )
    }
}
