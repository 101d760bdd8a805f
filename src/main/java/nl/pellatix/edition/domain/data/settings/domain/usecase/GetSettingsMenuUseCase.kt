/*
 * Gives the settings menu straight from the repository, with no mapping. Success carries the raw
 * ServiceMenu, and Error carries the thrown exception.
 */
package nl.pellatix.edition.domain.data.settings.domain.usecase

import javax.inject.Inject
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domain.data.settings.data.ServiceMenu
import nl.pellatix.edition.domain.data.settings.domain.SettingsMenuRepository

class GetSettingsMenuUseCase @Inject constructor(
    private val repository: SettingsMenuRepository,
) {
    suspend operator fun invoke(): ResultOf<ServiceMenu, Throwable> = repository.getServiceMenuItems()
}
