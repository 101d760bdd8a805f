/*
 * What tapping a content item does: open a url, open another overview page by its encoded url path
 * and title, open an article or podcast by id, or nothing known.
 */
package nl.pellatix.edition.overview.domain.model

sealed class OverviewPageTapAction {
    data object Unknown : OverviewPageTapAction()
    data class Url(val url: String) : OverviewPageTapAction()
    data class Overview(val encodedUrlPath: String, val title: String) : OverviewPageTapAction()
    data class Article(val id: String) : OverviewPageTapAction()
    data class Podcast(val id: String) : OverviewPageTapAction()
}
