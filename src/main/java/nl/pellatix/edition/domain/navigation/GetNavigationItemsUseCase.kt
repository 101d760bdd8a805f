package nl.pellatix.edition.domain.navigation

import javax.inject.Inject
import nl.pellatix.edition.ui.components.navigationscaffold.NavigationItem

/**
 * The tabs of the navigation bar: one for each tab graph that the app's NavigationGraph registers,
 * in that order, starting with Today (its start destination).
 */
class GetNavigationItemsUseCase @Inject constructor() {

    operator fun invoke(): List<NavigationItem> = listOf(
        NavigationItem.Today,
        NavigationItem.Edition,
        NavigationItem.JustIn,
        NavigationItem.Specials,
        NavigationItem.Popular,
        NavigationItem.TvGuide,
        NavigationItem.Sections,
    )
}
