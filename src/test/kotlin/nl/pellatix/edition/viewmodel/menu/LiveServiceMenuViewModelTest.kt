package nl.pellatix.edition.viewmodel.menu

import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.domain.servicemenu.ServiceMenuItemType
import nl.pellatix.edition.repositories.servicemenu.ServiceMenuRepository
import nl.pellatix.edition.ui.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveServiceMenuViewModelTest {

    @After
    fun forgetAppFeature() {
        AndroidResourceProvider.clearInstance()
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ServiceMenuRepository.clearInstance()
    }

    @Test
    fun `the phone menu comes with its section headers, and a reader who is not logged in is offered only to log in`() {
        val viewModel = LiveServiceMenuViewModel.getInstance(RuntimeEnvironment.getApplication())

        viewModel.setupServiceMenu()
        idleUntil { viewModel.bindingModel.value != null }

        val items = viewModel.bindingModel.value!!
        assertEquals(listOf("Account", "Instellingen", "Over de app"), items.filter { it.isHeader }.map { it.title }.take(3))
        val types = items.filterIsInstance<ServiceMenuListItem.ServiceItem>().map { it.type }
        assertTrue(ServiceMenuItemType.LOG_IN in types)
        assertTrue(ServiceMenuItemType.LOG_OUT !in types && ServiceMenuItemType.PROFILE !in types)
        assertEquals(ServiceMenuItemType.LOG_IN, (items[1] as ServiceMenuListItem.ServiceItem).type)
    }
}
