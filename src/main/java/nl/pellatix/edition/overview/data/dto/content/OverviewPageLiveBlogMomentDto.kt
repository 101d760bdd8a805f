/*
 * One live-blog moment, made of its publication timestamp and title.
 */
package nl.pellatix.edition.overview.data.dto.content

import java.time.ZonedDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class OverviewPageLiveBlogMomentDto(
    @Contextual val publicationDateTime: ZonedDateTime,
    val title: String
)
