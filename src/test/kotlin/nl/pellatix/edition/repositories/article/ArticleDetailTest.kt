package nl.pellatix.edition.repositories.article

import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.domain.advertisement.AdvertisementConfigurationCache
import nl.pellatix.edition.repositories.RepositoryException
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
 * The article page's live article: fetched from its url with the article headers, its ad configuration left for the
 * detail page's slots; a missing one is a failure that says so. (An edition article from the edition zip: closing
 * its descriptor under Robolectric needs java.io opened to the test JVM, see EditionAssetsTest.)
 */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aLiveArticleComesFromItsUrlWithItsAdConfiguration() = runBlocking {
        listOf(OkHttpClientAuthenticated, LiveArticleRepository, ArticleDetailRepository).forEach { it.clearInstance() }
        val repository = ArticleDetailRepository.getInstance(context)
        server.enqueue(MockResponse().setBody("""{"articleId":"a-1","title":"Live","paid":true,"advertisementConfig":{"bottom":{"size":"300x250"}}}"""))

        val live = (repository.fetchLiveArticle(server.url("/articles/a-1").toString()) as RepositoryResult.Success).result
        assertEquals("a-1" to "Live", live.articleId to live.articleTitle)
        assertTrue(live.paid)
        assertEquals(mapOf("size" to "300x250"), AdvertisementConfigurationCache.instance.get(AdvertisementConfigurationCache.PageType.DETAIL, "bottom"))
        val request = server.takeRequest()
        assertEquals("/articles/a-1", request.path)
        assertEquals("false", request.getHeader("x-pellatix-article-include-paywall"))

        server.enqueue(MockResponse().setResponseCode(404))
        val missing = repository.fetchLiveArticle(server.url("/articles/gone").toString()) as RepositoryResult.Failure
        assertTrue((missing.cause as RepositoryException.UnexpectedResponse).isResourceNotAvailable())

        assertEquals(2, server.requestCount)
    }
}
