/*
 * Builds an AmaliaAudioPlayerImpl from the playable, the controller provider, the factory for
 * connected players and a dispatcher. Each call makes a new player, even for the same playable.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.AmaliaMediaControllerProvider

/** Builds an [AmaliaAudioPlayer] for a playable, connected to the player service. */
class AudioPlayerFactory(
    private val amaliaMediaControllerProvider: AmaliaMediaControllerProvider,
    private val connectedAudioPlayerFactory: ConnectedAudioPlayerFactory,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * The returned player gets the provider, not a controller, so connecting is left to it.
     */
    fun create(playable: AmaliaAudioPlayable): AmaliaAudioPlayer =
        AmaliaAudioPlayerImpl(playable, amaliaMediaControllerProvider, connectedAudioPlayerFactory, dispatcher)
}
