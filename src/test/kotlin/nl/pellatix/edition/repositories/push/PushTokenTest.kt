/*
 * Covers the push token life cycle and how the token is used in problem reports, against a mock
 * live feed host. It checks replacing a stored token, fetching a missing token from the device,
 * and what a report carries with and without a logged-in account. The instance-id provider is
 * replaced by one that returns the mutable deviceToken field, so each test decides what the device
 * hands out.
 */
package nl.pellatix.edition.repositories.push

import androidx.preference.PreferenceManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.WebcareRepository
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.repositories.ReportProblemRetrofitRepository
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushTokenTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    /** The device's messaging token as the messaging service would hand it out. */
    private var deviceToken: String? = null

    @Before
    fun setUp() {
        // Setup clears the HTTP, authentication, token and report singletons after pointing the
        // live feed host at this server, so each test rebuilds them against it.
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            UpdatePushTokenRepository, PushTokenRepository, ReportProblemRetrofitRepository,
        ).forEach { it.clearInstance() }
        FirebaseInstanceIdRepository.setInstance(object : FirebaseInstanceIdRepository {
            override suspend fun getFirebaseToken() = deviceToken
        })
    }

    @After
    fun tearDown() {
        FirebaseInstanceIdRepository.clearInstance()
        server.shutdown()
    }

    @Test
    fun aNewTokenIsStoredAndTheServerMovesTheOldRegistrationToIt() {
        // The old token is stored before the repository is created, so the repository can send it
        // as the token being replaced.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("PREF_PUSH_TOKEN", "token-1").commit()
        server.enqueue(MockResponse().setResponseCode(204))
        val repository = PushTokenRepository.getInstance(context)

        // The repository holds the new token straight away, and the server is told both the old
        // and the new one.
        repository.setPushToken("token-2")

        assertEquals("token-2", repository.pushToken)
        // Waits up to 10 s, as the update request may arrive after setPushToken has returned.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/api/register/updatetoken", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"newDeviceToken\":\"token-2\"") && body.contains("\"oldDeviceToken\":\"token-1\""))
    }

    @Test
    fun aMissingTokenIsAskedFromTheDeviceAndTheProblemReportCarriesIt() = runBlocking {
        deviceToken = "device-token"
        val repository = PushTokenRepository.getInstance(context)
        // With no stored token, the repository asks the replaced device provider for one.
        assertEquals("device-token", repository.fetchPushToken())
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s, because the fetched token may be stored after
        // fetchPushToken returns.
        while (repository.pushToken == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("device-token", repository.pushToken)
        server.enqueue(MockResponse().setResponseCode(204))

        val result = WebcareRepository.getInstance(context).postProblemInfo("reader@example.com", "Reader", "No images")

        assertTrue(result is RepositoryResult.Success)
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/api/webcare", request.path)
        val body = request.body.readUtf8()
        // The report body names the push token on its own line and carries the description as a
        // JSON field.
        assertTrue(body, body.contains("Push Token: device-token") && body.contains("\"description\":\"No images\""))
        // The report was the first recorded request and nothing follows it within 200 ms, so
        // fetching and storing the token sent nothing to the server.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun aLoggedInReadersProblemReportNamesTheAccountAndHoldsNoToken() = runBlocking {
        // Simulates a logged-in reader with an access token and a user id, and sets no device
        // token.
        SelectivesAccessTokenRepository.getInstance(context).run { setAccessToken("jwt-1"); setUserId("user-7") }
        server.enqueue(MockResponse().setResponseCode(204))

        WebcareRepository.getInstance(context).postProblemInfo("reader@example.com", "Reader", "No images")

        val body = server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8()
        // The report identifies the account by its user id and must not contain the access token.
        assertTrue(body, body.contains("Login identifier: user-7") && !body.contains("jwt-1"))
    }
}
