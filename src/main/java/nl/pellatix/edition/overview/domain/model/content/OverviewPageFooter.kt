/*
 * Models the footer variants of an overview item as a closed set: unknown, none, author name,
 * publication time or podcast duration, where Date and Podcast also carry a list of bookmark
 * actions.
 */
package nl.pellatix.edition.overview.domain.model.content

import java.time.ZonedDateTime

import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction

public sealed class OverviewPageFooter {

    public data object Unknown : OverviewPageFooter()

    public data object None : OverviewPageFooter()

    public data class Author(
        val authorName: String,
    ) : OverviewPageFooter()

    public data class Date(
        val publicationDateTime: ZonedDateTime,
        val actions: List<Action>,
    ) : OverviewPageFooter()

    /**
     * Podcast keeps its primary tap action apart from its list of extra actions.
     */
    public data class Podcast(
        val duration: String,
        val primaryAction: OverviewPageTapAction,
        val actions: List<Action>,
    ) : OverviewPageFooter()

    public sealed class Action {

        public data class Bookmark(
            val tapAction: OverviewPageTapAction,
        ) : Action()
    }
}
