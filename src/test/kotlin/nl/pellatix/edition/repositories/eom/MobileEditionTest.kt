/*
 * Checks the mobile edition repositories against a mock server standing in for the live feed host.
 * It covers the archive request and how it is parsed, fetching an edition by id, and getting a
 * failure result when the server answers 500. Setup starts the server before its URL is read,
 * initialises feature toggles, and clears every singleton on the request path so each one is
 * rebuilt against this host.
 */
package nl.pellatix.edition.repositories.eom

import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The mobile edition (EOM) from the content API on the live feed host: the archive, then an edition by id.
 */
@RunWith(RobolectricTestRunner::class)
class MobileEditionTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        FeatureToggle.init(context)
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            MobileEditionArchiveRetrofitRepository, MobileEditionArchiveRepository, MobileEditionRetrofitRepository,
            MobileEditionRepository,
        ).forEach { it.clearInstance() }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds an archive entry whose mobileEditionUrl is a relative path. The archive is expected
     * to keep it as the edition's path.
     */
    private fun info(id: String, day: String) =
        """{"id":"$id","title":"Editie $day","mobileEditionUrl":"eom/content/$id","url":"https://x/$id.json","assetBundleUrl":"https://x/$id.zip","publicationTime":"2024-03-${day}T06:00:00Z","issueDate":"2024-03-$day"}"""

    @Test
    fun archiveListsTheEditionsAndAnEditionIsFetchedByIdOrFailsOnAServerError() = runBlocking {
        // The archive is served newest first, and the repository keeps that order.
        server.enqueue(MockResponse().setBody("[${info("e-2", "05")},${info("e-1", "04")}]"))
        val archive = MobileEditionArchiveRepository.getInstance(context).getArchive().get()
        val archiveRequest = server.takeRequest()
        // The archive path is resolved under the /api/ host, and the platform and application mode
        // are added as query parameters.
        assertEquals("/api/eom/content/archive?platformIdentifier=Android&applicationMode=release", archiveRequest.path)
        assertEquals(listOf("e-2", "e-1"), archive.editions.map { it.id })
        // The second entry's relative mobileEditionUrl comes through unchanged as its path.
        assertEquals("eom/content/e-1", archive.editions[1].path)

        server.enqueue(
            MockResponse().setBody(
                """{"root":"https://x/","version":3,"id":"e-1","sections":[],"editionName":"Ochtend","editionDate":"2024-03-04","editionDescription":"De editie"}""",
            ),
        )
        val edition = MobileEditionRepository.getInstance(context).getEditionById("e-1").get()
        // Only the start of the path is compared, because further query parameters may follow the
        // platform.
        assertTrue(server.takeRequest().path!!.startsWith("/api/eom/content/e-1?platformIdentifier=Android"))
        assertEquals("Ochtend", edition.editionName)

        server.enqueue(MockResponse().setResponseCode(500))
        // A 500 from the server comes back as a Failure result, here for a request by path with no
        // id.
        assertTrue(MobileEditionRepository.getInstance(context).getEdition(null, "eom/content/latest") is RepositoryResult.Failure)
    }
}
