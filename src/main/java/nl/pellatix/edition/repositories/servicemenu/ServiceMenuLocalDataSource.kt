/*
 * Loads the service menu by parsing JSON from one Android raw resource. The resource id is fixed
 * at construction, and each call reads and parses that resource again.
 */
package nl.pellatix.edition.repositories.servicemenu

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.domain.servicemenu.ServiceMenu
import nl.pellatix.edition.domain.servicemenu.ServiceMenuItemType

class ServiceMenuLocalDataSource(private val resources: AndroidResourceProvider, private val resourceId: Int): ServiceMenuDataSource {

    override suspend fun getServiceMenu(): ServiceMenu {
        // A new Moshi instance is built on every call. Enum values not known to
        // ServiceMenuItemType parse as UNKNOWN instead of failing the whole menu.
        val moshI = Moshi.Builder()
            .add(ServiceMenuItemType::class.java, EnumJsonAdapter.create(
                ServiceMenuItemType::class.java)
                .withUnknownFallback(ServiceMenuItemType.UNKNOWN))
            .add(KotlinJsonAdapterFactory()).build()
        val jsonAdapter = moshI.adapter(ServiceMenu::class.java)

        // The stream is read fully as text and closed by use. If the JSON is the literal null, the
        // !! throws.
        return jsonAdapter.fromJson(resources.openRawResource(resourceId).use { it.reader().readText() })!!
    }
}
