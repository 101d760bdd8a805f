/*
 * Repository that forwards menu loading to a data source.
 */
package nl.pellatix.edition.repositories.servicemenu

import kotlin.coroutines.CoroutineContext

import nl.pellatix.edition.domain.servicemenu.ServiceMenu
import nl.pellatix.edition.repositories.RepositoryResult

class ServiceMenuRepositoryImpl(
    private val coco: CoroutineContext,
    private val serviceMenuDataSource: ServiceMenuDataSource
) : ServiceMenuRepository {

    /**
     * The load runs through runInRepositoryScope on the injected context, so callers get a
     * RepositoryResult instead of a bare ServiceMenu.
     */
    override suspend fun getServiceMenu(): RepositoryResult<ServiceMenu> = RepositoryResult.runInRepositoryScope(coco) {
        serviceMenuDataSource.getServiceMenu()
    }
}
