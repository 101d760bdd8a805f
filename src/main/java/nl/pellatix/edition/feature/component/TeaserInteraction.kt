package nl.pellatix.edition.feature.component

import nl.pellatix.edition.feature.component.model.SectionNavigation
import nl.pellatix.edition.feature.component.model.teasers.TeaserViewData

/**
 * What the reader does with a teaser or a section header: open the teaser, or open the section's
 * feed or overview. [tracking] holds the values sent with the click.
 */
sealed class TeaserInteraction {
    abstract val tracking: Map<String, Any>

    data class TeaserClick(
        val teaser: TeaserViewData,
        override val tracking: Map<String, Any>,
    ) : TeaserInteraction()

    data class FeedClick(
        val feedTitle: String,
        val feedNavigation: SectionNavigation?,
        override val tracking: Map<String, Any>,
    ) : TeaserInteraction()
}
