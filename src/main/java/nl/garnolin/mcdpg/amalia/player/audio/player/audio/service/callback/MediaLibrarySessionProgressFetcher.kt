/*
 * Gives the position at which an item set by a controller should resume. The item is mapped to a
 * playable; an unmappable or live item gives C.TIME_UNSET. The pooled state machine for that
 * playable is checked first, then the listen history in the repository. A completed item gives 0
 * in either place, and having no saved position gives C.TIME_UNSET.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.player.audio.mapping.AmaliaAudioPlayableMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.audio.mapping.AudioPlayableHistoryMapper
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress

/**
 * Where an item resumes: the position its state machine holds, else the saved listen history
 * position; a completed item starts over. [C.TIME_UNSET] when the item is no playable or unknown.
 */
class MediaLibrarySessionProgressFetcher(
    private val playerHistoryRepository: PlayerHistoryRepository,
    private val audioPlayerStateMachinePool: AudioPlayerStateMachinePool,
    private val amaliaAudioPlayableMediaItemMapper: AmaliaAudioPlayableMediaItemMapper,
    private val audioPlayableHistoryMapper: AudioPlayableHistoryMapper,
) {
    suspend fun getExistingProgress(mediaItem: MediaItem): Long {
        val playable = amaliaAudioPlayableMediaItemMapper.toPlayable(mediaItem) ?: return C.TIME_UNSET
        if (playable.isLive) return C.TIME_UNSET
        // getOrCreateStateMachine builds a machine when the pool has none, so this lookup also
        // adds the playable to the pool.
        val playbackState = audioPlayerStateMachinePool.getOrCreateStateMachine(playable).state.playbackState
        if (playbackState is AmaliaAudioPlayerPlaybackState.Content.Completed) return 0
        (playbackState.getProgressOrNull() as? AmaliaProgress.Finite)?.let { return it.position }
        val key = audioPlayableHistoryMapper.toKey(playable)
        if (playerHistoryRepository.hasBeenCompleted(key)) return 0
        return playerHistoryRepository.getSavedProgressPosition(key) ?: C.TIME_UNSET
    }
}
