/*
 * Serializable group of overview page blocks that share one style and have an optional title.
 */
package nl.pellatix.edition.overview.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class OverviewPageBlockGroupDto(
    val title: String?,
    val style: BlockGroupStyleDto,
    val blocks: List<OverviewPageBlockDto>,
)
