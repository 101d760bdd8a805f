/*
 * Runs MyChannelsProductionCall and TargetAdCall against one local server that stands in for both
 * the content API and the ad target API, and collects each call's flow of states. The server
 * answers production p1, and ad tag requests that carry the "TCF-1" consent string. It answers 500
 * to everything else, which the tests use for their failure cases. Each test takes a pool manager
 * under the key "api" for its state machine, and tearDown releases it.
 */
package com.pellatix.videoplayer.amalia.mediasource.fetcher

import be.pellatix.consentstringprovider.ConsentStringProvider
import com.pellatix.videoplayer.amalia.core.AmaliaSdk
import com.pellatix.videoplayer.amalia.data.api.service.AmaliaApiFactory
import com.pellatix.videoplayer.amalia.model.Ad
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.NetworkState
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import java.net.InetAddress
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The content API (MyChannels productions) and the ad target API, on a local server.
 */
@RunWith(RobolectricTestRunner::class)
class ContentApiCallsTest {
    companion object {
        // one server for the class
        private val server = MockWebServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val path = request.path.orEmpty()
                    return when {
                        // startsWith also matches the path when a query string follows it.
                        path.startsWith("/productions/video/p1") ->
                            MockResponse().setBody("""{"id":"p1","title":"Two streams","live":true,"streams":[{"url":"https://video.test/p1.m3u8"}]}""")
                        // readUtf8 consumes the recorded body; it is reached only for /adtag
                        // paths.
                        path.startsWith("/adtag") && request.body.readUtf8().contains("\"tcfString\":\"TCF-1\"") ->
                            MockResponse().setBody("""{"url":"https://ads.test/vast.xml"}""")
                        else -> MockResponse().setResponseCode(500)
                    }
                }
            }
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            AmaliaApiFactory.amaliaBaseUrl = server.url("/").toString()
            AmaliaApiFactory.targetBaseUrl = server.url("/").toString()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    @Before
    fun setUp() {
        AmaliaSdk.setNativeContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        PlayerManagerPool.release("api")
    }

    @Test
    fun myChannelsSourceIsResolvedToItsProduction() = runBlocking {
        val manager = PlayerManagerPool.getPlayer(this, "api")
        // toList collects every state the flow emits until it completes.
        val states = MyChannelsProductionCall(manager.stateMachine).execute(MediaSource.MyChannels(mcId = "p1", embedType = "video")).toList()

        // Exactly two states arrive, Fetching then Ready, and the production's data is on the
        // second.
        assertEquals(listOf(NetworkState.Fetching, NetworkState.Ready), states.map { it.fetchState })
        assertEquals("Two streams", states[1].extra?.productionInfo?.title)
        assertEquals("https://video.test/p1.m3u8", states[1].extra?.productionInfo?.streams?.first()?.url)

        val unknown = MyChannelsProductionCall(manager.stateMachine).execute(MediaSource.MyChannels(mcId = "nope", embedType = "video")).toList()
        // The unknown id gets the server's 500. The flow ends in an Error whose networkError is
        // false, because the server did answer.
        val error = unknown.last().fetchState as NetworkState.Error
        assertEquals(false, error.networkError)
    }

    @Test
    fun adTagIsFetchedWithTheConsentString() = runBlocking {
        val manager = PlayerManagerPool.getPlayer(this, "api")
        val source = MediaSource.Url(contentUri = "https://video.test/a.mp4")
        manager.src = source

        // without a consent string the target API refuses
        val refused = TargetAdCall(manager.stateMachine).execute(source).toList()
        // The body lacks "TCF-1" at this point, so the server's 500 leaves the ad response in an
        // error state.
        assertTrue(refused.last().extra?.adResponse?.state is NetworkState.Error)

        ConsentStringProvider.setIABConsentStringSource { "TCF-1" }
        val states = TargetAdCall(manager.stateMachine).execute(source).toList()
        val response = states.last().extra?.adResponse
        assertEquals(NetworkState.Ready, response?.state)
        // Ad.Target wraps the URL the server returned.
        assertEquals(Ad.Target("https://ads.test/vast.xml"), response?.result)
    }
}
