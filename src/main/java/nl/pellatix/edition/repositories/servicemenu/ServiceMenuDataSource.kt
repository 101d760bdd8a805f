/*
 * Contract for any source that can load a service menu.
 */
package nl.pellatix.edition.repositories.servicemenu

import nl.pellatix.edition.domain.servicemenu.ServiceMenu

interface ServiceMenuDataSource {

    suspend fun getServiceMenu(): ServiceMenu
}
