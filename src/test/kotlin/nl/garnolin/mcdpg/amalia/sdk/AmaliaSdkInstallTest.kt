package nl.garnolin.mcdpg.amalia.sdk

import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.common.data.config.AmaliaConfigFetcher
import nl.garnolin.mcdpg.amalia.common.data.config.AmaliaConfigStore
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The SDK as the app's AmaliaStartupTask installs it at start (job "SDK install").
 */
@RunWith(RobolectricTestRunner::class)
class AmaliaSdkInstallTest {

    @Test
    fun appStartInstallsTheSdkInDutch() {
        RuntimeEnvironment.getApplication()
        val koin = AmaliaKoinContext.instance.requireKoin("test")

        assertEquals("Opnieuw proberen", koin.get<StringProvider>()(StringKey.Common.Label.Retry))
        assertEquals(
            "1 uur, 2 minuten, 5 seconden",
            koin.get<AmaliaContentDescriptionFormatter>().formatDuration(3_725_000L),
        )
        val world = koin.get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)
        assertEquals("https://amalia.pellatix.invalid", world.baseUrl)
    }

    @Test
    fun aModuleWithoutItsRequiredDependencyIsRefused() {
        val error = assertThrows(IllegalStateException::class.java) {
            AmaliaSdk.install(RuntimeEnvironment.getApplication(), AmaliaSdkSettings(), listOf(AmaliaUtilPlatformModule()))
        }
        assertTrue(error.message!!.contains(AmaliaUtilKotlinModule::class.simpleName!!))
    }

    @Test
    fun installFetchesTheConfigFromTheApiServerAndKeepsItWhenAFetchFails() = runBlocking {
        val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
        server.enqueue(MockResponse().setBody("""{"features":["AutoPlayNext"]}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        AmaliaSdk.install(
            RuntimeEnvironment.getApplication(),
            AmaliaSdkSettings(),
            listOf(
                AmaliaUtilKotlinModule(),
                AmaliaUtilPlatformModule(),
                AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/')),
                AmaliaMonitoringModule(),
                AmaliaCommonDataModule(),
            ),
        )
        val request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS)!!
        assertEquals("/v1/sdk/config", request.path)
        assertEquals("pellatix", request.getHeader("x-mychannels-brand"))
        val store = AmaliaKoinContext.instance.get<AmaliaConfigStore>()
        val end = System.currentTimeMillis() + 5_000
        while (store.config == null && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals("""{"features":["AutoPlayNext"]}""", store.config)

        AmaliaKoinContext.instance.get<AmaliaConfigFetcher>().fetch().join()
        assertEquals(2, server.requestCount)
        assertEquals("""{"features":["AutoPlayNext"]}""", store.config)
        server.shutdown()
    }
}
