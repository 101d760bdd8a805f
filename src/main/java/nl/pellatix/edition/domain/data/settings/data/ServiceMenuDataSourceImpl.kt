/*
 * Loads the settings menu from a raw JSON resource, then walks it to fill in the app version item.
 * Only a failure to read or decode the resource becomes an Error. The app set id lookup may fail
 * or time out, and the subtitle then stays as the resource gave it.
 */
package nl.pellatix.edition.domain.data.settings.data

import androidx.annotation.RawRes
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import nl.pellatix.common.resource.AndroidResourceProvider
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domain.data.app.info.usecase.GetAppSetIdUseCase

/**
 * Reads the menu from a raw JSON resource; the app version item shows the display version and this install's
 * app set id (when Play services give one).
 */
internal class ServiceMenuDataSourceImpl(
    private val resourceProvider: AndroidResourceProvider,
    @RawRes private val resourceId: Int,
    private val appDisplayVersion: String,
    private val getAppSetIdUseCase: GetAppSetIdUseCase,
) : ServiceMenuDataSource {

    /**
     * ignoreUnknownKeys lets the resource carry fields the model lacks. coerceInputValues turns
     * unknown item types into UNKNOWN.
     */
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    override suspend fun getServiceMenu(): ResultOf<ServiceMenu, Throwable> = try {
        val menu = json.decodeFromString<ServiceMenu>(resourceProvider.openRawResource(resourceId).use { it.reader().readText() })
        // Waits at most two seconds. A timeout gives null, and any exception is swallowed by
        // runCatching, so the menu still loads.
        val appSetId = runCatching { withTimeoutOrNull(APP_SET_ID_TIMEOUT_MS) { getAppSetIdUseCase() } }.getOrNull()
        ResultOf.Success(menu.withAppVersion(appSetId))
    } catch (e: Exception) {
        ResultOf.Error(e)
    }

    /**
     * Recurses into submenus, so an app version item at any depth is filled. Each call rebuilds
     * the copies from the decoded menu.
     */
    private fun ServiceMenu.withAppVersion(appSetId: String?): ServiceMenu = copy(
        sections = sections.map { section ->
            section.copy(items = section.items.map { item ->
                if (item.type == ServiceMenuItemType.APP_VERSION) {
                    // With a null app set id, the resource's subtitle is kept. An app version
                    // item's own submenu is not visited.
                    item.copy(extra = appDisplayVersion, subtitle = appSetId ?: item.subtitle)
                } else {
                    item.copy(submenu = item.submenu?.withAppVersion(appSetId))
                }
            })
        },
    )

    private companion object {
        const val APP_SET_ID_TIMEOUT_MS = 2_000L
    }
}
