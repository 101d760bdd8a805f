/*
 * Declares the service menu repository and, through its companion, how the shared instance is
 * assembled from a Context.
 */
package nl.pellatix.edition.repositories.servicemenu

import android.content.Context

import be.pellatix.android.news.mobilepa.R

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.domain.servicemenu.ServiceMenu
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.util.SingletonHolder

interface ServiceMenuRepository {

    suspend fun getServiceMenu(): RepositoryResult<ServiceMenu>

    /**
     * The instance reads the menu from a local raw resource on Dispatchers.IO. Both the resource
     * provider and the feature provider are built from the same Context passed in here.
     */
    companion object : SingletonHolder<ServiceMenuRepository, Context>({
        ServiceMenuRepositoryImpl(
            coco = Dispatchers.IO,
            serviceMenuDataSource = ServiceMenuLocalDataSource(
                resources = AndroidResourceProvider.getInstance(it),
                resourceId = AppFeatureProvider.getInstance(it).conditional(
                    live = R.raw.servicemenu_phone,
                    edition = R.raw.servicemenu_tablet
                )
            )
        )
    })
}
