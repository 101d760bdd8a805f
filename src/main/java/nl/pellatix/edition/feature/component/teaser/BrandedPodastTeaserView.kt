/*
 * Renders a podcast teaser through PodcastTeaserView, forwarding the teaser, the callback, the
 * section type and highlighted unchanged.
 */
package nl.pellatix.edition.feature.component.teaser

import nl.pellatix.edition.feature.component.TeaserInteraction
import androidx.compose.runtime.Composable
import nl.pellatix.edition.feature.component.model.teasers.PodcastTeaserViewData
import nl.pellatix.edition.feature.component.teaser.podcast.PodcastTeaserView
import nl.pellatix.edition.teasers.domain.model.sections.SectionType

@Composable
fun BrandedPodcastTeaserView(
    teaser: PodcastTeaserViewData,
    onInteraction: (TeaserInteraction) -> Unit,
    sectionType: SectionType,
    highlighted: Boolean,
) {
    // showOverview and showSubtitle are fixed to false, so callers of this function cannot turn
    // those parts on.
    PodcastTeaserView(
        teaser = teaser,
        onInteraction = onInteraction,
        sectionType = sectionType,
        highlighted = highlighted,
        showOverview = false,
        showSubtitle = false,
    )
}
