/*
 * Checks what the app start wires up. ClassFactoryHolder can build LauncherViewModel, TVGuide is
 * configured with the API key and base URL from resources, and one unique "DPPTVGuidePrefetch"
 * work is enqueued. The second test then points the TV guide at a MockWebServer and loads today's
 * channels through the repository.
 */
package nl.pellatix.edition

import androidx.lifecycle.LiveData
import androidx.work.WorkManager
import java.net.InetAddress
import java.util.Calendar
import be.pellatix.android.news.mobilepa.R
import net.pellatix.watchmen.epg.EpgJson
import net.pellatix.watchmen.epg.TVGuide
import net.pellatix.watchmen.epg.entity.Channel
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.extension.day
import net.pellatix.watchmen.epg.internal.Dependencies
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.viewmodel.launcher.LauncherViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModuleDependencyInjectionTest {

    @Test
    fun `the app's start registers the older screens' factories and sets the TV guide up, prefetching it`() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(ClassFactoryHolder.get(LauncherViewModel::class.java).instance(app) is LauncherViewModel)
        assertEquals(app.getString(R.string.tvguide_api_key), TVGuide.configuration.apiKey)
        // Exactly one work info exists under the unique name, so the start enqueues the prefetch
        // once.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("DPPTVGuidePrefetch").get().size)
    }

    @Test
    fun `after the app's start the TV guide fetches a day from its server`() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.tvguide_base_url), TVGuide.configuration.baseUrl)
        val today = Calendar.getInstance().day
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(EpgJson.broadcasts(today))
        }
        // Port 0 on loopback lets the OS pick any free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        try {
            TVGuide.configuration.baseUrl = server.url("/bff/").toString()
            // Clearing the cached Dependencies makes getInstance build a new one after the base
            // URL change.
            Dependencies.instance = null
            var result: LSE<List<Channel>>? = null
            val channels: LiveData<LSE<List<Channel>>> = Dependencies.getInstance(app).repository.getChannels(today, today)
            // observeForever counts as an always-active observer, so LiveData delivers without a
            // lifecycle owner.
            channels.observeForever { result = it }
            // The wait ends on either terminal state, so an Error fails at the cast below instead
            // of hanging.
            idleUntil { result is LSE.Success || result is LSE.Error }
            assertEquals(listOf("c1", "c2"), (result as LSE.Success<List<Channel>>).body.map { it.uuid })
            // The request carries the date as a query parameter under the "/bff/" base and sends
            // the API key in the x-api-key header.
            val request = server.takeRequest()
            assertTrue(request.path!!.startsWith("/bff/broadcasts?date="))
            assertEquals(app.getString(R.string.tvguide_api_key), request.getHeader("x-api-key"))
        } finally {
            // The server is shut down even when an assertion fails.
            server.shutdown()
        }
    }
}
