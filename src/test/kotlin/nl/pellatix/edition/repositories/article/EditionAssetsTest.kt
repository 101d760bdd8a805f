/*
 * Reads edition files through EditionAssetsContentProvider using content URIs built by
 * EditionResourceLocator, and checks both of their sources. read builds a URI from a zip name
 * under the files storage root, a path inside that zip and a remote URL, then opens it through the
 * provider and returns its text. A file present in the local zip is served without any request.
 * When the zip is absent, the file is fetched from the remote URL once and then served from the
 * cache.
 */
package nl.pellatix.edition.repositories.article

import java.io.File
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import nl.pellatix.edition.repositories.DownloadArticleRepository
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Edition files as the WebView reads them through the content provider: from the local edition zip, else
 * downloaded from the content server into the cache.
 */
@RunWith(RobolectricTestRunner::class)
class EditionAssetsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply { start() }
    /**
     * Built and created through Robolectric, so the provider runs its own creation step before the
     * first read.
     */
    private val provider = Robolectric.buildContentProvider(EditionAssetsContentProvider::class.java).create().get()
    private val root = EditionResourceLocator.StorageRoot.getFilesInstance(context)

    @After
    fun tearDown() = server.shutdown()

    /**
     * remote defaults to an unused path. The reads from an existing zip make no request, so that
     * default is never hit.
     */
    private fun read(pathInZip: String, zip: String, remote: String = server.url("/none").toString()): String {
        val uri = EditionResourceLocator.EditionContentResourceLocator(
            EditionResourceLocator.ofEditionZip(root, zip), pathInZip, remote, null,
        ).toUri()
        // not closed: Robolectric's descriptor close needs java.io opened to it (surefire argLine)
        return provider.openAssetFile(uri, "r")!!.createInputStream().reader().readText()
    }

    @Test
    fun articlesComeFromTheEditionZipOrTheServer() {
        File(root.path, "ed-1.zip").apply { parentFile!!.mkdirs() }.outputStream().use { out ->
            ZipOutputStream(out).use { zip ->
                mapOf("a/1.json" to """{"id":1}""", "a/2.json" to """{"id":2}""").forEach { (name, text) ->
                    val bytes = text.toByteArray()
                    // Stored entries need their size, compressed size and CRC set before
                    // putNextEntry, because ZipOutputStream does not compute them for the STORED
                    // method.
                    zip.putNextEntry(ZipEntry(name).apply {
                        method = ZipEntry.STORED; size = bytes.size.toLong(); compressedSize = size
                        crc = CRC32().apply { update(bytes) }.value
                    })
                    zip.write(bytes)
                }
            }
        }
        assertEquals("""{"id":2}""", read("a/2.json", "ed-1.zip"))
        assertEquals("""{"id":1}""", read("a/1.json", "ed-1.zip"))
        // Both files came from the zip, so the server saw no request.
        assertEquals(0, server.requestCount)
        // A path missing from the zip gives a null descriptor rather than an exception.
        assertNull(ZipResourceFile(File(root.path, "ed-1.zip").path).getAssetFileDescriptor("a/3.json"))

        // Cleared so the download path builds its client and repository afresh for this server.
        OkHttpClientAuthenticated.clearInstance()
        DownloadArticleRepository.clearInstance()
        server.enqueue(MockResponse().setBody("<p>live</p>"))
        assertEquals("<p>live</p>", read("b/3.html", "not-downloaded.zip", server.url("/articles/3").toString()))
        val request = server.takeRequest()
        assertEquals("/articles/3", request.path)
        // Downloads are expected to send this styled-components version header with the value 6.
        assertEquals("6", request.getHeader("x-pellatix-article-styled-components-version"))
        // now cached: no second request
        assertEquals("<p>live</p>", read("b/3.html", "not-downloaded.zip", server.url("/articles/3").toString()))
        // The second read was served from the cache.
        assertEquals(1, server.requestCount)
    }
}
