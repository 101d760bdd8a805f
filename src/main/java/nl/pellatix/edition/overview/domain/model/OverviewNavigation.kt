/*
 * The tabs around an overview page: a title, the selected tab's index into items, and each tab's
 * title and url path.
 */
package nl.pellatix.edition.overview.domain.model

data class OverviewNavigation(
    val title: String,
    val selectedIndex: Int,
    val items: List<NavigationItem>,
) {
    data class NavigationItem(
        val title: String,
        val urlPath: String,
    )
}
