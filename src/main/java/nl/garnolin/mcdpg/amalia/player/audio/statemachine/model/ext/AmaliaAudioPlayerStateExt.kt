/*
 * Exposes progress on a whole player state by reading its playback state; a state that carries no
 * progress gives null.
 */
package nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext

import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgressState

public val AmaliaAudioPlayerState.progressOrNull: AmaliaProgress?
    get() = (playbackState as? AmaliaProgressState)?.progress
