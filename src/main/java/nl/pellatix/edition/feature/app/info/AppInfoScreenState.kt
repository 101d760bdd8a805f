package nl.pellatix.edition.feature.app.info

import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.navigation.model.ShareEvent

typealias AppInfoShareEvent = ShareEvent

/**
 * The share action of the toolbar and what it shares.
 */
data class AppInfoShareViewData(
    val toolbarActions: ToolbarViewData.Actions = ToolbarViewData.Actions.None,
    val shareEvent: AppInfoShareEvent = ShareEvent.Unavailable,
)

sealed class AppInfoScreenState(
    val toolbarTitle: () -> String,
    val appInfoShareViewData: AppInfoShareViewData = AppInfoShareViewData(),
) {
    class Loading(toolbarTitle: () -> String) : AppInfoScreenState(toolbarTitle)
    class Error(toolbarTitle: () -> String) : AppInfoScreenState(toolbarTitle)

    /** [data] maps each title to its value, in the order shown. */
    class Success(
        toolbarTitle: () -> String,
        val data: Map<() -> String, () -> String>,
        appInfoShareViewData: AppInfoShareViewData,
    ) : AppInfoScreenState(toolbarTitle, appInfoShareViewData)
}
