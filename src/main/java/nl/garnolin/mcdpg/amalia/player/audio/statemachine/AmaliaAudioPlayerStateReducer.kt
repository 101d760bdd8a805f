/*
 * Computes the next immutable player state from the current state and a single action. reduce
 * returns the state untouched once it is released; otherwise it dispatches on the action type to a
 * handler. Each handler returns either a copy with a new playback state, progress or player
 * config, or the very same state when the action does not apply. Apart from logging nothing here
 * has side effects: the state machine stores the result and notifies its listeners.
 */
package nl.garnolin.mcdpg.amalia.player.audio.statemachine

import nl.garnolin.mcdpg.amalia.player.audio.mapping.AudioPlaybackExceptionMapper
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioProgressState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.isPlayWhenReady
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgressState
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

// Player playback states as reported by the underlying player
private const val STATE_IDLE = 1
private const val STATE_BUFFERING = 2
private const val STATE_READY = 3
private const val STATE_ENDED = 4

class AmaliaAudioPlayerStateReducer(
    private val playbackExceptionMapper: AudioPlaybackExceptionMapper,
) {
    fun reduce(
        playable: AmaliaAudioPlayable,
        currentState: AmaliaAudioPlayerState,
        action: AmaliaAudioPlayerStateAction,
    ): AmaliaAudioPlayerState {
        // Released is terminal, so any later action gets back the same state instance and causes
        // no further transition. That includes a second Release from dispose.
        if (currentState.playbackState is AmaliaAudioPlayerPlaybackState.Inactive.Released) {
            log(message = "Ignoring action: $action. Current state is released, so no further actions are possible")
            return currentState
        }

        // SetVolume and SetPlaybackSpeed change only playerConfigState; every other action works
        // on playbackState.
        return when (action) {
            is AmaliaAudioPlayerStateAction.Error -> onError(currentState, e = action)
            is AmaliaAudioPlayerStateAction.PlayerStateChange -> onPlayerStateChange(currentState, change = action)
            is AmaliaAudioPlayerStateAction.Seek -> onSeek(currentState, seek = action)
            is AmaliaAudioPlayerStateAction.Progress -> onProgress(currentState, progress = action)
            is AmaliaAudioPlayerStateAction.SetVolume -> onSetVolume(currentState, volume = action)
            is AmaliaAudioPlayerStateAction.Stop -> onStop(currentState)
            is AmaliaAudioPlayerStateAction.Pause -> onPause(currentState)
            is AmaliaAudioPlayerStateAction.SetPlaybackSpeed -> onSetPlaybackSpeed(playable, currentState, speed = action)
            is AmaliaAudioPlayerStateAction.Release -> onRelease(currentState)
        }
    }

    private fun onError(
        state: AmaliaAudioPlayerState,
        e: AmaliaAudioPlayerStateAction.Error,
    ): AmaliaAudioPlayerState {
        // An error replaces whatever playback state was current, even Unstarted or Stopped. The
        // raw exception is first mapped by playbackExceptionMapper.
        val newPlaybackState =
            AmaliaAudioPlayerPlaybackState.Content.Error.from(
                exception = playbackExceptionMapper.mapToAmaliaException(e.exception),
            )
        return state.copy(
            playbackState = newPlaybackState,
        )
    }

    private fun onPlayerStateChange(
        state: AmaliaAudioPlayerState,
        change: AmaliaAudioPlayerStateAction.PlayerStateChange,
    ): AmaliaAudioPlayerState {
        val playbackState = state.playbackState
        val newPlaybackState =
            when (change.state) {
                // Idle drops to Stopped, which is used as a plain value and is not built from the
                // previous state.
                STATE_IDLE ->
                    AmaliaAudioPlayerPlaybackState.Inactive.Stopped
                // Buffering is derived from the previous playback state, but playWhenReady comes
                // from the change rather than from the old state.
                STATE_BUFFERING -> AmaliaAudioPlayerPlaybackState.Content.Buffering.from(
                    playbackState,
                    playWhenReady = change.playWhenReady,
                )
                // Ready splits on isPlaying: code 3 with isPlaying true gives Playing and with
                // false gives Paused, both built from the previous playback state.
                STATE_READY -> when (change.isPlaying) {
                    true -> AmaliaAudioPlayerPlaybackState.Content.Playing.from(playbackState)
                    false -> AmaliaAudioPlayerPlaybackState.Content.Paused.from(playbackState)
                }
                STATE_ENDED -> AmaliaAudioPlayerPlaybackState.Content.Completed.from(playbackState)
                else -> {
                    // For example, code 5 lands here; it is logged with its isPlaying flag, and
                    // the null makes the last line keep the current state.
                    log(message = "Unexpected state received: " + change.state + " (isPlaying: " + change.isPlaying + ")")
                    null
                }
            }
        return newPlaybackState?.let { state.copy(playbackState = it) } ?: state
    }

    private fun onSeek(
        state: AmaliaAudioPlayerState,
        seek: AmaliaAudioPlayerStateAction.Seek,
    ): AmaliaAudioPlayerState =
        when (val playbackState = state.playbackState) {
            is AmaliaProgressState -> {
                // Seek applies only to states that are AmaliaProgressState. A negative position,
                // or any other state, returns the current state unchanged.
                if (seek.position >= 0) {
                    val newProgress =
                        when (val progress = playbackState.progress) {
                            // Update the position in the finite state
                            is AmaliaProgress.Finite -> progress.copy(position = seek.position)
                            // Live and unknown progress have no position to move, so they are kept
                            // as they are while the state still switches to Seeking.
                            AmaliaProgress.Infinite, AmaliaProgress.Unknown -> progress
                        }

                    // For example, Finite progress at position 10000 of duration 60000 with a seek
                    // to 30000 gives Seeking at 30000. The duration and buffered fraction stay the
                    // same, and playWhenReady is kept from the previous state.
                    state.copy(
                        playbackState =
                            AmaliaAudioPlayerPlaybackState.Content.Seeking(
                                playWhenReady = playbackState.isPlayWhenReady,
                                progress = newProgress,
                            ),
                    )
                } else {
                    state
                }
            }

            else -> state
        }

    private fun onProgress(
        state: AmaliaAudioPlayerState,
        progress: AmaliaAudioPlayerStateAction.Progress,
    ): AmaliaAudioPlayerState {
        // The checks run in order. Live wins even with bad numbers; then a negative position or a
        // duration of zero or less gives Unknown; otherwise the result is Finite.
        val newState =
            if (progress.isLive) {
                AmaliaProgress.Infinite
            } else if (progress.position < 0 || progress.duration <= 0) {
                AmaliaProgress.Unknown
            } else {
                // For example, position 5000, duration 60000 and bufferedFraction 1.3 fail the
                // range check, so the fraction is stored as 0.0. NaN fails it too, because every
                // comparison with NaN is false.
                if (progress.bufferedFraction in 0.0f..1.0f) {
                    AmaliaProgress.Finite(
                        position = progress.position,
                        duration = progress.duration,
                        bufferedFraction = progress.bufferedFraction,
                    )
                } else {
                    AmaliaProgress.Finite(
                        position = progress.position,
                        duration = progress.duration,
                        bufferedFraction = 0.0f,
                    )
                }
            }

        // The progress is built even when the current state cannot hold it; updateProgress then
        // discards it.
        return updateProgress(state, progress = newState)
    }

    private fun onStop(state: AmaliaAudioPlayerState): AmaliaAudioPlayerState {
        val playbackState = state.playbackState
        // Only Content states move to Stopped; an Inactive state is returned unchanged.
        val newPlaybackState =
            when (playbackState) {
                is AmaliaAudioPlayerPlaybackState.Content -> AmaliaAudioPlayerPlaybackState.Inactive.Stopped
                is AmaliaAudioPlayerPlaybackState.Inactive -> null
            }

        return newPlaybackState?.let { state.copy(playbackState = it) } ?: state
    }

    private fun onPause(state: AmaliaAudioPlayerState): AmaliaAudioPlayerState {
        val playbackState = state.playbackState
        // Only Buffering and Playing become Paused. Pausing while Seeking, Completed, in Error,
        // already Paused or Inactive leaves the state as it is.
        val newPlaybackState =
            when (playbackState) {
                is AmaliaAudioPlayerPlaybackState.Content.Buffering,
                is AmaliaAudioPlayerPlaybackState.Content.Playing,
                -> AmaliaAudioPlayerPlaybackState.Content.Paused.from(state.playbackState)

                is AmaliaAudioPlayerPlaybackState.Content.Error,
                is AmaliaAudioPlayerPlaybackState.Content.Paused,
                is AmaliaAudioPlayerPlaybackState.Content.Seeking,
                is AmaliaAudioPlayerPlaybackState.Content.Completed,
                is AmaliaAudioPlayerPlaybackState.Inactive,
                -> null
            }
        return newPlaybackState?.let { state.copy(playbackState = it) } ?: state
    }

    /**
     * The volume is stored exactly as passed in. Only playerConfigState changes, so playback state
     * and progress stay as they were.
     */
    private fun onSetVolume(
        state: AmaliaAudioPlayerState,
        volume: AmaliaAudioPlayerStateAction.SetVolume,
    ): AmaliaAudioPlayerState =
        state.copy(
            playerConfigState = state.playerConfigState.copy(volume = volume.volume),
        )

    private fun onSetPlaybackSpeed(
        playable: AmaliaAudioPlayable,
        state: AmaliaAudioPlayerState,
        speed: AmaliaAudioPlayerStateAction.SetPlaybackSpeed,
    ): AmaliaAudioPlayerState =
        if (!playable.isLive) {
            state.copy(
                playerConfigState = state.playerConfigState.copy(speed = speed.speed),
            )
        } else {
            state
        }

    /**
     * Replaces the playback state unconditionally. With the guard in reduce this is the last
     * transition, and the state machine clears its listeners when it receives it.
     */
    private fun onRelease(state: AmaliaAudioPlayerState): AmaliaAudioPlayerState =
        state.copy(
            playbackState = AmaliaAudioPlayerPlaybackState.Inactive.Released,
        )

    private fun updateProgress(
        state: AmaliaAudioPlayerState,
        progress: AmaliaProgress,
    ): AmaliaAudioPlayerState {
        // Only AmaliaAudioProgressState states take the new progress. Any other state is returned
        // unchanged, and the progress is dropped.
        val newPlaybackState =
            when (val playbackState = state.playbackState) {
                is AmaliaAudioProgressState -> {
                    // Seeking returns itself, so a progress report does not overwrite the position
                    // set by onSeek until a player state change replaces Seeking.
                    when (playbackState) {
                        is AmaliaAudioPlayerPlaybackState.Content.Playing -> playbackState.copy(progress = progress)

                        is AmaliaAudioPlayerPlaybackState.Content.Paused -> playbackState.copy(progress = progress)

                        is AmaliaAudioPlayerPlaybackState.Content.Buffering -> playbackState.copy(progress = progress)

                        is AmaliaAudioPlayerPlaybackState.Content.Completed -> playbackState.copy(progress = progress)

                        is AmaliaAudioPlayerPlaybackState.Content.Seeking -> playbackState
                    }
                }

                else -> null
            }

        return newPlaybackState?.let { state.copy(playbackState = it) } ?: state
    }
}
