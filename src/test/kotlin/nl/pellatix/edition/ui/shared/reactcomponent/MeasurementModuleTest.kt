/*
 * Checks performance tracing, both as exposed to JS and at startup. The module hands out an
 * integer id for each trace it starts and ends traces by that id. The startup measurement kept in
 * the shared singleton depends on a feature toggle and is handed out once.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import com.facebook.react.bridge.ReactApplicationContext
import nl.pellatix.edition.featuretoggle.FeatureToggle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MeasurementModuleTest {

    @Test
    fun `JS starts and ends traces by the ids it is given`() {
        // single() fails unless the package creates exactly one module.
        val module = MeasurementPackage().createNativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication()))
            .single() as MeasurementModule
        assertEquals("MeasurementModule", module.name)
        val first = RecordingPromise().also { module.startTrace("article_load", it) }
        val second = RecordingPromise().also { module.startTrace("feed_load", it) }
        // Each start resolves with its own id, so two traces can run at the same time.
        assertNotEquals(first.resolved, second.resolved)
        module.endTrace(first.resolved as Int)
        module.endTrace(first.resolved as Int) // a repeated end is ignored
        // An id that was never handed out is accepted; the test passes as long as no end call
        // throws.
        module.endTrace(-1)
    }

    @Test
    fun `the startup trace starts once, and only with its toggle on`() {
        FeatureToggle.init(RuntimeEnvironment.getApplication())
        // With the toggle off, no startup measurement is returned.
        FeatureToggle.getInstance().setFeatureEnabled("auto_start_performance_tracing", false)
        assertNull(MeasurementSingleton.startStartupMeasurement())
        FeatureToggle.getInstance().setFeatureEnabled("auto_start_performance_tracing", true)
        assertNotNull(MeasurementSingleton.startStartupMeasurement())
        // A second call after a successful start returns null; this state lives in the singleton
        // for the rest of the process.
        assertNull(MeasurementSingleton.startStartupMeasurement())
    }
}
