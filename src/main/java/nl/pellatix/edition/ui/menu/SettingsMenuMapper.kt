/*
 * Turns a ServiceMenu into the settings sections shown for one brand and user session. The invoke
 * operator maps each section, with a developer-menu flag worked out per section, then drops
 * sections left without items.
 */
package nl.pellatix.edition.ui.menu

import com.q42.tolbaaken.Tolbaaken
import nl.pellatix.common.DpgBrand
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.config.core.domain.FeatureToggle
import nl.pellatix.edition.domain.data.settings.data.ServiceMenu
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsSectionViewData

class SettingsMenuMapper(
    private val brand: DpgBrand,
    private val configProvider: ConfigProvider,
    private val isDebugBuild: Boolean,
) {

    /**
     * True in any debug build; otherwise the remote debug-menu toggle decides using the current
     * email, which is null for guests.
     */
    private fun UserSession.isDeveloperMenuEnabled(): Boolean {
        val debugMenuConfig: FeatureToggle.DebugMenu = configProvider.getDebugMenu()
        val currentEmail: String? = getUserEmail()
        Tolbaaken.d { "Debug menu is activated for: ${debugMenuConfig.emails}" }
        Tolbaaken.d { "Current user email: $currentEmail" }
        return isDebugBuild || debugMenuConfig.isEnabled(currentEmail = currentEmail)
    }

    operator fun invoke(
        serviceMenu: ServiceMenu,
        userSession: UserSession,
    ): List<SettingsSectionViewData> = serviceMenu.sections
        .map { it.mapToSettingsSectionViewData(userSession, brand, userSession.isDeveloperMenuEnabled()) }
        .filterEmptySections()
}
