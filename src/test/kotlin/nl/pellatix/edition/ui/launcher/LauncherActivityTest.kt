package nl.pellatix.edition.ui.launcher

import android.content.Intent
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.ui.main.ShadowAvailablePlayServices
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
class LauncherActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `launch extras set feature toggles, and a new access token asks for a restart`() {
        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        var restarts = 0

        assertFalse(launcher.handleConfigurationOptionsFromIntent(Intent().putExtra("use-epg-tv-guide", "false")) { restarts++ })
        assertFalse(isFeatureToggled("use-epg-tv-guide"))
        assertEquals(0, restarts)

        assertTrue(launcher.handleConfigurationOptionsFromIntent(Intent().putExtra("accessToken", "token-7")) { restarts++ })
        assertEquals(1, restarts)
        assertEquals("token-7", SelectivesAccessTokenRepository.getInstance(app).getAccessToken())
    }
}
