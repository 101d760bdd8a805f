package nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.stateobserver.history

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.player.audio.mapping.AudioPlayableHistoryMapper
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.AmaliaAudioPlayerStateListener
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress

/**
 * Builds the listener that saves a playable's listen position (and its completion) in the listen
 * history; live items have no position to save.
 */
class PersistHistoryStateObserverFactory(
    private val repository: PlayerHistoryRepository,
    private val mapper: AudioPlayableHistoryMapper,
) {
    private val coroutineScope = CoroutineScope(SupervisorJob())

    /** Writes run one at a time, in the order of the states (the lock is fair and taken at once). */
    private val writeLock = Mutex()

    fun create(playable: AmaliaAudioPlayable): AmaliaAudioPlayerStateListener {
        val key = mapper.toKey(playable)
        return AmaliaAudioPlayerStateListener { state ->
            val playbackState = state.playbackState
            val progress = playbackState.getProgressOrNull() as? AmaliaProgress.Finite
            if (playable.isLive || progress == null) return@AmaliaAudioPlayerStateListener
            val completed = playbackState is AmaliaAudioPlayerPlaybackState.Content.Completed
            coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                writeLock.withLock { repository.savePosition(key, progress.position, progress.duration, completed) }
            }
        }
    }
}
