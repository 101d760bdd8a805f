package nl.garnolin.mcdpg.amalia.miniplayer.ui.repository

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState

/**
 * The current player's playable with its latest state.
 */
data class AmaliaAudioPlayerPlayable(
    val playable: AmaliaAudioPlayable,
    val state: AmaliaAudioPlayerState,
)
