/*
 * Drives PdfViewer end to end under Robolectric. A MockWebServer serves zipped papers and the
 * archive list, and the callback and analytics objects record everything into events and
 * analyticsEvents. awaitUntil pumps the main looper until work done on other threads has landed.
 * Papers reach saveDir either as zips that paperZip builds in memory or as files that storePaper
 * writes directly. ShadowStatFs sets the free space reported for external storage, so the
 * disk-space check can pass or fail. setUp starts a fresh server and viewer for each test, and
 * tearDown removes saveDir.
 */
package nl.pellatix.pdfviewer.lib.presentation.api

import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.MotionEvent
import android.graphics.PointF
import com.pspdfkit.PSPDFKit
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.utils.Size
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import nl.pellatix.pdfviewer.lib.domain.api.PdfViewerAnalytics
import nl.pellatix.pdfviewer.lib.domain.api.PdfViewerCallback
import nl.pellatix.pdfviewer.lib.domain.articledata.ArticleDataArticle
import nl.pellatix.pdfviewer.lib.domain.auth.PdfCredentialsException
import nl.pellatix.pdfviewer.lib.domain.auth.PdfCredentials
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.model.PdfViewerDependency
import nl.pellatix.pdfviewer.lib.domain.pdfanalytics.PdfAnalyticsErrorResponse
import nl.pellatix.pdfviewer.lib.domain.pdfdelete.PdfDeleteErrorResponse
import nl.pellatix.pdfviewer.lib.domain.pdflist.PdfListErrorResponse
import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPreparationResponse
import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPrepareErrorResponse
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class PdfViewerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val saveDir = File(context.filesDir, "pdfs").apply { mkdirs() }
    private val server = MockWebServer()
    /**
     * Callback payloads in arrival order: reference lists, error responses, the string
     * "cancelled", prepared references, and a "deleted" pair listing the removed publication ids.
     */
    private val events = mutableListOf<Any>()
    private val analyticsEvents = mutableListOf<Bundle>()

    private val callback = object : PdfViewerCallback {
        override fun onAvailablePdfListRetrieved(pdfList: List<PdfReference>) { events.add(pdfList) }
        override fun onListErrorOccurred(errorResponse: PdfListErrorResponse) { events += errorResponse }
        override fun onDeleteErrorOccurred(errorResponse: PdfDeleteErrorResponse) { events += errorResponse }
        override fun onPrepareErrorOccurred(errorResponse: PdfPrepareErrorResponse) { events += errorResponse }
        // Progress is not recorded here; the tests read Update responses from preparePdf's own
        // lambda instead.
        override fun onPdfPrepareUpdate(pdfReference: PdfReference, percentage: Float) {}
        override fun onPdfDownloadCancelled(pdfReference: PdfReference) { events += "cancelled" }
        override fun onPdfPrepared(pdfReference: PdfReference) { events += pdfReference }
        override fun onPdfsDeleted(pdfsDeletedList: List<PdfReference>, pdfsAvailableOnDiskList: List<PdfReference>) {
            events += "deleted" to pdfsDeletedList.map { it.publicationId }
        }
        override fun onAnalyticsAttachedErrorOccurred(errorResponse: PdfAnalyticsErrorResponse) { events += errorResponse }
        override fun onArticleCallbackErrorOccurred(throwable: Throwable) { events += throwable }
    }
    private val analytics = object : PdfViewerAnalytics {
        override fun onEvent(eventData: Bundle, pdfReference: PdfReference) { analyticsEvents += eventData }
    }
    private lateinit var viewer: PdfViewer

    @Before
    fun setUp() {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // Arguments are block count, free blocks and available blocks: 60,000 of 100,000 free lets
        // the space check pass. One test later lowers this to 10 to make it fail.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 60_000, 60_000)
        // This viewer's host is under the reserved .invalid domain, which does not resolve, so its
        // list requests fail. The test that needs the server builds its own viewer.
        viewer = PdfViewer(PdfViewerDependency(context, callback, analytics, "papers.invalid", saveDir, title = "Krant"))
    }

    @After
    fun tearDown() {
        server.shutdown()
        saveDir.deleteRecursively()
    }

    /**
     * publicationId is the id plus .zip, and s3Reference is the mock server's URL for that zip, so
     * preparePdf downloads from the test server.
     */
    private fun reference(id: String, date: String = "2024-05-14") = PdfReference(
        publicationDateString = date,
        publicationCode = "KR",
        publicationId = "$id.zip",
        s3Reference = server.url("/papers/$id.zip").toString(),
        apiVersionString = "3.0"
    )

    /**
     * One 600x800 page with two articles whose boxes cover the quarter at x 0-300, y 0-400 and the
     * quarter at x 300-600, y 400-800. The tap test relies on the second box.
     */
    private val bundleJson = """{"id":1,"pubName":"Krant","pubDate":20240514,"pages":[{"fileName":"p1.pdf","id":1,"nr":1,
        "section":"Nieuws","width":600,"height":800,"articles":[
        {"title":"Eerste","topTitle":"","location":"","author":"A","intro":"","assets":[],"body":{"element":[]},"boxes":[{"x":0,"y":0,"width":300,"height":400}],"ads":[]},
        {"title":"Tweede","topTitle":"","location":"","author":"B","intro":"","assets":[],"body":{"element":[]},"boxes":[{"x":300,"y":400,"width":300,"height":400}],"ads":[]}]}]}"""

    private fun paperZip(id: String): ByteArray {
        // The entry names share the id, and unzipping them leaves paper-1/paper-1.pdf and
        // paper-1/paper-1.json, as the download test checks.
        val refJson = """{"publicationDate":"2024-05-14","publicationCode":"KR","id":"$id.zip","s3Reference":"x","apiVersion":"3.0"}"""
        val bytes = ByteArrayOutputStream()
        // use closes the ZipOutputStream, which finishes the archive; bytes is read only after
        // that block.
        ZipOutputStream(bytes).use { out ->
            listOf("${id}_paper.json" to refJson, "$id.pdf" to "%PDF-1.4", "$id.json" to bundleJson).forEach { (name, text) ->
                out.putNextEntry(ZipEntry(name))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    /** Puts a prepared paper on disk the way an unzipped download leaves it. */
    private fun storePaper(id: String) {
        val dir = File(saveDir, id).apply { mkdirs() }
        // The date's last digit is the id's last character, so paper-2 gets 2024-05-12, the same
        // date the online list test's archive gives it.
        File(dir, "${id}_paper.json").writeText("""{"publicationDate":"2024-05-1${id.last()}","publicationCode":"KR","id":"$id.zip","s3Reference":"x","apiVersion":"3.0"}""")
        File(dir, "$id.pdf").writeText("%PDF-1.4")
        File(dir, "$id.json").writeText(bundleJson)
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so posted callbacks run, and
     * fails with the recorded events in the message if the condition never holds.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out; events: $events", condition())
    }

    @Test
    fun preparePdfDownloadsUnzipsAndReturnsTheLocalPaper() {
        server.enqueue(MockResponse().setBody(Buffer().write(paperZip("paper-1"))))
        val responses = mutableListOf<PdfPreparationResponse>()
        viewer.preparePdf(reference("paper-1"), PdfCredentials("token", "tracker")) { responses += it }

        // Waits for the Pdf response specifically, because Update responses can arrive before it.
        awaitUntil { responses.any { it is PdfPreparationResponse.Pdf } }
        val request = server.takeRequest()
        assertEquals("/papers/paper-1.zip", request.path)
        assertEquals("token", request.getHeader("token-id"))
        assertEquals("tracker", request.getHeader("tracking-id"))
        val pdf = responses.filterIsInstance<PdfPreparationResponse.Pdf>().single().pdfReference
        assertEquals(File(saveDir, "paper-1/paper-1.pdf").absolutePath, pdf.fileLocation?.absolutePath)
        assertEquals(File(saveDir, "paper-1/paper-1.json").absolutePath, pdf.articleBundleFile?.absolutePath)
        // dropLast(1) leaves the final Update out, so only the earlier progress values must stay
        // at or below 95.
        assertTrue(responses.filterIsInstance<PdfPreparationResponse.Update>().dropLast(1).all { it.percentage <= 95f })
        // The downloaded archive must not be left in saveDir once it has been unpacked.
        assertFalse(File(saveDir, "paper-1.zip").exists())
    }

    @Test
    fun preparePdfReportsMissingDiskSpaceAndRefusedPayment() {
        // With 10 free blocks the check fails before any request: the single response reports 100
        // as required, and the server records no request.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 10, 10)
        val responses = mutableListOf<PdfPreparationResponse>()
        viewer.preparePdf(reference("paper-1"), PdfCredentials("token", "tracker")) { responses += it }
        awaitUntil { responses.isNotEmpty() }
        val noSpace = responses.single() as PdfPreparationResponse.NotEnoughDiskSpaceError
        assertEquals(100, noSpace.diskSpaceRequired)
        assertEquals(0, server.requestCount)

        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 60_000, 60_000)
        // Space is restored first, so this time the 402 reply is what fails the download, and it
        // surfaces as FailedToDownloadError wrapping PdfCredentialsException.
        server.enqueue(MockResponse().setResponseCode(402))
        responses.clear()
        viewer.preparePdf(reference("paper-2"), PdfCredentials("token", "tracker")) { responses += it }
        awaitUntil { responses.isNotEmpty() }
        val failed = responses.single() as PdfPreparationResponse.FailedToDownloadError
        assertTrue(failed.throwable is PdfCredentialsException)
    }

    @Test
    fun preparePdfReportsAFailedDownloadWhenTheArchiveCannotBeWritten() {
        server.enqueue(MockResponse().setBody(Buffer().write(paperZip("paper-1"))))
        // Space is still sufficient here, but saveDir no longer exists when the download runs, and
        // this must end in FailedToDownloadError.
        saveDir.deleteRecursively()
        val responses = mutableListOf<PdfPreparationResponse>()
        viewer.preparePdf(reference("paper-1"), PdfCredentials("token", "tracker")) { responses += it }
        awaitUntil { responses.isNotEmpty() }
        assertTrue(responses.single() is PdfPreparationResponse.FailedToDownloadError)
    }

    @Test
    fun onlineListMergesTheServerArchiveWithTheLocalPapers() {
        storePaper("paper-2")
        server.enqueue(MockResponse().setBody("""[
            {"publicationDate":"2024-05-12","publicationCode":"KR","id":"paper-2.zip","s3Reference":"s3/paper-2.zip","apiVersion":"3.0"},
            {"publicationDate":"2024-05-13","publicationCode":"KR","id":"paper-3.zip","s3Reference":"s3/paper-3.zip","apiVersion":"3.0"}]"""))
        // The base URL is the server's /papers path without its trailing slash; the request path
        // check shows the viewer appends /archive.json to it.
        val online = PdfViewer(PdfViewerDependency(context, callback, analytics, server.url("/papers").toString().trimEnd('/'), saveDir, title = "Krant"))
        online.getAvailablePdfList()
        awaitUntil { events.any { it is List<*> } }
        assertEquals("/papers/archive.json", server.takeRequest().path)
        @Suppress("UNCHECKED_CAST")
        val list = events.single() as List<PdfReference>
        assertEquals(listOf("paper-2.zip", "paper-3.zip"), list.map { it.publicationId })
        // Only paper-2 was stored on disk, so only that entry gets a fileLocation, and the list
        // comes back as paper-2 then paper-3.
        assertEquals(listOf(true, false), list.map { it.fileLocation != null })
    }

    @Test
    fun offlineListFallsBackToTheLocalPapers() {
        storePaper("paper-1")
        storePaper("paper-2")
        viewer.getAvailablePdfList()
        awaitUntil { events.any { it is List<*> } }
        // The unreachable host yields CannotAccessServer before the local list arrives; ids are
        // sorted so the check does not depend on the order the local papers come back in.
        assertTrue(events.first() is PdfListErrorResponse.CannotAccessServer)
        @Suppress("UNCHECKED_CAST")
        val list = events.first { it is List<*> } as List<PdfReference>
        assertEquals(listOf("paper-1.zip", "paper-2.zip"), list.map { it.publicationId }.sorted())
    }

    @Test
    fun deleteKeepsOnlyTheGivenPapers() {
        storePaper("paper-1")
        storePaper("paper-2")
        // The viewer subscribes to its deletions on an IO thread; a deletion sent before that reaches no one.
        val deletion = PdfViewer::class.java.getDeclaredField("_pdfDeleteDataModel\$delegate").apply { isAccessible = true }.get(viewer).let { (it as Lazy<*>).value!! }
        val subject = deletion.javaClass.getDeclaredField("_pdfDeleteSubject").apply { isAccessible = true }.get(deletion)
        awaitUntil { (subject as io.reactivex.subjects.PublishSubject<*>).hasObservers() }
        viewer.deleteAllPdfsAsideFromGivenList(listOf(reference("paper-2")))
        awaitUntil { events.isNotEmpty() }
        // paper-1 is the only paper outside the given list, so one callback reports it and paper-2
        // stays on disk.
        assertEquals("deleted" to listOf("paper-1.zip"), events.single())
        assertFalse(File(saveDir, "paper-1").exists())
        assertTrue(File(saveDir, "paper-2/paper-2.pdf").exists())
    }

    @Test
    fun tappingAnArticleOnThePageSendsItToTheHostAndPageChangesReachAnalytics() {
        storePaper("paper-1")
        // copy points the shown paper at the pdf and article bundle that storePaper wrote.
        val local = reference("paper-1").copy(
            fileLocation = File(saveDir, "paper-1/paper-1.pdf"),
            articleBundleFile = File(saveDir, "paper-1/paper-1.json")
        )
        val clicked = mutableListOf<Pair<Long, ArticleDataArticle>>()
        viewer.registerPdfArticleReceiverCallback { date, article -> clicked += date to article }
        val intent = viewer.getIntentForShow(local)
        val controller = Robolectric.buildActivity(PdfSdkActivity::class.java, intent).setup()
        val activity = controller.get()
        // One page of 600x800, the same size the bundle records, so page and bundle coordinates
        // line up one to one.
        val page = object : PdfDocument {
            override val pageCount = 1
            override fun getPageSize(pageIndex: Int) = Size(600f, 800f)
        }
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 450f, 600f, 0)
        // PDF coordinates start at the bottom: y 200 is 600 from the top, inside the second box
        assertTrue(activity.onPageClick(page, 0, down, PointF(450f, 200f), null))
        shadowOf(Looper.getMainLooper()).idle()
        // The date arrives as 20240514, the bundle's pubDate, and the article is the second one,
        // Tweede.
        assertEquals(listOf(20240514L to "Tweede"), clicked.map { it.first to it.second.title })

        // Target page index 1 must reach the analytics sink as a screen_info event whose
        // screen_name ends in Pagina 2.
        PSPDFKit.sendAnalyticsEvent("change_page", Bundle().apply { putInt("target_page_index", 1) })
        awaitUntil { analyticsEvents.isNotEmpty() }
        assertTrue(analyticsEvents.single().getString("screen_name")!!.endsWith("/Pagina 2"))
        assertEquals("screen_info", analyticsEvents.single().getString("event"))
        controller.destroy()
    }
}
