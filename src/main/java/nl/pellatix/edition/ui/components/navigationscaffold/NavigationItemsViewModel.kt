/*
 * Holds the navigation view data, built once when the ViewModel is created by mapping the use
 * case's items. It also exposes the tracking calls by delegating NavigationItemTrackingDelegate to
 * the injected instance.
 */
package nl.pellatix.edition.ui.components.navigationscaffold

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nl.pellatix.edition.domain.navigation.GetNavigationItemsUseCase
import nl.pellatix.edition.domain.navigation.NavigationItemViewDataMapper

@HiltViewModel
class NavigationItemsViewModel @Inject constructor(
    private val navigationItemTrackingDelegate: NavigationItemTrackingDelegate,
    getNavigationItemsUseCase: GetNavigationItemsUseCase,
    navigationItemViewDataMapper: NavigationItemViewDataMapper,
) : ViewModel(), NavigationItemTrackingDelegate by navigationItemTrackingDelegate {
    /**
     * Computed eagerly in the constructor and never refreshed.
     */
    val viewData = navigationItemViewDataMapper(getNavigationItemsUseCase())
}
