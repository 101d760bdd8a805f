package nl.pellatix.edition.repositories.article

import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.repositories.DownloadArticleRepository
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The older article page's edition article: for an edition not downloaded, fetched once from its url into the cache;
 * with neither, a failure. (Its read out of a downloaded edition zip closes a descriptor that Robolectric closes only
 * with java.io opened, which breaks Robolectric's PdfRenderer: untested here.)
 */
@RunWith(RobolectricTestRunner::class)
class EditionArticleTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun anEditionArticleNotDownloadedComesOnceFromItsUrlThenFromTheCache() = runBlocking {
        listOf(OkHttpClientAuthenticated, DownloadArticleRepository, ArticleDetailRepository).forEach { it.clearInstance() }
        val repository = ArticleDetailRepository.getInstance(context)
        // an edition not downloaded: from the url, then from the cache
        val notDownloaded = storagePathForEdition("ed-2")
        server.enqueue(MockResponse().setBody("""{"articleId":"a-2","title":"Fetched"}"""))
        repeat(2) {
            val fetched = repository.fetchEditionArticle(server.url("/a-2").toString(), notDownloaded, "articles/a-2.json")
            assertEquals("Fetched", (fetched as RepositoryResult.Success).result.articleTitle)
        }
        assertEquals(1, server.requestCount)

        server.enqueue(MockResponse().setResponseCode(404))
        assertTrue(repository.fetchEditionArticle(server.url("/a-3").toString(), notDownloaded, "articles/a-3.json") is RepositoryResult.Failure)
    }
}
