package nl.garnolin.mcdpg.amalia.player.audio.statemachine

import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState

/** Hears each state of a player's state machine. */
fun interface AmaliaAudioPlayerStateListener {
    fun onStateChange(state: AmaliaAudioPlayerState)
}
