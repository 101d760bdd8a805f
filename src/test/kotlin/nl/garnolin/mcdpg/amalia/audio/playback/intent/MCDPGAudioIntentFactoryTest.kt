/*
 * Installs the SDK with an auth provider that records each content it is asked about and returns
 * the current answer. It then walks a podcast intent through the activities it starts, building
 * each one with Robolectric from the intent the previous one recorded. open returns whatever the
 * gate starts before it finishes, so null means the gate ended without opening the player. answer
 * is read when the gate asks, so changing it between two open calls changes only the second
 * outcome.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.intent

import android.app.Activity
import android.content.Intent
import nl.garnolin.mcdpg.amalia.audio.playback.auth.intermediate.podcast.PodcastAuthGateActivity
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.pellatix.edition.ui.idleUntil
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The podcast's intent goes through its intermediate screen, which
 * finds the episode's MyChannels id, to the auth gate, which asks the host; allowed, the gate plays the episode and
 * opens the full player, not allowed it ends there.
 */
@RunWith(RobolectricTestRunner::class)
class MCDPGAudioIntentFactoryTest {

    private val server = MockWebServer() // answers 404: the episode itself is not played here
    /**
     * Every content the gate asks about is appended here, so after the first open it must hold
     * exactly one podcast entry.
     */
    private val asked = mutableListOf<MCDPGAudioAuthContent>()
    /**
     * The field starts as Allowed, and the test sets NotAllowed before its second open.
     */
    private var answer: MCDPGAuthProviderResponse = MCDPGAuthProviderResponse.Success.Allowed

    @Before
    fun install() {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val host = object : MCDPGAuthProvider {
            // also appends the content and returns the answer unchanged.
            override suspend fun requestPlaybackAuthorisation(content: MCDPGAudioAuthContent) = answer.also { asked += content }
        }
        // Only the network and auth core modules are replaced; every other registered module is
        // kept as it is.
        val installed = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.map {
            when (it) {
                is AmaliaNetworkModule -> AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/'))
                is AmaliaAuthCoreModule -> AmaliaAuthCoreModule(host)
                else -> it
            }
        }
        AmaliaSdk.install(RuntimeEnvironment.getApplication(), AmaliaSdkSettings(), installed)
    }

    @After
    fun stop() = server.shutdown()

    /** Opens a podcast as the router does: the activity that the gate starts once the host has answered, if any. */
    private fun open(): Intent? {
        val intent = MCDPGAudioIntentFactory.create()
            .createPodcastIntent("1234", playerOpenedInitially = false, playerPlaybackMode = MCDPGAudioPlayerPlaybackMode.PodcastDestination)
        val intermediate = Robolectric.buildActivity(PodcastAuthGateActivity::class.java, intent).setup().get()
        // The intermediate screen starts the gate only after its own lookup, so the looper runs
        // until a started activity is recorded. peek leaves that activity on the list for the next
        // line to take.
        idleUntil { shadowOf(intermediate).peekNextStartedActivity() != null }
        val gateIntent = shadowOf(intermediate).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val gate = Robolectric.buildActivity(Class.forName(gateIntent.component!!.className) as Class<Activity>, gateIntent).setup().get()
        // The gate finishes whether or not the host allows playback, and what it started before
        // finishing is the result.
        idleUntil { gate.isFinishing }
        return shadowOf(gate).nextStartedActivity
    }

    @Test
    fun aPodcastOpensThePlayerOnlyWhenTheHostAllowsIt() {
        assertEquals("nl.garnolin.mcdpg.amalia.audio.playback.current.AmaliaCurrentAudioActivity", open()?.component?.className)
        assertEquals(listOf<MCDPGAudioAuthContent>(MCDPGAudioAuthContent.Podcast("1234")), asked)

        answer = MCDPGAuthProviderResponse.Success.NotAllowed
        // With NotAllowed the gate finishes without starting anything, so nextStartedActivity is
        // null.
        assertNull(open())
    }
}
