/*
 * Builds the settings menu use case through the same module providers the app uses, with a fixed
 * version string and a resource provider that serves either the bundled raw menu or an inline JSON
 * string. menu() chains data source, repository and use case. resources() decides where the menu
 * stream comes from. The single test runs three inputs through that chain: the bundled resource, a
 * menu containing an item type the enum does not know, and a section without a title.
 */
package nl.pellatix.edition.domain.data.settings

import android.content.res.Resources
import kotlinx.coroutines.runBlocking
import nl.pellatix.common.resource.AndroidResourceProvider
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domain.data.app.info.usecase.GetAppSetIdUseCase
import nl.pellatix.edition.domain.data.settings.data.ServiceMenuItemType
import nl.pellatix.edition.domain.data.settings.di.SettingsModule
import nl.pellatix.edition.domain.data.settings.domain.usecase.GetSettingsMenuUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The settings menu as the Hilt module builds it: the raw menu resource, with the display version on its version item.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsMenuTest {

    private val context = RuntimeEnvironment.getApplication()
    private val module = SettingsModule()

    /**
     * The version passed to the data source here, "9.8.7", is the value the version item's extra
     * must carry.
     */
    private fun menu(resources: AndroidResourceProvider) = GetSettingsMenuUseCase(
        module.provideServiceMenuRepository(module.provideServiceMenuDataSource("9.8.7", resources, GetAppSetIdUseCase(context))),
    )

    private fun resources(json: String) = object : AndroidResourceProvider {
        override fun getString(resId: Int) = context.getString(resId)
        // An empty json argument means the real raw resource is opened. Any other string is served
        // as the stream, whatever resId is asked for.
        override fun openRawResource(resId: Int) = if (json.isEmpty()) context.resources.openRawResource(resId) else json.byteInputStream()
        override fun getResources(): Resources = context.resources
    }

    @Test
    fun menuComesFromTheRawResourceWithTheVersionAndUnknownTypesKept() = runBlocking {
        val menu = (menu(resources("")).invoke() as ResultOf.Success).value
        assertEquals(listOf("Account", "Instellingen", "Over de app"), menu.sections.map { it.title })
        val items = menu.sections.flatMap { it.items }
        // Exactly one item has the APP_VERSION type, and its extra is the version string given in
        // menu().
        assertEquals("9.8.7", items.single { it.type == ServiceMenuItemType.APP_VERSION }.extra)
        // The bundled resource uses only item types the enum recognises.
        assertTrue(items.none { it.type == ServiceMenuItemType.UNKNOWN })

        val newer = """{"sections":[{"title":"S","items":[{"title":"New","type":"somethingNew"},{"title":"V","type":"appVersion"}]}]}"""
        val parsed = (menu(resources(newer)).invoke() as ResultOf.Success).value.sections.single().items
        // The unrecognised type string "somethingNew" maps to UNKNOWN rather than failing the
        // parse, and the items keep their order.
        assertEquals(listOf(ServiceMenuItemType.UNKNOWN, ServiceMenuItemType.APP_VERSION), parsed.map { it.type })

        // A section lacking its title turns the whole call into an Error, with no menu returned.
        assertTrue(menu(resources("""{"sections":[{"items":[]}]}""")).invoke() is ResultOf.Error)
    }
}
