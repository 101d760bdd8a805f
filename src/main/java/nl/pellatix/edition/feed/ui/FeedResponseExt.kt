/*
 * Merges a newly loaded page of home-feed data into the feed already shown and returns a new value
 * built with copy. The dispatcher pairs list data with list data and section data with section
 * data, and returns null for a mismatch. List pages add teasers to the single list, and section
 * pages add tiles to the matching section.
 */
package nl.pellatix.edition.feed.ui

import nl.pellatix.edition.feed.models.HomeFeedViewData
import nl.pellatix.edition.feed.models.HomeListFeedViewData
import nl.pellatix.edition.feed.models.HomeSectionFeedViewData

fun HomeFeedViewData.appendResponse(response: HomeFeedViewData): HomeFeedViewData? = when (this) {
    is HomeListFeedViewData -> if (response is HomeListFeedViewData) {
       appendListResponse(response)
    } else null
    is HomeSectionFeedViewData -> if (response is HomeSectionFeedViewData) {
        appendSectionResponse(response)
    } else null
}

fun HomeListFeedViewData.appendListResponse(
    newListResponse: HomeListFeedViewData
): HomeListFeedViewData {
    val items = listTeaser.items.toMutableList().apply {
        addAll(newListResponse.listTeaser.items)
    }

    // Paging state comes from the newest page, so 20 old teasers plus 10 new gives 30 items with
    // the response's lastTeaserNumber.
    val newLastTeaserNumber = newListResponse.listTeaser.lastTeaserNumber

    return copy(
        listTeaser = listTeaser.copy(
            items = items,
            hasMoreTeasers = newListResponse.listTeaser.hasMoreTeasers,
            lastTeaserNumber = newLastTeaserNumber,
        )
    )

}

fun HomeSectionFeedViewData.appendSectionResponse(
    newSectionResponse: HomeSectionFeedViewData
): HomeSectionFeedViewData {
    // Only the response's first section is read, and the existing section with the same sectionId
    // is the one extended.
    val index = sections.indexOfFirst { it.sectionId == newSectionResponse.sections.first().sectionId }
    // If the existing tiles are null, they stay null and the new tiles are dropped, while null
    // response tiles add nothing.
    val tiles = sections[index].tiles?.toMutableList()?.apply {
        newSectionResponse.sections.first().tiles?.also { tiles -> addAll(tiles) }
    }

    val newLastTeaserNumber = newSectionResponse.sections.first().lastTeaserNumber

    val target = sections[index].copy(
        tiles = tiles,
        hasMoreTeasers = newSectionResponse.sections.first().hasMoreTeasers,
        lastTeaserNumber = newLastTeaserNumber,
    )

    return copy(
        sections = sections.toMutableList().apply { this[index] = target }
    )
}
