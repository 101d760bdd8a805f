/*
 * Footer JSON under a content item. The "footerType" field chooses one of: none, an author, a
 * publication date with actions, or a podcast with a duration and a primary tap action.
 */
package nl.pellatix.edition.overview.data.dto.content

import java.time.ZonedDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import nl.pellatix.edition.overview.data.dto.OverviewPageTapActionDto

@Serializable
@JsonClassDiscriminator("footerType")
sealed class OverviewPageContentFooterDto {

    @Serializable
    @SerialName("NONE")
    data object None : OverviewPageContentFooterDto()

    @Serializable
    @SerialName("AUTHOR")
    data class Author(val authorName: String) : OverviewPageContentFooterDto()

    @Serializable
    @SerialName("DATE")
    data class Date(
        @Contextual val publicationDateTime: ZonedDateTime,
        val actions: List<OverviewPageContentFooterActionDto> = emptyList(),
    ) : OverviewPageContentFooterDto()

    @Serializable
    @SerialName("PODCAST")
    data class Podcast(
        val duration: String,
        val primaryAction: OverviewPageTapActionDto,
        val actions: List<OverviewPageContentFooterActionDto> = emptyList(),
    ) : OverviewPageContentFooterDto()

    @Serializable
    data object UnknownDto : OverviewPageContentFooterDto()
}
