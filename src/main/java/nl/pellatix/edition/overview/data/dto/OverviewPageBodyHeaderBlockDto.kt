/*
 * Serializable sealed hierarchy for the blocks of an overview page body header, in which the JSON
 * field blockType selects which subclass is decoded.
 */
package nl.pellatix.edition.overview.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import nl.pellatix.edition.overview.data.dto.content.OverviewPageContentItemDto

@Serializable
@JsonClassDiscriminator("blockType")
sealed class OverviewPageBodyHeaderBlockDto {

    /**
     * Decoded when blockType is SWIMLANE_BLOCK, carrying an optional title and the list of content
     * items.
     */
    @Serializable
    @SerialName("SWIMLANE_BLOCK")
    data class SwimlaneBlockDto(
        val title: String?,
        val contentItems: List<OverviewPageContentItemDto>,
    ) : OverviewPageBodyHeaderBlockDto()

    /**
     * Fail-safe for unknown body header block types.
     */
    @Serializable
    data object UnknownDto : OverviewPageBodyHeaderBlockDto()
}
