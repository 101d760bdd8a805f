/*
 * Reads progress and a play-when-ready flag from a playback state without callers checking its
 * type.
 */
package nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext

import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgressState

/**
 * States not implementing AmaliaProgressState fail the safe cast and yield null.
 */
public fun AmaliaAudioPlayerPlaybackState.getProgressOrNull(): AmaliaProgress? {
    return (this as? AmaliaProgressState)?.progress
}

/**
 * Missing progress becomes AmaliaProgress.Unknown, so callers never handle null.
 */
public fun AmaliaAudioPlayerPlaybackState.getProgressOrUnknown(): AmaliaProgress {
    return getProgressOrNull() ?: AmaliaProgress.Unknown
}

/**
 * Playing always counts as true, Buffering and Seeking report their own flag, and every other
 * state is false.
 */
public val AmaliaAudioPlayerPlaybackState.isPlayWhenReady: Boolean
    get() = when (this) {
        is AmaliaAudioPlayerPlaybackState.Content.Playing -> true
        is AmaliaAudioPlayerPlaybackState.Content.Buffering -> playWhenReady
        is AmaliaAudioPlayerPlaybackState.Content.Seeking -> playWhenReady
        is AmaliaAudioPlayerPlaybackState.Content.Completed -> false
        is AmaliaAudioPlayerPlaybackState.Content.Paused -> false
        is AmaliaAudioPlayerPlaybackState.Content.Error -> false
        is AmaliaAudioPlayerPlaybackState.Inactive -> false
    }
