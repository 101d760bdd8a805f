/*
 * Walks through one device's goal-alert settings against a mock live feed host: fetching
 * competitions and teams, storing a team choice, and unsubscribing from everything. The device
 * token is set both in the stored push token preference and in a replaced instance-id provider.
 * The three queued answers are used in call order. The config repository's hasSelectedTeams
 * reports true after a fetch that marks a team as selected, and false after the delete.
 */
package nl.pellatix.edition.repositories.goalalert

import androidx.preference.PreferenceManager
import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.push.DeleteGoalRegistrationRepository
import nl.pellatix.edition.repositories.push.FirebaseInstanceIdRepository
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.repositories.push.StoreRegisterGoalsRepository
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GoalAlertTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() {
        // Removing the replacement instance-id provider keeps it from leaking into later tests.
        FirebaseInstanceIdRepository.clearInstance()
        server.shutdown()
    }

    @Test
    fun teamsAreReadChosenAndUnsubscribedForThisDevice() = runBlocking {
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        // commit writes the token synchronously, so it is stored before any repository reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("PREF_PUSH_TOKEN", "device-token").commit()
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            PushTokenRepository, FetchSettingsRepository, StoreRegisterGoalsRepository, DeleteGoalRegistrationRepository,
        ).forEach { it.clearInstance() }
        // Replaces the instance-id provider, so the token it hands out matches the stored
        // preference.
        FirebaseInstanceIdRepository.setInstance(object : FirebaseInstanceIdRepository {
            override suspend fun getFirebaseToken() = "device-token"
        })
        // Three answers for three calls in order: the settings, then empty 204 answers for the
        // store and the delete.
        server.enqueue(MockResponse().setBody(SETTINGS))
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setResponseCode(204))
        val config = GoalAlertConfigRepository.getInstance(context)

        val settings = (GoalAlertSettingsRepository.getInstance(context).fetchSettings() as RepositoryResult.Success).result!!
        assertEquals(listOf("Ajax", "PSV"), settings.leagues.single().teams.map { it.name })
        // The first team in SETTINGS is marked as selected, and the fetch alone makes
        // hasSelectedTeams true.
        assertTrue(config.hasSelectedTeams())
        assertEquals("/api/register/goals?deviceToken=device-token&platformIdentifier=Android&applicationMode=release", server.takeRequest().path)

        val league = settings.leagues.single()
        // Stores every team of the single competition as the chosen set.
        StoreRegisterGoalsRepository.getInstance(context).storeGoalAlertTeams(league, league.teams)
        val store = server.takeRequest()
        assertEquals("/api/register/goals", store.path)
        val body = store.body.readUtf8()
        // Substring checks ignore field order and extra fields. Each chosen team is sent as its
        // consentQuestionId paired with its teamId.
        assertTrue(body, body.contains("\"competitionId\":\"ere\"") && body.contains("\"deviceToken\":\"device-token\"") &&
            body.contains("{\"consentQuestionId\":\"q-psv\",\"teamId\":\"psv\"}"))

        assertTrue(GoalAlertDeleteSettingsRepository.getInstance(context).deleteSettings() is RepositoryResult.Success)
        assertEquals("/api/register/goals/unsubscribeall?deviceToken=device-token&platformIdentifier=Android&applicationMode=release", server.takeRequest().path)
        // Unsubscribing everything also clears the locally known selection.
        assertFalse(config.hasSelectedTeams())
    }

    private companion object {
        /**
         * The consentQuestionId is "q-" followed by the team id, so id "psv" gives "q-psv", which
         * the stored body must contain.
         */
        fun team(id: String, name: String, selected: Boolean) = """{"id":"$id","iconUrl":"http://127.0.0.1/$id.png","name":"$name",
            "selected":$selected,"topTeam":false,"shortName":"$name","consentQuestion":"Volg $name?","consentQuestionId":"q-$id"}"""

        /**
         * One competition with id "ere" and two teams. Only the first team is selected, which is
         * what makes hasSelectedTeams true after the fetch.
         */
        val SETTINGS = """{"competitions":[{"id":"ere","name":"Eredivisie","description":"","maxTeams":3,"maxTopTeams":1,
            "iconUrl":"http://127.0.0.1/ere.png","teams":[${team("ajax", "Ajax", true)},${team("psv", "PSV", false)}]}],
            "teamSelectionConstraintsText":"Kies maximaal 3 teams"}"""
    }
}
