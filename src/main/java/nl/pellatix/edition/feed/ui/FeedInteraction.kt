package nl.pellatix.edition.feed.ui

import nl.pellatix.edition.feature.component.model.teasers.TeaserViewData
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData

/**
 * What the reader does in a feed.
 */
sealed class FeedInteraction {
    data class ListItemClick(val item: ListTeaserItemViewData) : FeedInteraction()
    data class TeaserClick(val teaser: TeaserViewData) : FeedInteraction()

    /** The next page of the section with [sectionId], or of the list feed when null. */
    data class LoadMore(val sectionId: String?) : FeedInteraction()
}
