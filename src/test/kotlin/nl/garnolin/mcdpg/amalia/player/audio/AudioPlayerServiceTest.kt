package nl.garnolin.mcdpg.amalia.player.audio

import android.os.Bundle
import android.os.Looper
import android.os.Process
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionError
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback.DelegatedMediaLibrarySessionCallback
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback.MediaSessionCallbackDelegate
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback.MediaSessionCallbackDelegateRegistry
import androidx.media3.common.Player
import nl.garnolin.mcdpg.amalia.player.audio.mapping.AmaliaAudioPlayableMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlaybackType
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.AudioPlaybackSpeedRepository
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.AudioPlayerService
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom.MediaCustomAction
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom.MediaCustomActionHandler
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom.MediaCustomActionSessionCommandMapper
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Background playback: the audio service's player takes an item from a controller, makes its
 * playable the owner with the speed remembered for its type, and offers seek and speed buttons
 * (none for live audio); the speed button's choice is remembered for podcasts. Outside
 * controllers browse the host's library and resume items from the listen history.
 */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerServiceTest {
    @Test
    fun serviceOwnsTheCurrentItemRemembersSpeedAndOffersButtons() {
        val koin = installAudioSdk()
        val controller = Robolectric.buildService(AudioPlayerService::class.java).create()
        val service = controller.get()
        // The app itself may connect; an unknown package may not.
        val app = controller.get().application
        assertNull(service.onGetSession(MediaSession.ControllerInfo.createTestOnlyControllerInfo("com.example.unknown", 0, 12_345, 0, 0, false, Bundle.EMPTY)))
        val player = service.onGetSession(
            MediaSession.ControllerInfo.createTestOnlyControllerInfo(app.packageName, Process.myPid(), Process.myUid(), 0, 0, true, Bundle.EMPTY),
        )!!.player
        val mapper = koin.get<AmaliaAudioPlayableMediaItemMapper>()
        val owner = koin.get<AudioSharedPlayerOwnerHolder>()
        val speeds = koin.get<AudioPlaybackSpeedRepository>()
        val podcast = audioPlayable("7")
        speeds.setSpeed(AmaliaPlayerSpeed(1.25f), AmaliaAudioPlaybackType.Podcast)

        player.setMediaItem(mapper.toMediaItem(podcast))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(podcast, owner.currentOwner)
        assertEquals(1.25f, player.playbackParameters.speed)
        assertEquals(listOf("Terugspoelen", "Vooruitspoelen", "1.25x"), service.getCommandButtons(podcast, AmaliaPlayerSpeed(1.25f)).map { it.displayName })
        assertEquals(emptyList<Any>(), service.getCommandButtons(audioPlayable("radio", AmaliaAudioPlaybackType.Radio, isLive = true), AmaliaPlayerSpeed(1f)))

        // The speed button picks the next speed; podcasts remember it, radio plays at normal speed.
        val speedCommand = koin.get<MediaCustomActionSessionCommandMapper>().toSessionCommand(MediaCustomAction.Speed)
        koin.get<MediaCustomActionHandler>().handle(player, speedCommand)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AmaliaPlayerSpeed(1.5f), speeds.getSpeed(AmaliaAudioPlaybackType.Podcast))
        assertEquals(AmaliaPlayerSpeed(1f), speeds.getSpeed(AmaliaAudioPlaybackType.Radio))
        val machine = koin.get<AudioPlayerStateMachinePool>().getOrCreateStateMachine(podcast)
        assertEquals(AmaliaPlayerSpeed(1.5f), machine.state.playerConfigState.speed)

        // Swiping the app away stops playback: the owner is cleared and the state machines stopped.
        machine.onAction(AmaliaAudioPlayerStateAction.PlayerStateChange(Player.STATE_READY, playWhenReady = true, isPlaying = true))
        service.onTaskRemoved(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(owner.currentOwner)
        assertEquals(AmaliaAudioPlayerPlaybackState.Inactive.Stopped, machine.state.playbackState)
        controller.destroy()
    }

    @Test
    fun browsingGoesToTheHostLibraryAndSetItemsResumeFromTheListenHistory() = runBlocking<Unit> {
        val koin = installAudioSdk()
        val controller = Robolectric.buildService(AudioPlayerService::class.java).create()
        val service = controller.get()
        val app = service.application
        val car = MediaSession.ControllerInfo.createTestOnlyControllerInfo(app.packageName, Process.myPid(), Process.myUid(), 0, 0, true, Bundle.EMPTY)
        val session = service.onGetSession(car)!!
        val callback = koin.get<DelegatedMediaLibrarySessionCallback>()

        // Without the host's library nothing is browsable; with it, its children are listed.
        assertEquals(SessionError.ERROR_NOT_SUPPORTED, callback.onGetChildren(session, car, "root", 0, 10, null).get().resultCode)
        val episode = MediaItem.Builder().setMediaId("podcast:1")
            .setMediaMetadata(MediaMetadata.Builder().setIsBrowsable(false).setIsPlayable(true).build()).build()
        koin.get<MediaSessionCallbackDelegateRegistry>().delegate = object : MediaSessionCallbackDelegate {
            override suspend fun getLibraryRoot(browser: MediaSession.ControllerInfo) = LibraryResult.ofItem(episode, null)
            override suspend fun getChildren(parentId: String) = LibraryResult.ofItemList(ImmutableList.of(episode), null)
            override suspend fun getItemsFromQuery(query: String) = listOf(episode)
        }
        assertEquals(listOf(episode), callback.onGetChildren(session, car, "root", 0, 10, null).get().value)
        assertEquals(listOf(episode), callback.onGetSearchResult(session, car, "nieuws", 0, 10, null).get().value)
        // Browsing goes page by page and ends; a search is accepted before its results are asked for.
        assertEquals(emptyList<MediaItem>(), callback.onGetChildren(session, car, "root", 1, 10, null).get().value)
        assertEquals(LibraryResult.RESULT_SUCCESS, callback.onSearch(session, car, "nieuws", null).get().resultCode)

        // An item set without a position resumes where the listen history left off, with its URI.
        val playable = audioPlayable("8")
        koin.get<PlayerHistoryRepository>().savePosition("podcast:8", 42_000, 100_000, completed = false)
        val sent = koin.get<AmaliaAudioPlayableMediaItemMapper>().toMediaItem(playable).buildUpon().setUri(null as String?).build()
        val set = callback.onSetMediaItems(session, car, mutableListOf(sent), C.INDEX_UNSET, C.TIME_UNSET).get()
        assertEquals(42_000L, set.startPositionMs)
        assertEquals(0, set.startIndex)
        assertEquals(playable.url, set.mediaItems.single().localConfiguration!!.uri.toString())
        // A position the controller gives is kept over the listen history.
        val seeked = callback.onSetMediaItems(session, car, mutableListOf(sent), 0, 5_000).get()
        assertEquals(5_000L, seeked.startPositionMs)
        controller.destroy()
    }
}
