/*
 * Drives GoalAlertSettingsActivity against a local MockWebServer: it loads the competitions, opens
 * one, picks a second team, saves, and then reads the body of the save request. The init block
 * points the live feed host at the server, stores a push token, clears the listed singletons so
 * they are rebuilt against this server and application, swaps in a fixed Firebase token and
 * registers the view models with the test DI. Queued responses are handed out in request order, so
 * the three enqueue calls must follow the order in which the screen calls the server. tearDown
 * undoes the singleton and Firebase state and stops the server.
 */
package nl.pellatix.edition.ui.goalalert

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.repositories.goalalert.FetchSettingsRepository
import nl.pellatix.edition.repositories.goalalert.GoalAlertConfigRepository
import nl.pellatix.edition.repositories.push.DeleteGoalRegistrationRepository
import nl.pellatix.edition.repositories.push.FirebaseInstanceIdRepository
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.repositories.push.StoreRegisterGoalsRepository
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertLeagueSettingsViewModel
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GoalAlertSettingsActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Port 0 binds a free loopback port, so server.url gives exactly the host the app is
     * configured with below.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }

    /**
     * Each of these is cleared both in init and in tearDown, so no instance built in another test
     * is reused here.
     */
    private val singletons = listOf(
        OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
        PushTokenRepository, FetchSettingsRepository, StoreRegisterGoalsRepository, DeleteGoalRegistrationRepository,
    )

    init {
        // Set before the activity and the cleared singletons are built, so whatever reads this
        // host afterwards reaches the local server under /api/.
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("PREF_PUSH_TOKEN", "device-token").commit()
        singletons.forEach { it.clearInstance() }
        // Replaces the token lookup with a suspend function that always returns the same fixed
        // token.
        FirebaseInstanceIdRepository.setInstance(object : FirebaseInstanceIdRepository {
            override suspend fun getFirebaseToken() = "device-token"
        })
        OlderDiForTests.registerAnalytics()
        OlderDiForTests.register(GoalAlertSettingsViewModel::class.java) { GoalAlertSettingsViewModel.getInstance(it) }
        OlderDiForTests.register(GoalAlertLeagueSettingsViewModel::class.java) { GoalAlertLeagueSettingsViewModel.getInstance(it) }
    }

    @After
    fun tearDown() {
        FirebaseInstanceIdRepository.clearInstance()
        singletons.forEach { it.clearInstance() } // they hold this test's server and application
        server.shutdown()
    }

    /**
     * Flattens the view tree depth-first, with the view itself first, so lookups also reach rows
     * nested inside groups.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Returns the first TextView whose text equals the string exactly, or null. The idleUntil
     * loops poll this until the screen has rendered that text.
     */
    private fun View.text(text: String) = all().firstOrNull { it is TextView && it.text.toString() == text }

    @Test
    fun `the leagues are listed, and a league's teams are chosen and saved`() {
        GoalAlertConfigRepository.getInstance(context).markOnboardingComplete(true)
        // Responses go out in request order. The first request gets the settings, the second gets
        // an empty 204, and the third gets the settings again. The second request is the one whose
        // body is read below.
        server.enqueue(MockResponse().setBody(SETTINGS))
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setBody(SETTINGS))

        Robolectric.buildActivity(GoalAlertSettingsActivity::class.java).setup().use { controller ->
            val root = controller.get().window.decorView
            // Waits for the competition name and then the constraints text from SETTINGS before
            // any click.
            idleUntil { root.text("Eredivisie") != null }
            idleUntil { root.text("Kies maximaal 3 teams") != null }

            root.findViewById<View>(R.id.ga_division_row).performClick()
            // A team's row shows its consent question (GoalAlertTeam.displayName).
            idleUntil { root.text("Volg PSV?") != null }
            (root.text("Volg PSV?")!!.parent as View).performClick()
            // The save button is a container, and the click goes to its first child.
            root.findViewById<ViewGroup>(R.id.save_button).getChildAt(0).performClick()

            // Waits for both the load and the save to reach the server, because takeRequest blocks
            // until a request has been recorded.
            idleUntil { server.requestCount >= 2 }
            // Discards the first recorded request, the settings load.
            server.takeRequest()
            val body = server.takeRequest().body.readUtf8()
            // Ajax arrives already selected and PSV was picked here, so both team ids must be in
            // the saved body. The body doubles as the failure message.
            assertTrue(body, body.contains("\"teamId\":\"ajax\"") && body.contains("\"teamId\":\"psv\""))
        }
    }

    private companion object {
        /**
         * Builds one team's JSON. Its consent question is "Volg " plus the name, so the PSV team
         * yields "Volg PSV?", the text the test waits for and clicks.
         */
        fun team(id: String, name: String, selected: Boolean) = """{"id":"$id","iconUrl":"http://127.0.0.1/$id.png","name":"$name",
            "selected":$selected,"topTeam":false,"shortName":"$name","consentQuestion":"Volg $name?","consentQuestionId":"q-$id"}"""

        /**
         * One competition holding two teams, Ajax selected and PSV not, with maxTeams 3 and the
         * constraints text the test waits for.
         */
        val SETTINGS = """{"competitions":[{"id":"ere","name":"Eredivisie","description":"","maxTeams":3,"maxTopTeams":1,
            "iconUrl":"http://127.0.0.1/ere.png","teams":[${team("ajax", "Ajax", true)},${team("psv", "PSV", false)}]}],
            "teamSelectionConstraintsText":"Kies maximaal 3 teams"}"""
    }
}
