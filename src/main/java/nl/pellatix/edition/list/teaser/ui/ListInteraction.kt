package nl.pellatix.edition.list.teaser.ui

import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData

/**
 * What the reader does with a list of teasers: open one, or load the next page.
 */
sealed class ListInteraction {
    data class ItemClick(val item: ListTeaserItemViewData, val position: Int) : ListInteraction()
    data object LoadMoreClick : ListInteraction()
}
