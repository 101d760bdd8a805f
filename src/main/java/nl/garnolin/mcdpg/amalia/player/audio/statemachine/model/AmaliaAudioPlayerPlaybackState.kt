/*
 * Models where playback is as a sealed hierarchy. Inactive states are data objects with no data.
 * Every content state except Error implements AmaliaAudioProgressState and carries a progress. The
 * from factories take their progress from the previous state through getProgressOrUnknown, so
 * Playing to Paused keeps the position. Seeking has no from, so its caller supplies the progress
 * directly.
 */
package nl.garnolin.mcdpg.amalia.player.audio.statemachine.model

import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.getProgressOrUnknown
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgressState

/** The content states that carry a progress. */
sealed interface AmaliaAudioProgressState : AmaliaProgressState

/**
 * Where playback is: inactive (not started, stopped, released) or on content. A new content state
 * takes over the progress of the state before it.
 */
sealed interface AmaliaAudioPlayerPlaybackState {
    /**
     * Being data objects, these states compare equal only to themselves, and their toString is
     * their name.
     */
    sealed interface Inactive : AmaliaAudioPlayerPlaybackState {
        data object Unstarted : Inactive

        data object Stopped : Inactive

        data object Released : Inactive
    }

    sealed interface Content : AmaliaAudioPlayerPlaybackState {
        data class Buffering(val playWhenReady: Boolean, override val progress: AmaliaProgress) : Content, AmaliaAudioProgressState {
            companion object {
                fun from(previous: AmaliaAudioPlayerPlaybackState, playWhenReady: Boolean) =
                    Buffering(playWhenReady, previous.getProgressOrUnknown())
            }
        }

        data class Playing(override val progress: AmaliaProgress) : Content, AmaliaAudioProgressState {
            companion object {
                fun from(previous: AmaliaAudioPlayerPlaybackState) = Playing(previous.getProgressOrUnknown())
            }
        }

        data class Paused(override val progress: AmaliaProgress) : Content, AmaliaAudioProgressState {
            companion object {
                fun from(previous: AmaliaAudioPlayerPlaybackState) = Paused(previous.getProgressOrUnknown())
            }
        }

        data class Seeking(val playWhenReady: Boolean, override val progress: AmaliaProgress) : Content, AmaliaAudioProgressState

        data class Completed(override val progress: AmaliaProgress) : Content, AmaliaAudioProgressState {
            companion object {
                fun from(previous: AmaliaAudioPlayerPlaybackState) = Completed(previous.getProgressOrUnknown())
            }
        }

        /**
         * Error carries an exception instead of a progress. A state built later with from
         * therefore gets whatever getProgressOrUnknown returns for Error.
         */
        data class Error(val exception: Throwable) : Content {
            companion object {
                fun from(exception: Throwable) = Error(exception)
            }
        }
    }
}
