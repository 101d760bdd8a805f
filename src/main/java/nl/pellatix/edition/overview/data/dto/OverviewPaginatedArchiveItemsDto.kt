/*
 * One archive page as received: its content items, its page number and whether another page
 * follows. All three fields are required.
 */
package nl.pellatix.edition.overview.data.dto

import kotlinx.serialization.Serializable
import nl.pellatix.edition.overview.data.dto.content.OverviewPageContentItemDto

@Serializable
data class OverviewPaginatedArchiveItemsDto(
    val contentItems: List<OverviewPageContentItemDto>,
    val page: Int,
    val hasNextPage: Boolean,
)
