/*
 * With the smallest-width 600dp qualifier, AppFeatureProvider.getInstance resolves to the Edition
 * feature.
 */
package nl.pellatix.edition

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AppFeatureProviderTest {

    @Test
    @Config(qualifiers = "sw600dp")
    fun aTabletIsTheEditionApp() {
        assertEquals(AppFeature.Edition, AppFeatureProvider.getInstance(RuntimeEnvironment.getApplication()))
    }
}
