package nl.pellatix.edition.push.ui.sections.model

import nl.pellatix.domain.base.DomainError
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * The push settings screen: loading, the categories, or why they could not be loaded.
 */
sealed class PushSectionsViewState {
    data object Loading : PushSectionsViewState()
    data class Error(val error: DomainError) : PushSectionsViewState()
    data class Success(val data: PushSectionsViewData) : PushSectionsViewState()
}

data class PushSectionsViewData(
    val sections: List<PushSection>,
    val isPushAuthorized: Boolean,
    val headerViewState: PushSettingsHeaderViewState,
    val permissionSettingLinkViewState: PermissionSettingLinkViewState,
    val isSettingsEnabled: Boolean,
)

data class PushSection(
    val title: StyleableViewDataString?,
    val categories: List<PushCategory>,
)

data class PushCategory(
    val id: String,
    val title: ViewDataString,
    val summary: ViewDataString?,
    val isChecked: Boolean,
    val contentDescription: ViewDataString,
)

/**
 * A category switched on or off by the user.
 */
data class PushCategoryEnabledData(
    val categoryId: String,
    val categoryTitle: String,
    val enabled: Boolean,
)

/**
 * The link to the system's notification settings, with a warning while push is not allowed.
 */
sealed class PermissionSettingLinkViewState {
    data object Hidden : PermissionSettingLinkViewState()
    data class Shown(
        val title: StyleableViewDataString,
        val warningText: StyleableViewDataString?,
    ) : PermissionSettingLinkViewState()
}

sealed class PushSettingsHeaderViewState {
    data object Hidden : PushSettingsHeaderViewState()
    data class Shown(val header: PushSettingsHeader) : PushSettingsHeaderViewState()
}
