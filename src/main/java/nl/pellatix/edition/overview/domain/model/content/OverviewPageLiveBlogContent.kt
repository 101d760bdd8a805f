/*
 * Bundles a live blog item's tap action, main content element and moments with a flag for a
 * read-more hint.
 */
package nl.pellatix.edition.overview.domain.model.content

import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction

public data class OverviewPageLiveBlogContent(
    val tapAction: OverviewPageTapAction,
    val contentElement: OverviewPageContentElement,
    val moments: List<OverviewPageLiveBlogMoment>,
    val showReadMoreHint: Boolean,
)
