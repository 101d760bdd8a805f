/*
 * Collects string keys for the tracking data of teasers, the top bar and grid clicks.
 */
package nl.pellatix.edition.domain.analytics.events

/**
 * Keys used in tracking data for various components
 */
object ExternalTrackingProperties {
    
    const val TRACKING_DATA_TEASER_PAGE = "page"
    const val TRACKING_DATA_TEASER_SECTION = "section"
    const val TRACKING_DATA_TEASER_POSITION = "position"
    const val TRACKING_DATA_TEASER_TYPE = "teaserType"
    const val TRACKING_DATA_TOP_BAR_VALUE_KEY = "topBarValue"
    /**
     * Grid clicks carry two separate indices under these keys: one for the grid and one for the
     * page.
     */
    const val TRACKING_DATA_GRID_CLICK_GRID_INDEX = "gridIndex"
    const val TRACKING_DATA_GRID_CLICK_PAGE_INDEX = "pageIndex"
}
