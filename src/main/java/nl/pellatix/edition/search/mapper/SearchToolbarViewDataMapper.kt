package nl.pellatix.edition.search.mapper

import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.component.toolbar.mapper.mapToToolbarTitleDecoration
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.identity.domain.model.LoggedInState
import nl.pellatix.edition.search.ui.SearchToolbarViewData

/**
 * The search toolbar: back, the title with the brand's decoration and the profile action, which
 * shows whether the user is logged in.
 */
class SearchToolbarViewDataMapper @Inject constructor(private val brand: DpgBrand) {

    operator fun invoke(loggedInState: LoggedInState) = SearchToolbarViewData(
        actions = ToolbarViewData.Actions.Icons(
            listOf(
                if (loggedInState == LoggedInState.LOGGED_IN) {
                    ToolbarViewData.ToolbarAction.Profile.ProfileUser
                } else {
                    ToolbarViewData.ToolbarAction.Profile.ProfileGuest
                },
            ),
        ),
        decoration = brand.mapToToolbarTitleDecoration(),
    )
}
