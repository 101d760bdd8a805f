/*
 * Checks the PDF page repository against a local mock HTTP server. A page must reach the cache
 * only after a complete download, and a download cut off mid-body must leave its partial file
 * closed. JUnit builds a new instance for each test, so each test gets its own server and a
 * repository that writes into the Robolectric application's cache directory on the IO dispatcher.
 */
package nl.pellatix.edition.repositories.cnv

import android.net.Uri
import java.io.File
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.repositories.RepositoryResult
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CnvPageRepositoryImplTest {

    /**
     * Port 0 lets the system pick a free loopback port. The server starts while the instance is
     * constructed, so the tests can build URLs from it right away.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val repository = CnvPageRepositoryImpl(RuntimeEnvironment.getApplication().cacheDir.path, Dispatchers.IO)

    @After
    fun tearDown() = server.shutdown()

    /**
     * Every call asks for the same URL. If an earlier answer had been cached, the server's request
     * count would be lower.
     */
    private fun fetch() = runBlocking { repository.fetchCnvPage(server.url("/cnv/p1.pdf").toString()) }

    @Test
    fun `a page is cached only when fully downloaded, so an error answer or a broken-off download is fetched again`() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("not found"))
        // The server cuts the connection partway through the body, so this fetch gets an
        // incomplete page.
        server.enqueue(MockResponse().setBody("%PDF-1.4 page one").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        server.enqueue(MockResponse().setBody("%PDF-1.4 page one"))

        assertTrue(fetch() is RepositoryResult.Failure)
        assertTrue(fetch() is RepositoryResult.Failure)
        val uri = (fetch() as RepositoryResult.Success).result
        assertEquals("%PDF-1.4 page one", File(Uri.parse(uri).path!!).readText())
        // Three requests show that each of the three fetches reached the server, so neither
        // failure left a usable copy behind.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun `a broken-off download leaves no descriptor open on its partial file`() {
        server.enqueue(MockResponse().setBody("%PDF-1.4 page two").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        val url = server.url("/cnv/p2.pdf").toString()

        assertTrue(runCatching { repository.downloadPdf(url) }.isFailure)
        val partialFile = File(RuntimeEnvironment.getApplication().cacheDir, "p2.pdf.part").canonicalPath
        // Each entry under /proc/self/fd links to a file this process holds open. A link that
        // resolves to the .part file would mean the partial file is still open. Entries that
        // cannot be resolved count as no match.
        assertFalse(File("/proc/self/fd").listFiles()!!.any { runCatching { it.canonicalPath == partialFile }.getOrDefault(false) })
    }
}
