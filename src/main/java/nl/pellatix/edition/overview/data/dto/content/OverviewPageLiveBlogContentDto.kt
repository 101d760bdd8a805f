/*
 * Serializable live-blog item that combines a tap action, a content element, timestamped moments
 * and a read-more flag.
 */
package nl.pellatix.edition.overview.data.dto.content

import kotlinx.serialization.Serializable
import nl.pellatix.edition.overview.data.dto.OverviewPageTapActionDto

/**
 * No property has a default, so decoding requires all four.
 */
@Serializable
data class OverviewPageLiveBlogContentDto(
    val tapAction: OverviewPageTapActionDto,
    val contentElement: OverviewPageContentElementDto,
    val moments: List<OverviewPageLiveBlogMomentDto>,
    val showReadMoreHint: Boolean
)
