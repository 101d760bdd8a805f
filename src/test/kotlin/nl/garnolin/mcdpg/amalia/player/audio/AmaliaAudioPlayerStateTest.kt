/*
 * Drives one audio state machine, built by a freshly installed SDK, through a whole play session
 * and checks every side effect along the way. The playable's machine comes from the state machine
 * pool and is fed `onAction` calls the way the player would send them. At each step the test
 * checks the reduced playback state, the pause sent to a listener registered on the playback
 * coordinator, the tracking events, and the listen history. The service-side progress fetcher
 * reads that history back. The history is written asynchronously, so those checks poll with
 * `waitFor` before asserting. The run ends by releasing the machine and checking that a live item
 * ignores speed changes.
 */
package nl.garnolin.mcdpg.amalia.player.audio

import androidx.media3.common.C
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.player.audio.mapping.AmaliaAudioPlayableMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlaybackType
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback.MediaLibrarySessionProgressFetcher
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState.Content
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState.Inactive
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.core.coordinator.AmaliaPlayerPlaybackCoordinator
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserver
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.TrackingObserverPool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.ComponentName
import android.os.Looper
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.AudioPlayerService
import nl.garnolin.mcdpg.amalia.player.core.AmaliaPlayerCoreModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.koin.core.Koin

/**
 * Installs the SDK with the audio player, as a host that plays audio does. Robolectric binds no
 * service by itself (it would answer the player's binding with no component), so the player
 * service is declared unbindable here: the media controller fails to connect, as on a device
 * without the service.
 */
fun installAudioSdk(): Koin {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).declareComponentUnbindable(ComponentName(app, AudioPlayerService::class.java))
    AmaliaSdk.install(
        app,
        AmaliaSdkSettings(),
        listOf(
            AmaliaUtilKotlinModule(), AmaliaUtilPlatformModule(), AmaliaAssetsModule(), AmaliaNetworkModule(brand = "test"),
            AmaliaCommonDataModule(), AmaliaMonitoringModule(), AmaliaTrackingModule(), AmaliaPlayerCoreModule(),
            AmaliaMediaDataModule(), AmaliaPlayerAudioModule(),
        ),
    )
    // Runs the main-looper tasks the install posted, so the SDK has finished starting before any
    // Koin lookup.
    shadowOf(Looper.getMainLooper()).idle()
    // Returns the Koin registered under "test"; every `koin.get` in these tests resolves from it.
    return AmaliaKoinContext.instance.requireKoin("test")
}

/**
 * Builds every field from `mediaId`; the URL lies under the reserved `.invalid` top-level domain,
 * so it names no reachable host. Defaults to a podcast that is not live.
 */
fun audioPlayable(mediaId: String, type: AmaliaAudioPlaybackType = AmaliaAudioPlaybackType.Podcast, isLive: Boolean = false) =
    AmaliaAudioPlayable(
        mediaId = mediaId, queueId = null, trackingId = "t-$mediaId", authCheckId = mediaId, url = "https://audio.invalid/$mediaId.mp3",
        imageUrl = null, title = "Aflevering $mediaId", subtitle = null, isPremium = false, isLive = isLive, publicationTimestamp = 0,
        shareInfo = null, descriptionHtml = null, isPremiumPlaceholder = false, seriesName = null, disclaimer = null, type = type,
        trackingParameters = AmaliaAudioTrackingParameters(
            AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay, MCDPGAudioPlayerPlaybackMode.PodcastEmbedInline,
        ),
    )

/**
 * The audio player's state machines as the installed SDK builds them: the reducer's rules, the
 * listen history they save (and from which the service resumes), the pause of other players and
 * the player events sent to the host.
 */
@RunWith(RobolectricTestRunner::class)
class AmaliaAudioPlayerStateTest {
    // Created on first use, so the SDK is installed when the test first touches `koin`; JUnit
    // makes a new instance for each test.
    private val koin by lazy { installAudioSdk() }

