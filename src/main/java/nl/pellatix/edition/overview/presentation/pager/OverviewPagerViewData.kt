package nl.pellatix.edition.overview.presentation.pager

import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * The tabs of an overview pager. The tab row draws the indicator in pageIndicatorColor and the
 * titles of unselected tabs in pageTitleColor; where no indicator shows, tabs are set apart by
 * dividers.
 */
data class OverviewPagerViewData(
    val selectedIndex: Int,
    val isIndicatorVisible: Boolean,
    val pageTitleColor: ViewDataColor,
    val pageIndicatorColor: ViewDataColor,
    val items: List<OverviewPagerItemViewData>,
) {
    val indicatorColor: ViewDataColor get() = pageIndicatorColor
    val inactiveColor: ViewDataColor get() = pageTitleColor
    val hasDividers: Boolean get() = !isIndicatorVisible
}

data class OverviewPagerItemViewData(
    val title: ViewDataString,
    val urlPath: String,
)
