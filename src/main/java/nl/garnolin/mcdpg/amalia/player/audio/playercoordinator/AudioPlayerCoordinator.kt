/*
 * Contract for turning a playable into an audio player; LocalAudioPlayerCoordinator implements it
 * by asking its factory for a new player on each call.
 */
package nl.garnolin.mcdpg.amalia.player.audio.playercoordinator

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer

/**
 * Provides an [AmaliaAudioPlayer] for a given [AmaliaAudioPlayable].
 */
public interface AudioPlayerCoordinator {
    public fun getPlayer(playable: AmaliaAudioPlayable): AmaliaAudioPlayer
}
