/*
 * Checks the toggle state use cases the edition module builds over one device-backed repository.
 * DpgBrand.Parool starts on Classic and then follows the stored choice. DpgBrand.Margriet gets
 * DigitalOnly even after Digital has been stored.
 */
package nl.pellatix.edition.domaindata.edition

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.domaindata.edition.di.EditionDataModule
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The edition screen's classic/digital choice: stored per device, fixed to digital for brands without a classic paper.
 */
@RunWith(RobolectricTestRunner::class)
class EditionToggleStateTest {

    @Test
    fun choiceIsStoredAndDigitalOnlyBrandsIgnoreIt() = runBlocking {
        val module = EditionDataModule()
        val repository = module.provideEditionToggleStateRepository(RuntimeEnvironment.getApplication())
        val get = module.provideGetEditionToggleStateUseCase(repository, DpgBrand.Parool)
        // With nothing set yet, the first emitted value for this brand is Classic.
        assertEquals(EditionToggleSelection.Classic, get().first())

        module.provideSetPreferredEditionToggleStateUseCase(repository)(EditionToggleSelection.Digital)
        // The stored choice is read back through the same repository.
        assertEquals(EditionToggleSelection.Digital, get().first())
        // For this brand the flow emits DigitalOnly once and completes, so toList returns,
        // regardless of the stored Digital.
        assertEquals(listOf(EditionToggleSelection.DigitalOnly), module.provideGetEditionToggleStateUseCase(repository, DpgBrand.Margriet)().toList())
    }
}
