/*
 * Downloads the tablet edition archive from a MockWebServer set as the edition content host, and
 * checks the fallback to a stored copy. The first call gets the archive; the second gets a 500.
 * The second result still succeeds with equal data, so the repository must answer from the
 * editions.json file the first call wrote.
 */
package nl.pellatix.edition.repositories

import java.io.File
import kotlinx.coroutines.runBlocking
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TabletEditionArchiveTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theArchiveIsDownloadedAndServedFromItsCacheWhenTheServerFails() = runBlocking {
        ApiHostRepo.create(context).editionContentHost = server.url("/edition/").toString()
        // Cleared so the repository and its HTTP client pick up the new edition host.
        listOf(OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository, TabletEditionArchiveRepository)
            .forEach { it.clearInstance() }
        server.enqueue(MockResponse().setBody(ARCHIVE))
        server.enqueue(MockResponse().setResponseCode(500))
        val repository = TabletEditionArchiveRepository.getInstance(context)

        val downloaded = (repository.downloadArchive() as RepositoryResult.Success).result
        // Editions keep the server's order, which is newest first here.
        assertEquals(listOf("e-2", "e-1"), downloaded.map { it.id })
        assertEquals("/edition/archive-v1.json", server.takeRequest().path)
        // The download is stored in the app's files directory under this name.
        assertTrue(File(context.filesDir, "editions.json").exists())

        // This call receives the enqueued 500, yet it still returns the stored archive.
        val cached = (repository.downloadArchive() as RepositoryResult.Success).result
        assertEquals(downloaded, cached)
    }

    private companion object {
        val ARCHIVE = """[
            {"id":"e-2","title":"Dinsdag","url":"http://127.0.0.1/e-2.json","assetBundleUrl":"http://127.0.0.1/e-2.zip",
             "publicationTime":"2024-03-05T04:00:00Z","storagePath":"2024/03/05","issueDate":"2024-03-05"},
            {"id":"e-1","title":"Maandag","url":"http://127.0.0.1/e-1.json","assetBundleUrl":"http://127.0.0.1/e-1.zip",
             "publicationTime":"2024-03-04T04:00:00Z","storagePath":"2024/03/04","issueDate":"2024-03-04"}
        ]"""
    }
}
