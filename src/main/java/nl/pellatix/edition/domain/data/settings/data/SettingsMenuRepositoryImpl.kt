/*
 * Repository over the service menu source that passes its result through unchanged, errors
 * included. Nothing is cached, so each call asks the source again.
 */
package nl.pellatix.edition.domain.data.settings.data

import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domain.data.settings.domain.SettingsMenuRepository

internal class SettingsMenuRepositoryImpl(
    private val serviceMenuDataSource: ServiceMenuDataSource,
) : SettingsMenuRepository {
    override suspend fun getServiceMenuItems(): ResultOf<ServiceMenu, Throwable> = serviceMenuDataSource.getServiceMenu()
}
