/*
 * Each test installs the SDK with the queue module built from a given feature set. It then binds
 * the player service by applying PlayerServiceBound by hand, because the module list depends on
 * that feature set, and reports which playable owns the shared player after the first episode
 * completes. The local server serves both the embed data and a one-second silent WAV for each id,
 * so episodes really end. The two tests differ only in the feature set they pass.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.autoplay

import android.os.Looper
import java.time.Duration
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueModule
import nl.garnolin.mcdpg.amalia.audio.queue.MCDPGAudioQueueFeature
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.audio.PlayerServiceBound
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters.StartingMethod
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.audio.queuedEpisode
import nl.garnolin.mcdpg.amalia.player.audio.runMainLooperUntil
import nl.garnolin.mcdpg.amalia.player.audio.silentWav
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A host that turns on AutoPlayNext for the queue module gets the queue's next episode played
 * when the current one ends, started as AutoPlayNext; without the feature the queue stops there.
 */
@RunWith(RobolectricTestRunner::class)
class AutoPlayTriggerObserverTest {

    /** The world API: episode {id} is a second of silence at "/{id}.wav", on the same server. */
    private val worldApi = MockWebServer().apply {
        // Requests ending in ".wav" get the silent audio, and every other request goes on to the
        // embed lookup.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                if (path.endsWith(".wav")) return MockResponse().setBody(Buffer().write(silentWav(1)))
                // A path without "/v1/embed/audio/" gives an empty id, and ifEmpty returns a 404
                // from dispatch.
                val id = path.substringAfter("/v1/embed/audio/", "").ifEmpty { return MockResponse().setResponseCode(404) }
                // audio_url points at this same server's "/{id}.wav", so the player fetches its
                // audio from here.
                return MockResponse().setHeader("Content-Type", "application/json").setBody(
                    """{"data":{"id":"$id","title":"Aflevering $id","audio_url":"${url("/$id.wav")}",
                      "content_access_category":"free","show_title":"De Podcast","published_at_ms":0}}""",
                )
            }
        }
        // The server is started at construction so that url() works inside dispatch. Each test
        // instance gets its own server, and stop shuts it down.
        start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun stop() = worldApi.shutdown()

    @Test
    fun withTheFeatureTheNextQueueItemPlaysWhenTheCurrentOneEnds() {
        val playing = playingAfterTheFirstEpisodeEnds(setOf(MCDPGAudioQueueFeature.AutoPlayNext))
        // Episode 2 must own the player, and it must carry AutoPlayNext as its starting method.
        assertEquals("2" to StartingMethod.AutoPlayNext, playing.mediaId to playing.trackingParameters.startingMethod)
    }

    @Test
    fun withoutTheFeatureTheQueueStopsWhenTheCurrentItemEnds() {
        // Without the feature, episode 1 still owns the player after the wait.
        assertEquals("1", playingAfterTheFirstEpisodeEnds(emptySet()).mediaId)
    }

    /**
     * Installs the app's SDK as a host with [features] would, plays a queue of two episodes from the first, and gives
     * what plays once the first has ended.
     */
    private fun playingAfterTheFirstEpisodeEnds(features: Set<MCDPGAudioQueueFeature>): AmaliaAudioPlayable {
        // Only the network and queue modules are replaced, and the queue module reports the
        // features passed in.
        val modules = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.map {
            when (it) {
                is AmaliaNetworkModule -> AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = worldApi.url("/").toString().trimEnd('/'))
                is AmaliaAudioQueueModule -> AmaliaAudioQueueModule { features }
                else -> it
            }
        }
        AmaliaSdk.install(RuntimeEnvironment.getApplication(), AmaliaSdkSettings(), modules)
        // Evaluating the rule's Statement by hand runs the block between the rule's before and
        // after, so the service is bound only while the block runs.
        val playerService = PlayerServiceBound()
        lateinit var playing: AmaliaAudioPlayable
        playerService.apply(object : Statement() {
            override fun evaluate() {
                val owners = playerService.koin.get<AudioSharedPlayerOwnerHolder>()
                val machines = playerService.koin.get<AudioPlayerStateMachinePool>()
                // The returned intent is never launched, yet the wait below needs episode 1 to
                // play out, so creating the queue intent must itself start playback.
                MCDPGAudioIntentFactory.create().createQueueIntent(listOf(queuedEpisode("1"), queuedEpisode("2")), startIndex = 0)
                // The wait ends either when episode 2 already owns the player or when episode 1
                // sits in Completed, which covers both feature sets.
                runMainLooperUntil {
                    val owner = owners.currentOwner
                    owner?.mediaId == "2" ||
                        owner?.mediaId == "1" && machines.getOrCreateStateMachine(owner).state.playbackState is AmaliaAudioPlayerPlaybackState.Content.Completed
                }
                // Time for the next episode to be fetched and started.
                repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
                // This throws if nothing owns the player by then.
                playing = owners.currentOwner!!
            }
        }, Description.EMPTY).evaluate()
        // playing was set inside evaluate, which has returned by this point.
        return playing
    }
}
