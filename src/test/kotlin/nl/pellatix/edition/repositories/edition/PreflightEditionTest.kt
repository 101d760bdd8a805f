/*
 * Checks how a preview edition is fetched. The preflight host is asked for the archive item of an
 * id, with the editor's key sent in the x-api-key header. The edition JSON is then loaded from the
 * url named in that item. Both hosts point at one mock server that replays two queued answers in
 * order. The HTTP, authentication and edition singletons are cleared first, so none keeps a client
 * or host from an earlier test.
 */
package nl.pellatix.edition.repositories.edition

import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.repositories.DownloadRepository
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.TabletEditionRepository
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreflightEditionTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aPreviewEditionIsFetchedWithTheApiKeyAndThenLoadedFromItsUrl() = runBlocking {
        // Feature toggles are initialised before any repository is built.
        FeatureToggle.init(context)
        ApiHostRepo.create(context).apply {
            // This host has no trailing slash, yet the request arrives as /preflight/draft-7, so
            // the id is appended as one more path segment.
            editionPreflightHost = server.url("/preflight").toString()
            editionContentHost = server.url("/edition/").toString()
        }
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            DownloadRepository, TabletEditionRepository, PreflightEditionRepository,
        ).forEach { it.clearInstance() }
        // The first answer is the archive item, whose url and assetBundleUrl point back at this
        // same server.
        server.enqueue(
            MockResponse().setBody(
                """{"id":"draft-7","title":"Voorproef","url":"${server.url("/drafts/draft-7.json")}","assetBundleUrl":"${server.url("/drafts/draft-7.zip")}",
                "publicationTime":"2024-03-05T04:00:00Z","storagePath":"drafts/draft-7","issueDate":"2024-03-05"}"""
            )
        )
        // The second answer is the edition JSON, served for the url named in the item.
        server.enqueue(MockResponse().setBody("""{"_id":"draft-7","sections":[],"compositeProductions":[],"issueDate":1709611200000}"""))

        val result = PreflightEditionRepository.getInstance(context).getPreflightArchive("draft-7", "editor-key")

        assertEquals("draft-7", (result as RepositoryResult.Success).result.id)
        // takeRequest hands back requests in arrival order, so the preflight call must come before
        // the edition download.
        val preflight = server.takeRequest()
        assertEquals("/preflight/draft-7", preflight.path)
        assertEquals("editor-key", preflight.getHeader("x-api-key"))
        assertEquals("/drafts/draft-7.json", server.takeRequest().path)
    }
}
