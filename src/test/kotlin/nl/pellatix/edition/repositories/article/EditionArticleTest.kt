package nl.pellatix.edition.repositories.article

import android.content.Context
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
 * the cache; an article the downloaded zip lacks, or a failed download, is a failure. Runs in its own surefire
 * execution with java.io opened: closing a descriptor under Robolectric reaches into java.io (see pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
class EditionArticleTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    private fun title(result: RepositoryResult<RetrievedArticle>) = (result as RepositoryResult.Success).result.articleTitle

    @Test
    fun anEditionArticleComesFromTheEditionZipOrOnceFromItsUrl() = runBlocking {
        listOf(OkHttpClientAuthenticated, DownloadArticleRepository, ArticleDetailRepository).forEach { it.clearInstance() }
        val repository = ArticleDetailRepository.getInstance(context)
        val zip = storagePathForEdition("ed-1")
        writeEditionZip(context, zip, "a-1" to """{"articleId":"a-1","title":"First"}""", "a-2" to """{"articleId":"a-2","title":"Second"}""")

        assertEquals("First", title(repository.fetchEditionArticle(server.url("/a-1").toString(), zip, "articles/a-1.json")))
        assertEquals("Second", title(repository.fetchEditionArticle(server.url("/a-2").toString(), zip, "articles/a-2.json")))
        assertTrue(repository.fetchEditionArticle(server.url("/a-9").toString(), zip, "articles/a-9.json") is RepositoryResult.Failure)
        assertEquals(0, server.requestCount)

        // an edition not downloaded: from the url, then from the cache
        val notDownloaded = storagePathForEdition("ed-2")
        server.enqueue(MockResponse().setBody("""{"articleId":"a-3","title":"Fetched"}"""))
        repeat(2) {
            assertEquals("Fetched", title(repository.fetchEditionArticle(server.url("/a-3").toString(), notDownloaded, "articles/a-3.json")))
        }
        assertEquals(1, server.requestCount)

        server.enqueue(MockResponse().setResponseCode(404))
        assertTrue(repository.fetchEditionArticle(server.url("/a-4").toString(), notDownloaded, "articles/a-4.json") is RepositoryResult.Failure)
    }
}

/** Writes the downloaded edition [zip] with [articles] (id to JSON, at "articles/{id}.json"), stored, as the edition
 * bundle keeps its files: the descriptor points into the zip. */
fun writeEditionZip(context: Context, zip: String, vararg articles: Pair<String, String>) {
    File(EditionResourceLocator.StorageRoot.getFilesInstance(context).path, zip).apply { parentFile!!.mkdirs() }
        .outputStream().use { out ->
            ZipOutputStream(out).use {
                articles.forEach { (id, article) ->
                    val bytes = article.toByteArray()
                    it.putNextEntry(ZipEntry("articles/$id.json").apply {
                        method = ZipEntry.STORED; size = bytes.size.toLong(); compressedSize = size
                        crc = CRC32().apply { update(bytes) }.value
                    })
                    it.write(bytes)
                }
            }
        }
}
