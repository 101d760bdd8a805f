package nl.garnolin.mcdpg.amalia.player.audio.player.audio.playablecontroller

import androidx.media3.session.MediaController
import nl.garnolin.mcdpg.amalia.player.audio.mapping.AmaliaAudioPlayableMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed

/**
 * Controls the shared player of the service for one playable. The service plays one item at a
 * time: the playable whose item is current owns it.
 */
class PlayableMediaController(
    private val playable: AmaliaAudioPlayable,
    private val mediaController: MediaController,
    private val sharedPlayerOwner: AudioSharedPlayerOwnerHolder,
    private val playableMediaItemMapper: AmaliaAudioPlayableMediaItemMapper,
) {
    fun ownsSharedPlayer(): Boolean =
        sharedPlayerOwner.currentOwnerId == playable.playableId &&
            mediaController.currentMediaItem?.mediaId == playable.playableId

    /**
     * Plays the playable from [startPosition]. Without ownership the playable's item
     * replaces the service's items; resuming then starts where the state, or else the listen
     * history, left off.
     */
    fun play(state: AmaliaAudioPlayerState, startPosition: AmaliaAudioPlayerStartPosition) {
        val playbackState = state.playbackState
        val fromBeginning = startPosition == AmaliaAudioPlayerStartPosition.Beginning ||
            playbackState is AmaliaAudioPlayerPlaybackState.Content.Completed
        if (ownsSharedPlayer()) {
            if (fromBeginning) mediaController.seekTo(0)
        } else {
            val resumePosition = (playbackState.getProgressOrNull() as? AmaliaProgress.Finite)?.position
            val mediaItem = playableMediaItemMapper.toMediaItem(playable)
            if (resumePosition != null && !fromBeginning) mediaController.setMediaItem(mediaItem, resumePosition) else mediaController.setMediaItem(mediaItem)
            mediaController.prepare()
            // The service starts a set item where the listen history left off; from the beginning
            // is a seek after that.
            if (fromBeginning) mediaController.seekTo(0)
        }
        mediaController.play()
    }

    fun pause() = mediaController.pause()

    fun stop() = mediaController.stop()

    fun seekTo(positionMillis: Long) = mediaController.seekTo(positionMillis)

    fun setPlaybackSpeed(speed: AmaliaPlayerSpeed) = mediaController.setPlaybackSpeed(speed.value)
}
