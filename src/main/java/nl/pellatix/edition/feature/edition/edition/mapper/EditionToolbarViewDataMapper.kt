package nl.pellatix.edition.feature.edition.edition.mapper

import javax.inject.Inject
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.feature.edition.edition.model.EditionToolbarViewData
import nl.pellatix.edition.identity.domain.model.LoggedInState

/** The toolbar for the login state: the profile action shows a user or a guest. */
class EditionToolbarViewDataMapper @Inject constructor() {
    operator fun invoke(state: LoggedInState): EditionToolbarViewData =
        EditionToolbarViewData(isLoggedIn = state == LoggedInState.LOGGED_IN)
}

/** Search on the start, [title] in the centre, the profile action (to the settings) on the end. */
fun mapToToolbarViewData(data: EditionToolbarViewData, title: String): ToolbarViewData = ToolbarViewData(
    toolbarNavigation = ToolbarViewData.ToolbarNavigation.Search,
    content = ToolbarViewData.Content.Title(title),
    actions = ToolbarViewData.Actions.Icons(
        listOf(if (data.isLoggedIn) ToolbarViewData.ToolbarAction.Profile.ProfileUser else ToolbarViewData.ToolbarAction.Profile.ProfileGuest),
    ),
)
