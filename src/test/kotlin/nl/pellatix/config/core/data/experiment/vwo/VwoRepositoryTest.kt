/*
 * Checks that the AATest experiment maps VWO variation names to variants, and that the repository
 * returns Default when the user has no variation.
 */
package nl.pellatix.config.core.data.experiment.vwo

import org.robolectric.RuntimeEnvironment
import nl.pellatix.config.core.domain.experiment.Experiment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VwoRepositoryTest {

    @Test
    fun aaTestVariantComesFromTheVariationName() {
        // "Experiment" maps to Enrolled and "control" maps to Control; any other name, and null,
        // maps to Default.
        val test = VwoExperiment.AATest
        assertEquals(Experiment.Variant.Enrolled, test.variantFor("Experiment"))
        assertEquals(Experiment.Variant.Control, test.variantFor("control"))
        assertEquals(Experiment.Variant.Default, test.variantFor("variation-3"))
        assertEquals(Experiment.Variant.Default, test.variantFor(null))
    }

    @Test
    fun userInNoCampaignGetsTheDefaultVariant() {
        // The startup task runs with the Robolectric application and a placeholder key before the
        // data source is read; with no campaign for this user, getVariant falls back to Default.
        VwoStartupTask(RuntimeEnvironment.getApplication(), "key").onStartup()
        val repository = VwoRepository(VwoDataSource())
        assertEquals(Experiment.Variant.Default, repository.getVariant(Experiment.AATest))
    }
}
