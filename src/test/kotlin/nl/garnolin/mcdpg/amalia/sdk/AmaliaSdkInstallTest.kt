package nl.garnolin.mcdpg.amalia.sdk

import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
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
        assertEquals("https://api.mychannels.world", world.baseUrl)
    }

    @Test
    fun aModuleWithoutItsRequiredDependencyIsRefused() {
        val error = assertThrows(IllegalStateException::class.java) {
            AmaliaSdk.install(RuntimeEnvironment.getApplication(), AmaliaSdkSettings(), listOf(AmaliaUtilPlatformModule()))
        }
        assertTrue(error.message!!.contains(AmaliaUtilKotlinModule::class.simpleName!!))
    }
}
