package nl.pellatix.edition.repositories.article

import java.io.File
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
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
 * The older article page's edition article: read from the downloaded edition zip, else fetched once from its url into
 * the cache; with neither, a failure.
 */
@RunWith(RobolectricTestRunner::class)
class EditionArticleTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun anEditionArticleComesFromTheEditionZipOrOnceFromItsUrl() = runBlocking {
        listOf(OkHttpClientAuthenticated, DownloadArticleRepository, ArticleDetailRepository).forEach { it.clearInstance() }
        val repository = ArticleDetailRepository.getInstance(context)
        val zip = storagePathForEdition("ed-1")
        File(EditionResourceLocator.StorageRoot.getFilesInstance(context).path, zip).apply { parentFile!!.mkdirs() }
            .outputStream().use { out ->
                ZipOutputStream(out).use {
                    // stored, as the edition bundle keeps its files: the descriptor points into the zip
                    val bytes = """{"articleId":"a-1","title":"Offline"}""".toByteArray()
                    it.putNextEntry(ZipEntry("articles/a-1.json").apply {
                        method = ZipEntry.STORED; size = bytes.size.toLong(); compressedSize = size
                        crc = CRC32().apply { update(bytes) }.value
                    })
                    it.write(bytes)
                }
            }

        val offline = repository.fetchEditionArticle(server.url("/a-1").toString(), zip, "articles/a-1.json")
        assertEquals("Offline", (offline as RepositoryResult.Success).result.articleTitle)
        assertEquals(0, server.requestCount)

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
