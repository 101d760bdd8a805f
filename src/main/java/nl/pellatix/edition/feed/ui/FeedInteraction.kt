package nl.pellatix.edition.feed.ui

import nl.pellatix.edition.feature.component.model.SectionNavigation
import nl.pellatix.edition.feature.component.model.teasers.TeaserViewData
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData

/**
 * What the reader does in a feed.
 */
sealed class FeedInteraction {
    data class ListItemClick(val item: ListTeaserItemViewData) : FeedInteraction()
    data class TeaserClick(val teaser: TeaserViewData) : FeedInteraction()

    /** A section header: opens the section where [navigation] leads, under its [title]. */
    data class SectionClick(val title: String, val navigation: SectionNavigation?) : FeedInteraction()

    /** The next page of the section with [sectionId], or of the list feed when null. */
    data class LoadMore(val sectionId: String?) : FeedInteraction()
}
