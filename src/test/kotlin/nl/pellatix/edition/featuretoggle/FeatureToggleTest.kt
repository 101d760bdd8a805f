/*
 * Checks the feature toggle store after init with the application context. Two toggles have fixed
 * starting values. A runtime override wins over the starting value, and clearing the override
 * brings that value back. Asking for an unregistered name throws IllegalStateException.
 */
package nl.pellatix.edition.featuretoggle

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureToggleTest {

    @Test
    fun resourceDefaultsAreOverriddenAndRestored() {
        FeatureToggle.init(RuntimeEnvironment.getApplication())
        assertFalse(isFeatureToggled("use-native-search"))
        assertTrue(isFeatureToggled("cnv-enabled"))

        FeatureToggle.getInstance().setFeatureEnabled("use-native-search", true)
        assertTrue(isFeatureToggled("use-native-search"))
        // The override is set, so featureToggle runs the enabled lambda and returns its result.
        assertTrue(featureToggle("use-native-search", disabled = { false }, enabled = { true }))

        FeatureToggle.getInstance().clearFeatureToggle("use-native-search")
        // Once the override is cleared, the toggle reads its starting value of false again and so
        // counts as disabled.
        assertTrue(isFeatureDisabled("use-native-search"))
    }

    @Test(expected = IllegalStateException::class)
    fun unknownToggleIsAnError() {
        FeatureToggle.init(RuntimeEnvironment.getApplication())
        isFeatureToggled("no-such-toggle")
    }
}
