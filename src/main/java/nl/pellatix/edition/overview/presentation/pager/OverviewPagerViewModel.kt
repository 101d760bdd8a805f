/*
 * Backs the overview pager with route arguments read from SavedStateHandle. The view model
 * requests the navigation for urlPath once, at creation. viewData stays null until a successful,
 * non-empty answer is mapped. pageUrlPaths falls back to the route's own path while viewData is
 * null, so the pager always has at least one page.
 */
package nl.pellatix.edition.overview.presentation.pager

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.overview.domain.model.OverviewNavigation
import nl.pellatix.edition.overview.domain.usecase.GetOverviewNavigationUseCase
import nl.pellatix.edition.overview.presentation.mapper.OverviewPagerViewDataMapper
import nl.pellatix.edition.overview.presentation.tracking.OverviewPageAnalyticsTracking

/**
 * The pages of an overview pager: the page at the route's urlPath and, once the BFF has answered,
 * the tabs around it. Without tabs (still loading, or the request failed) the one page shows.
 */
@HiltViewModel
internal class OverviewPagerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getOverviewNavigationUseCase: GetOverviewNavigationUseCase,
    private val overviewPagerViewDataMapper: OverviewPagerViewDataMapper,
    private val overviewPageAnalyticsTracking: OverviewPageAnalyticsTracking,
) : ViewModel() {

    /**
     * If the route has no urlPath, the view model falls back to "/home", and destinationType falls
     * back to Home.
     */
    val urlPath: String = savedStateHandle.get<String>("urlPath") ?: "/home"
    val title: String? = savedStateHandle.get<String>("title")
    val destinationType: OverviewDestinationType =
        savedStateHandle.get<OverviewDestinationType>("destinationType") ?: OverviewDestinationType.Home

    private val _viewData = MutableStateFlow<OverviewPagerViewData?>(null)
    val viewData: StateFlow<OverviewPagerViewData?> = _viewData

    init {
        // The parent page name is set only when the route passed a title.
        title?.let { overviewPageAnalyticsTracking.setParentPageName(it) }
        launch {
            val result = getOverviewNavigationUseCase(urlPath)
            // A failure or an empty tab list leaves viewData null, so the single-page layout
            // stays.
            if (result is ResultOf.Success && result.value.items.isNotEmpty()) {
                _viewData.value = overviewPagerViewDataMapper.map(result.value)
            }
        }
    }

    fun onTabItemClick(index: Int, title: String) {
        // Clicks before tabs load are ignored. Tracking gets the title, the index and the tab
        // count, e.g. the second of five tabs gives index 1 and size 5.
        val items = _viewData.value?.items ?: return
        overviewPageAnalyticsTracking.trackTabBarItemClickEvent(title, index, items.size)
    }

    /**
     * For example, three tabs give their three paths in order, while null gives listOf(urlPath).
     */
    internal fun pageUrlPaths(navigation: OverviewPagerViewData?): List<String> =
        navigation?.items?.map { it.urlPath } ?: listOf(urlPath)
}
