package nl.pellatix.edition.domain.data.settings.domain

import nl.pellatix.domain.base.ResultOf

interface SettingsMenuRepository {

    /**
     * Suspends, so callers need a coroutine; the outcome arrives wrapped in ResultOf.
     */
    suspend fun getServiceMenuItems(): ResultOf
}
