/*
 * Tests the screen that shows a paper's download progress and then opens it. The ViewModel is
 * registered with a service whose openPdf does nothing, so the test drives the view state itself.
 * It checks the shown percentage, that the Success intent is started and that the screen closes.
 * It also checks that the screen closes when there is no date, or when the date doesn't parse.
 */
package nl.pellatix.edition.ui.cnv

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import be.pellatix.android.news.mobilepa.R
import java.util.Date
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.legacy.services.pdf.PdfViewerService
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import nl.pellatix.edition.viewmodel.cnv.PdfLoadingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PdfLoadingActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    init {
        OlderDiForTests.registerAnalytics()
        // The service starts no download: the test plays its part.
        OlderDiForTests.register(PdfLoadingViewModel::class.java) {
            // Kotlin delegation passes every other call to the real service; only openPdf is
            // replaced by a no-op.
            val service = object : PdfViewerService by PdfViewerService.getInstance(it) { override fun openPdf(issueDate: Date) {} }
            PdfLoadingViewModel(service, AnalyticsStateRepository.getInstance(it))
        }
    }

    @Test
    fun `the download shows its progress, then opens the paper and closes`() {
        // The date string 20240105 parses, so the screen stays open.
        val activity = Robolectric.buildActivity(PdfLoadingActivity::class.java, PdfLoadingActivity.createIntent(context, "20240105")).setup().get()
        assertFalse(activity.isFinishing)

        // 42.7 is shown as 42%: the fraction is dropped, not rounded up.
        activity.viewModel.viewState.value = PdfLoadingViewModel.ViewState.IsLoading(true, 42.7f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("42%", activity.findViewById<TextView>(R.id.fragment_pdf_loading_screen_percentage_txt).text.toString())

        // Success carries the intent to launch; its action is checked on the next started
        // activity.
        activity.viewModel.viewState.value = PdfLoadingViewModel.ViewState.Success(Intent("open-pdf"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("open-pdf", shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `with no edition to load the screen closes`() {
        // Without an intent carrying a date the screen finishes during setup.
        val activity = Robolectric.buildActivity(PdfLoadingActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
        // nor is there one for a date that doesn't parse
        val withBadDate = PdfLoadingActivity.createIntent(context, "5 januari")
        assertTrue(Robolectric.buildActivity(PdfLoadingActivity::class.java, withBadDate).setup().get().isFinishing)
    }
}
