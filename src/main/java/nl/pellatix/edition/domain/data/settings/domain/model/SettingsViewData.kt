/*
 * The settings screen's states: loading, failed with error view data, or loaded with its sections.
 */
package nl.pellatix.edition.domain.data.settings.domain.model

import nl.pellatix.edition.ui.components.error.ErrorViewData

sealed interface SettingsViewData {
    data object Loading : SettingsViewData
    data class Error(val error: ErrorViewData) : SettingsViewData
    data class Success(val sections: List<SettingsSectionViewData>) : SettingsViewData
}
