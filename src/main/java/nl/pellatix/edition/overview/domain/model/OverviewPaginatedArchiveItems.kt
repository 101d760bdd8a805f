/*
 * One loaded archive page for the domain: its items, its page number and whether another page
 * follows.
 */
package nl.pellatix.edition.overview.domain.model

import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentItem

data class OverviewPaginatedArchiveItems(
    val contentItems: List<OverviewPageContentItem>,
    val page: Int,
    val hasNextPage: Boolean,
)
