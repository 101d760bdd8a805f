package nl.pellatix.edition.ui.webcare

import android.widget.Button
import be.pellatix.android.news.mobilepa.R
import com.google.android.material.textfield.TextInputLayout
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.repositories.ReportProblemRetrofitRepository
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.viewmodel.WebcareViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebcareActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        AndroidResourceProvider.clearInstance()
    }

    @Test
    fun `the form refuses a too short name, then sends the report and closes`() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            PushTokenRepository, ReportProblemRetrofitRepository,
        ).forEach { it.clearInstance() }
        OlderDiForTests.register(WebcareViewModel::class.java) { WebcareViewModel.getInstance(it) }
        server.enqueue(MockResponse().setResponseCode(204))
        val activity = Robolectric.buildActivity(WebcareActivity::class.java).setup().get()
        val name = activity.findViewById<TextInputLayout>(R.id.webcare_name)
        val send = activity.findViewById<Button>(R.id.send_button)

        name.editText!!.setText("J")
        activity.findViewById<TextInputLayout>(R.id.webcare_email).editText!!.setText("jan@example.com")
        activity.findViewById<TextInputLayout>(R.id.webcare_description).editText!!.setText("De app sluit af")
        idleUntil()
        assertEquals(context.getString(R.string.Service_Problem_Validation_nameTooShort), name.error)
        assertFalse(send.isEnabled)

        name.editText!!.setText("Jan Jansen")
        idleUntil()
        assertTrue(send.isEnabled)
        send.performClick()
        idleUntil()

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("POST /api/webcare", "${request.method} ${request.path}")
        assertTrue(request.body.readUtf8().contains("Jan Jansen"))
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(context.getString(R.string.Service_Problem_MessageSent), ShadowToast.getTextOfLatestToast())
    }
}
