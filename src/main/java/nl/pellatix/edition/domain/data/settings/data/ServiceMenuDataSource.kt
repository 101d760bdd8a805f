/*
 * Fetches the service menu, returning either the menu or a Throwable inside ResultOf.
 */
package nl.pellatix.edition.domain.data.settings.data

import nl.pellatix.domain.base.ResultOf

interface ServiceMenuDataSource {

    suspend fun getServiceMenu(): ResultOf<ServiceMenu, Throwable>
}
