/*
 * Checks OnboardingFlowConfig as built for the phone. The first step and each next step come from
 * the configured order, returned as classes: privacy wall, then intro, then push settings. Leaving
 * the last step marks onboarding shown in the repository and returns the phone main activity. A
 * step name outside this flow throws IllegalStateException.
 */
package nl.pellatix.edition.ui.onboarding.config

import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.ui.PhoneMainActivity
import nl.pellatix.edition.ui.onboarding.OnboardingActivity
import nl.pellatix.edition.ui.onboarding.OnboardingPushSettingsActivity
import nl.pellatix.edition.ui.privacywall.OnboardingPrivacyWallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnboardingFlowConfigTest {

    @Test
    fun `the phone's onboarding steps follow their array, and the last one marks onboarding shown and goes home`() {
        val app = RuntimeEnvironment.getApplication()
        // Both singletons are cleared so the flow is built from this test's application rather
        // than from instances cached by earlier tests; AppFeatureProvider's private static
        // instance field is nulled through reflection.
        AndroidResourceProvider.clearInstance()
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Starts from not shown so that the flip at the last step can be observed.
        val repository = OnboardingRepository.getInstance(app).apply { setIsOnboardingShown(false) }
        val flow = OnboardingFlowConfig.newInstance(app, repository)

        // The results are compared with KClass values, not with intents.
        assertEquals(OnboardingPrivacyWallActivity::class, flow.intentForFirstConfigItem())
        assertEquals(OnboardingActivity::class, flow.intentForNextConfigItem("privacywall"))
        assertEquals(OnboardingPushSettingsActivity::class, flow.intentForNextConfigItem("intro"))
        // Intermediate steps leave the shown flag untouched.
        assertFalse(repository.isOnboardingShown())

        assertEquals(PhoneMainActivity::class, flow.intentForNextConfigItem("pushsettings"))
        assertTrue(repository.isOnboardingShown())
        // "welcome" is not a step name in the phone flow, so asking for the step after it throws.
        assertThrows(IllegalStateException::class.java) { flow.intentForNextConfigItem("welcome") }
    }
}
