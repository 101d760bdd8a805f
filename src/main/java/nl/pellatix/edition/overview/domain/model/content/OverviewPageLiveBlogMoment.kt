/*
 * One entry of a live blog: when it happened and its title.
 */
package nl.pellatix.edition.overview.domain.model.content

import java.time.ZonedDateTime

data class OverviewPageLiveBlogMoment(
    val dateTime: ZonedDateTime,
    val title: String,
)
