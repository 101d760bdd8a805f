/*
 * Starts PipOidcTvLoginActivity with a base URL, client id and ticket as extras, and drives its
 * email and password form through the views. A login posts the credentials, client id and ticket
 * as JSON to the mock server, and the activity is expected to finish with the id_token of the 303
 * redirect. Blank input or a 401 keeps the form open and shows an error.
 */
package net.pellatix.pipoidcsdk.tv

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import net.pellatix.pipoidcsdk.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PipOidcTvLoginActivityTest {
    /**
     * The server starts at construction, before launch reads its URL into the intent.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun tearDown() = server.shutdown()

    private fun launch(): PipOidcTvLoginActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PipOidcTvLoginActivity::class.java)
            .putExtra("baseUrl", server.url("/").toString())
            .putExtra("clientId", "tv-app")
            .putExtra("ticket", "ticket-1")
        return Robolectric.buildActivity(PipOidcTvLoginActivity::class.java, intent).setup().get()
    }

    private fun PipOidcTvLoginActivity.login(email: String, password: String) {
        findViewById<EditText>(R.id.pipTvInputEmail)!!.setText(email)
        findViewById<EditText>(R.id.pipTvInputPassword)!!.setText(password)
        findViewById<Button>(R.id.pipTvButtonLogin)!!.performClick()
    }

    /**
     * The login answer arrives off the main thread, so this loop runs the paused main looper,
     * sleeps 20 ms between checks and gives up after ten seconds. The final assert reports a
     * timeout.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun loginFormReturnsTheTokenOfTheCallback() {
        // The id_token in the callback fragment is expected back in the result intent as
        // pipLoginToken.
        server.enqueue(MockResponse().setResponseCode(303).setHeader("Location", "pipoidc://login/callback#id_token=tv-token"))
        val activity = launch()
        activity.login("jan@example.com", "geheim")

        awaitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("tv-token", shadowOf(activity).resultIntent.getStringExtra("pipLoginToken"))
        val body = server.takeRequest().body.readUtf8()
        // The body's field order and names are checked exactly, so renaming or reordering a field
        // in the request breaks this test.
        assertEquals("""{"username":"jan@example.com","password":"geheim","clientId":"tv-app","ticket":"ticket-1"}""", body)
    }

    @Test
    fun blankFieldsAndRefusedCredentialsStayOnTheForm() {
        val activity = launch()
        // A blank email is expected to stop at validation, so no request reaches the server.
        activity.login("", "")
        assertEquals(activity.getString(R.string.pip_oidc_validation_error_email_is_blank), activity.findViewById<EditText>(R.id.pipTvInputEmail)!!.error)
        assertEquals(0, server.requestCount)

        server.enqueue(MockResponse().setResponseCode(401))
        activity.login("jan@example.com", "fout")
        val errorPanel = activity.findViewById<TextView>(R.id.pipTvMainFragmentErrorPanel)!!
        // The error panel is filled only after the 401 arrives, hence the wait.
        awaitUntil { errorPanel.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.pip_oidc_error_unauthorized_user), errorPanel.text.toString())
        assertTrue(!activity.isFinishing)
    }
}
