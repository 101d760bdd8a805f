/*
 * The overview page JSON as received, before it is mapped to the domain model; all four fields are
 * required.
 */
package nl.pellatix.edition.overview.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class OverviewPageDto(
    val id: String,
    val type: String,
    val slug: String,
    val blockGroups: List<OverviewPageBlockGroupDto>,
)
