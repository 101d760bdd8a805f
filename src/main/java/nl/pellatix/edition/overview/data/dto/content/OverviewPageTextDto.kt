/*
 * Holds an overview page's text block as decoded from JSON, where title must be a string and
 * label, subLabel and intro may be null.
 */
package nl.pellatix.edition.overview.data.dto.content

import kotlinx.serialization.Serializable

@Serializable
data class OverviewPageTextDto(
    val alignment: TextAlignmentDto,
    val label: String?,
    val subLabel: String?,
    val title: String,
    val intro: FormattedContentAttributeDto?,
) {
    companion object
}
