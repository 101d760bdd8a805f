/*
 * Sends a user problem report through WebcareViewModel to a local MockWebServer placed at the live
 * feed host under /api/. setUp clears the HTTP, push token and report repositories so they are
 * rebuilt against this server. The report helper posts the form, checks the recorded request, then
 * waits for the view model's data to receive an answer. One test answers 204 and checks the Unit
 * result and the loading flag; the other answers 500 and turns the failure into a dialog fragment
 * with the generic close text.
 */
package nl.pellatix.edition.viewmodel

import android.os.Looper
import java.net.InetAddress
import nl.pellatix.edition.AndroidResourceProvider
import java.util.concurrent.TimeUnit
import nl.pellatix.edition.repositories.ReportProblemRetrofitRepository
import nl.pellatix.edition.repositories.push.PushTokenRepository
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebcareViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            PushTokenRepository, ReportProblemRetrofitRepository,
        ).forEach { it.clearInstance() }
    }

    @After
    fun tearDown() {
        server.shutdown()
        AndroidResourceProvider.clearInstance()
    }

    private fun report(viewModel: WebcareViewModel) {
        viewModel.reportUserProblem("jan@example.com", "Jan Jansen", "De app sluit af")
        shadowOf(Looper.getMainLooper()).idle()
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // Method and path are joined so one assertion covers both; the path carries the /api/
        // prefix set in setUp.
        assertEquals("POST /api/webcare", "${request.method} ${request.path}")
        // The body is only searched for the e-mail and the problem text, so any encoding of the
        // form passes.
        assertTrue(request.body.readUtf8().let { it.contains("jan@example.com") && it.contains("De app sluit af") })
        // The answer is produced off the main thread and delivered through the main looper: up to
        // 100 rounds of a 20 ms sleep and an idle, about two seconds, wait for a value, and
        // nothing fails here if none comes.
        repeat(100) { if (viewModel.data.value == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
    }

    @Test
    fun `a report is posted with the form, and the answer ends the loading state`() {
        // 204 carries no body, which is why the result is expected to be Unit.
        server.enqueue(MockResponse().setResponseCode(204))
        val viewModel = WebcareViewModel.getInstance(context)

        report(viewModel)

        assertEquals(Unit, viewModel.data.lastResult())
        assertEquals(false, viewModel.binding.loading)
    }

    @Test
    fun `a refused report becomes a view-model error with the generic texts`() {
        server.enqueue(MockResponse().setResponseCode(500))
        val viewModel = WebcareViewModel.getInstance(context)

        report(viewModel)

        var error: ViewModelError? = null
        // handleError passes the ViewModelError inside the stored failed value to the lambda,
        // which keeps it for the dialog checks.
        viewModel.data.handleError(viewModel.data.value!!) { error = it }
        // The dialog settings travel in the fragment's arguments bundle; 3 is the dialog id.
        val dialog = error!!.createErrorDialogFragment(3, context)
        // A refused report gets no retry button and the close text on its negative button.
        assertEquals(false, dialog.requireArguments().getBoolean("show_retry_button"))
        assertEquals(context.getString(be.pellatix.android.news.mobilepa.R.string.Loader_error_close), dialog.requireArguments().getCharSequence("negative_button").toString())
    }
}
