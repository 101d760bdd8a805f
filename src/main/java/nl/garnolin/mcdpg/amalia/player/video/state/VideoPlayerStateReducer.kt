/*
 * Turns one action and a player's current state into the next state. Only the playback state
 * changes, except SetVolume, which changes only the volume in the config. Three guards run first,
 * in this order: a released player comes back unchanged, Release wins over every other action, and
 * a player in error ignores the rest. The other actions read the progress of the current state, or
 * Unknown when there is none, and carry it into the new content state.
 */
package nl.garnolin.mcdpg.amalia.player.video.state

import androidx.media3.common.C
import androidx.media3.common.Player
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.video.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.video.mapper.VideoPlaybackExceptionMapper
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackState.Ad
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackState.Content
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackState.Inactive
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerStateAction

/**
 * The next state of a video player after an action. The underlying player's state gives
 * buffering (idle counts as loading), playing or paused when ready, and completed when ended;
 * an error is mapped to the SDK's exception and stays until the player is released. While an ad
 * plays, the content states wait until the ads end. A released player takes no more actions.
 */
internal class VideoPlayerStateReducer(private val exceptionMapper: VideoPlaybackExceptionMapper) {

    fun reduce(
        playable: AmaliaVideoPlayable,
        currentState: AmaliaVideoPlayerState,
        action: AmaliaVideoPlayerStateAction,
    ): AmaliaVideoPlayerState {
        val current = currentState.playbackState
        if (current == Inactive.Released) return currentState
        // Checked before the error guard below, so a player stuck in an error can still be
        // released.
        if (action == AmaliaVideoPlayerStateAction.Release) return currentState.copy(playbackState = Inactive.Released)
        if (current is Content.Error) return currentState
        val progress = currentState.getProgressOrNull() ?: AmaliaProgress.Unknown
        val next: AmaliaVideoPlayerPlaybackState = when (action) {
            is AmaliaVideoPlayerStateAction.Error -> Content.Error(exceptionMapper.map(action.exception))
            is AmaliaVideoPlayerStateAction.SetVolume ->
                return currentState.copy(configState = currentState.configState.copy(volume = action.volume))
            is AmaliaVideoPlayerStateAction.PlayerStateChange -> {
                // Reports from the underlying player during an ad are dropped; the content state
                // comes back through AdsEnded.
                if (current is Ad) return currentState
                val newProgress = when {
                    action.isLive -> AmaliaProgress.Infinite
                    // An unset duration keeps the old progress. A known one keeps the old position
                    // when that progress was finite, else 0. For example, Finite at position 12000
                    // with duration 60000 gives Finite(12000, 60000, 0f).
                    action.duration == C.TIME_UNSET -> progress
                    else -> AmaliaProgress.Finite((progress as? AmaliaProgress.Finite)?.position ?: 0L, action.duration, 0f)
                }
                when (action.state) {
                    // Ready with playWhenReady set counts as playing even before the player
                    // reports isPlaying.
                    Player.STATE_READY -> if (action.isPlaying || action.playWhenReady) Content.Playing(newProgress) else Content.Paused(newProgress)
                    Player.STATE_ENDED -> Content.Completed(newProgress)
                    else -> Content.Buffering(action.playWhenReady, newProgress)
                }
            }
            is AmaliaVideoPlayerStateAction.Progress -> when {
                // Ticks during an ad, or without finite progress such as on a live stream, change
                // nothing.
                current is Ad || progress !is AmaliaProgress.Finite -> return currentState
                current is Content.Playing -> Content.Playing(progress.copy(position = action.position))
                current is Content.Paused -> Content.Paused(progress.copy(position = action.position))
                current is Content.Buffering -> current.copy(progress = progress.copy(position = action.position))
                else -> return currentState
            }
            is AmaliaVideoPlayerStateAction.Seek -> {
                // A seek on non-finite progress keeps that progress as it is; seeking a completed
                // video leaves it paused at the new position.
                val seeked = (progress as? AmaliaProgress.Finite)?.copy(position = action.position) ?: progress
                when (current) {
                    is Content.Paused -> Content.Paused(seeked)
                    is Content.Completed -> Content.Paused(seeked)
                    is Content.Buffering -> current.copy(progress = seeked)
                    is Content.Playing -> Content.Playing(seeked)
                    else -> return currentState
                }
            }
            // Pausing an ad keeps it in the ad states; paused or completed content and an inactive
            // player are left as they are.
            AmaliaVideoPlayerStateAction.Pause -> when (current) {
                is Ad -> Ad.Paused
                is Content.Playing, is Content.Buffering -> Content.Paused(progress)
                else -> return currentState
            }
            AmaliaVideoPlayerStateAction.AdStarted -> Ad.Playing
            AmaliaVideoPlayerStateAction.AdPaused -> Ad.Paused
            // The content resumes as buffering that will play, with the progress read above.
            AmaliaVideoPlayerStateAction.AdsEnded -> if (current is Ad) Content.Buffering(true, progress) else return currentState
            AmaliaVideoPlayerStateAction.Release -> Inactive.Released
        }
        return currentState.copy(playbackState = next)
    }
}
