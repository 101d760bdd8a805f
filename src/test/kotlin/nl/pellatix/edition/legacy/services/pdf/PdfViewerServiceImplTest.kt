/*
 * Runs PdfViewerServiceImpl against a MockWebServer through a wrapped context whose
 * pdf_viewer_endpoint string points at that server. The handlers record progress pairs, errors and
 * shown intents, and awaitUntil runs the main looper until one of these lists fills. The server
 * answers in enqueue order. The first open gets the archive JSON and then the zipped paper. The
 * second open asks for a day the archive does not list, so it gets the archive alone. paperZip
 * builds the served zip in memory.
 */
package nl.pellatix.edition.legacy.services.pdf

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.os.Environment
import android.os.Looper
import be.pellatix.android.news.mobilepa.R
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.AnalyticsEvent
import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPrepareErrorResponse
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/**
 * The PDF edition bridge against the PDF endpoint on a local server: the edition of a day is found
 * in the endpoint's archive, downloaded and handed over as the viewer's intent; a day without a
 * paper gives the "not found" error. The endpoint is the app's pdf_viewer_endpoint resource, which
 * the service reads through its context's resources: the test's context answers with the server.
 */
@RunWith(RobolectricTestRunner::class)
class PdfViewerServiceImplTest {

    /**
     * Port 0 lets the system pick a free port. Every URL below comes from server.url, so it
     * matches that port.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This field needs the server started, and field order makes sure the server is created first.
     */
    private val context = withPdfEndpoint(app, server)
    private val progress = mutableListOf<Pair<Boolean, Float>>()
    private val errors = mutableListOf<PdfError>()
    private val shown = mutableListOf<Intent>()
    private val service = PdfViewerServiceImpl(context, Locale("nl", "NL"), object : AnalyticsDispatcher {
        override fun trackEvent(event: AnalyticsEvent) = Unit
    }).apply {
        // Progress arrives as (on, value) pairs. All three lists are appended in arrival order and
        // read by the assertions.
        attachHandlers({ on, value -> progress += on to value }, { errors += it }, { shown += it })
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Parses the day at noon Amsterdam time, so the Date falls on that calendar day in that zone
     * whatever the JVM's default zone.
     */
    private fun day(date: String) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("Europe/Amsterdam") }.parse("$date 12:00")!!

    /**
     * Polls for up to ten seconds. Each round runs the main looper so posted work executes, then
     * sleeps 20 ms. If the condition never held, the final assert fails with the progress and
     * error lists in its message.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("progress $progress, errors $errors", condition())
    }

    @Test
    fun theEditionOfTheDayIsDownloadedAndShownAndAMissingDayIsAnError() {
        // Gives the external storage directory StatFs figures of 100000 blocks, 60000 of them free
        // and available, so any StatFs query on it reports space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 60_000, 60_000)
        // The archive lists two days, each with an s3Reference on the local server. The second
        // request path shows that only the requested day's zip is fetched.
        val archive = """[{"publicationDate":"2024-05-13","publicationCode":"KR","id":"kr-13.zip","s3Reference":"${server.url("/s3/kr-13.zip")}","apiVersion":"3.0"},
            {"publicationDate":"2024-05-14","publicationCode":"KR","id":"kr-14.zip","s3Reference":"${server.url("/s3/kr-14.zip")}","apiVersion":"3.0"}]"""
        server.enqueue(MockResponse().setBody(archive))
        // The zip bytes are the raw body of the second queued response.
        server.enqueue(MockResponse().setBody(Buffer().write(paperZip())))

        service.openPdf(day("2024-05-14"))
        awaitUntil { shown.isNotEmpty() }
        // takeRequest returns requests in arrival order: first the archive under the endpoint
        // path, then the chosen day's zip.
        assertEquals("/pdf/archive.json", server.takeRequest().path)
        assertEquals("/s3/kr-14.zip", server.takeRequest().path)
        // The first progress report switches progress on.
        assertTrue(progress.first().first)
        assertTrue(errors.isEmpty())

        // Only the archive is queued for the second open, because no download follows a day the
        // archive does not list.
        server.enqueue(MockResponse().setBody(archive))
        service.openPdf(day("2024-05-20"))
        awaitUntil { errors.isNotEmpty() }
        // The not-found case arrives as InvalidStatusOccurred inside PdfError, and its message
        // names the missing day in Dutch.
        val notFound = errors.single().underlying as PdfPrepareErrorResponse.InvalidStatusOccurred
        assertEquals("Er is geen krant van 20 mei 2024.", notFound.throwable.message)
        // After the failure, progress ends switched off at 0.
        assertEquals(false to 0f, progress.last())
    }
}

/** The app's context, whose pdf_viewer_endpoint resource names the PDF endpoint on [server]. */
fun withPdfEndpoint(app: Context, server: MockWebServer): Context = object : ContextWrapper(app) {
    // Built on the app's assets, display metrics and configuration, so every other string id
    // resolves as usual.
    private val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
        override fun getString(id: Int): String =
            if (id == R.string.pdf_viewer_endpoint) server.url("/pdf").toString().trimEnd('/') else super.getString(id)
    }

    override fun getResources(): Resources = resources
    // Returning the wrapper keeps callers that switch to the application context on the overridden
    // resources.
    override fun getApplicationContext(): Context = this
}

/** The paper of 14 May 2024 as the PDF endpoint's storage serves it, zipped. */
fun paperZip(): ByteArray = ByteArrayOutputStream().also { bytes ->
    ZipOutputStream(bytes).use { zip ->
        listOf(
            "kr-14_paper.json" to """{"publicationDate":"2024-05-14","publicationCode":"KR","id":"kr-14.zip","s3Reference":"x","apiVersion":"3.0"}""",
            "kr-14.pdf" to "%PDF-1.4",
            "kr-14.json" to """{"id":1,"pubName":"Krant","pubDate":20240514,"pages":[]}""",
        ).forEach { (name, text) ->
            zip.putNextEntry(ZipEntry(name))
            // Each entry is opened with putNextEntry before its bytes are written. use closes the
            // zip stream, which completes the archive, before toByteArray reads the buffer.
            zip.write(text.toByteArray())
        }
    }
}.toByteArray()