    @Test
    fun stateMachineFollowsThePlayerSavesHistoryPausesOthersAndTracks() = runBlocking {
        val playable = audioPlayable("42")
        val otherPlayerPaused = mutableListOf<Unit>()
        // Each pause sent to the "VideoPlayer" key adds one element to the list, so the list's
        // size counts pauses.
        koin.get<AmaliaPlayerPlaybackCoordinator>().setListener("VideoPlayer") { otherPlayerPaused += Unit }
        val events = mutableListOf<MCDPGTrackingEvent>()
        // Records every tracking event, in order, so names and params can be checked after the
        // run.
        koin.get<TrackingObserverPool>().addObserver(MCDPGTrackingObserver { events += it })
        koin.get<AudioSharedPlayerOwnerHolder>().currentOwner = playable
        // The pool returns the machine for this playable, creating it if there is none yet.
        val machine = koin.get<AudioPlayerStateMachinePool>().getOrCreateStateMachine(playable)
        shadowOf(Looper.getMainLooper()).idle() // the tracking session of the new owner

        machine.onAction(AmaliaAudioPlayerStateAction.Pause) // nothing to pause yet
        assertEquals(Inactive.Unstarted, machine.state.playbackState)
        // Uses the Media3 player states, as the service test does with `Player.STATE_READY`: 2 is
        // buffering, 3 is ready, 4 is ended. Buffering with `playWhenReady` is followed by
        // ready-and-playing.
        machine.onAction(AmaliaAudioPlayerStateAction.PlayerStateChange(state = 2, playWhenReady = true, isPlaying = false))
        machine.onAction(AmaliaAudioPlayerStateAction.PlayerStateChange(state = 3, playWhenReady = true, isPlaying = true))
        machine.onAction(AmaliaAudioPlayerStateAction.Progress(position = 30_000, duration = 120_000, bufferedFraction = 1.5f, isLive = false))
        // Position and duration are carried through unchanged: 30,000 of 120,000 ms.
        assertEquals(Content.Playing(AmaliaProgress.Finite(30_000, 120_000, 0f)), machine.state.playbackState)
        // The state moves to the seek target at once, before the player reports anything; the
        // duration stays at 120,000.
        machine.onAction(AmaliaAudioPlayerStateAction.Seek(60_000))
        assertEquals(Content.Seeking(true, AmaliaProgress.Finite(60_000, 120_000, 0f)), machine.state.playbackState)
        machine.onAction(AmaliaAudioPlayerStateAction.Pause) // a seek is not paused
        assertTrue(machine.state.playbackState is Content.Seeking)
        // Ready but with `playWhenReady` false ends the seek as paused, keeping the 60,000 ms
        // position.
        machine.onAction(AmaliaAudioPlayerStateAction.PlayerStateChange(state = 3, playWhenReady = false, isPlaying = false))
        assertEquals(Content.Paused(AmaliaProgress.Finite(60_000, 120_000, 0f)), machine.state.playbackState)
        machine.onAction(AmaliaAudioPlayerStateAction.SetPlaybackSpeed(AmaliaPlayerSpeed(1.5f)))
        assertEquals(AmaliaPlayerSpeed(1.5f), machine.state.playerConfigState.speed)

        // Starting playback paused the other registered player exactly once.
        assertEquals(1, otherPlayerPaused.size)
        assertEquals(listOf("player_start", "player_pause"), events.map { it.eventName })
        // The duration of 120,000 ms is reported in seconds, as "120".
        assertEquals("120", events.last().params["content_length"])
        assertEquals("embed inline", events.first().params["player_playback_mode"])
        assertEquals("audio-item", events.first().params["content_type"])

        // The paused position is in the listen history; the service resumes a new item there.
        val history = koin.get<PlayerHistoryRepository>()
        val fetcher = koin.get<MediaLibrarySessionProgressFetcher>()
        val item = koin.get<AmaliaAudioPlayableMediaItemMapper>().toMediaItem(playable)
        // The history key the assertions use joins the type and the media id: podcast "42" becomes
        // "podcast:42".
        waitFor { history.getSavedProgressPosition("podcast:42") == 60_000L }
        // The fraction is 60,000 / 120,000 = 0.5.
        assertEquals(0.5f, history.getSavedProgressFraction("podcast:42"))
        assertEquals(60_000L, fetcher.getExistingProgress(item))
        // State 4 (ended) marks the item completed in the history.
        machine.onAction(AmaliaAudioPlayerStateAction.PlayerStateChange(state = 4, playWhenReady = false, isPlaying = false))
        waitFor { history.hasBeenCompleted("podcast:42") }
        assertEquals(0L, fetcher.getExistingProgress(item)) // a completed item starts over
        // With its metadata replaced by `MediaMetadata.EMPTY`, the item yields `C.TIME_UNSET`,
        // meaning no position to resume from.
        assertEquals(C.TIME_UNSET, fetcher.getExistingProgress(item.buildUpon().setMediaMetadata(androidx.media3.common.MediaMetadata.EMPTY).build()))

        // Released is final; a live item keeps normal speed.
        machine.dispose()
        // After `dispose`, this ready-and-playing report must leave the state at `Released`.
        machine.onAction(AmaliaAudioPlayerStateAction.PlayerStateChange(state = 3, playWhenReady = true, isPlaying = true))
        assertEquals(Inactive.Released, machine.state.playbackState)
        val live = koin.get<AudioPlayerStateMachinePool>().getOrCreateStateMachine(audioPlayable("radio", AmaliaAudioPlaybackType.Radio, isLive = true))
        // Asks for 2x on a live radio item; the check below expects 1x to be kept even after a
        // live progress report.
        live.onAction(AmaliaAudioPlayerStateAction.SetPlaybackSpeed(AmaliaPlayerSpeed(2f)))
        live.onAction(AmaliaAudioPlayerStateAction.Progress(position = 5_000, duration = 0, bufferedFraction = 0f, isLive = true))
        assertEquals(AmaliaPlayerSpeed(1f), live.state.playerConfigState.speed)
    }

    // Polls up to 100 times, 20 ms apart (about 2 s), returning at the first success; it then
    // checks once more so a timeout fails with "condition not met". `Thread.sleep` blocks the
    // calling thread between checks.
    private suspend fun waitFor(condition: suspend () -> Boolean) {
        repeat(100) {
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not met", condition())
    }
}
