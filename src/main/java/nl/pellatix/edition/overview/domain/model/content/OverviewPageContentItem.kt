/*
 * One content item on an overview page: its variant, premium flag, tap action, content element and
 * footer.
 */
package nl.pellatix.edition.overview.domain.model.content

import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction

data class OverviewPageContentItem(
    val contentVariant: ContentVariant,
    val isPremium: Boolean,
    val tapAction: OverviewPageTapAction,
    val contentElement: OverviewPageContentElement,
    val footer: OverviewPageFooter,
) {
    enum class ContentVariant { DefaultArticle }
}
