/*
 * Tests the launch gate: LaunchStateResolverImpl picks between the Play services error,
 * onboarding, home and a restart, and MainViewModel turns that choice into its view state.
 * ShadowAvailablePlayServices, which the launcher and main activity tests also use, makes
 * GoogleApiAvailability report success. Without it, the resolver stops at the Play services error.
 * The hosts object built here reads back the hosts the view model writes, so the restart case can
 * be checked through it.
 */
package nl.pellatix.edition.ui.main

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity
import nl.pellatix.edition.domain.onboarding.IsOnboardingShownUseCase
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.util.ApiHostRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** A device with Play services: they report themselves available. */
@Implements(GoogleApiAvailability::class)
class ShadowAvailablePlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

@RunWith(RobolectricTestRunner::class)
class LaunchGateTest {

    private val app = RuntimeEnvironment.getApplication()
    private val hosts = ApiHostRepo.create(app)
    private val resolver = LaunchStateResolverImpl(hosts, IsOnboardingShownUseCase(app))
    /**
     * Any set-up activity serves as the context that the resolver and the view model are given.
     */
    private val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()

    @Test
    fun withoutPlayServicesTheGateStopsAtTheirError() = runBlocking {
        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        assertTrue(resolver.resolve(activity, null) is LaunchState.GooglePlayServicesError)
    }

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun theGateLeadsToOnboardingThenHomeAndRestartsOnANewHost() = runBlocking {
        OnboardingRepository.getInstance(app).setIsOnboardingShown(false)
        val model = ViewModelProvider(activity)[MainViewModel::class.java]
        model.validateState(activity, null)
        // The state reads Loading while validation runs. The test waits for it to change before
        // asserting.
        idleUntil { model.viewState.value != MainViewState.Loading }
        assertEquals(MainViewState.Onboarding, model.viewState.value)

        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        // An empty intent resolves to Home, and so does an intent whose appBaseHost equals the
        // stored one, so repeating the current host does not force a restart.
        assertEquals(LaunchState.Home, resolver.resolve(activity, Intent()))
        hosts.appBaseHost = "https://app.example.invalid/"
        assertEquals(LaunchState.Home, resolver.resolve(activity, Intent().putExtra("appBaseHost", "https://app.example.invalid/")))
        model.validateState(activity, Intent())
        idleUntil { model.viewState.value is MainViewState.Home }
        // A plain intent leads the view model to Home on the Today route.
        assertEquals(MainViewState.Home(NavigationRoute.Today), model.viewState.value)

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("stale", "x").commit()
        // New app and bff hosts in the intent make the model restart, store both hosts and empty
        // the default preferences. That includes the "stale" entry written just above, which the
        // last assertion checks.
        model.validateState(activity, Intent().putExtra("appBaseHost", "http://127.0.0.1:8080/").putExtra("bffBaseHost", "http://127.0.0.1:8081/"))
        idleUntil { model.viewState.value == MainViewState.Restart }
        assertEquals(MainViewState.Restart, model.viewState.value)
        assertEquals("http://127.0.0.1:8080/", hosts.appBaseHost)
        assertEquals("http://127.0.0.1:8081/", hosts.bffBaseHost)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).all.isEmpty())
    }
}
