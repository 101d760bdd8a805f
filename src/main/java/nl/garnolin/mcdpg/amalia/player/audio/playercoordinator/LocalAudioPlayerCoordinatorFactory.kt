/*
 * Holds the player factory and main dispatcher so that each create call builds a fresh
 * LocalAudioPlayerCoordinator from them; nothing is cached here, and the lazy
 * MCDPGAudioPlayerCoordinator calls it once.
 */
package nl.garnolin.mcdpg.amalia.player.audio.playercoordinator

import kotlinx.coroutines.CoroutineDispatcher

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.AudioPlayerFactory

internal class LocalAudioPlayerCoordinatorFactory(
    private val audioPlayerFactory: AudioPlayerFactory,
    private val mainDispatcher: CoroutineDispatcher,
) {
    fun create(): LocalAudioPlayerCoordinator =
        LocalAudioPlayerCoordinator(
            audioPlayerFactory = audioPlayerFactory,
            mainDispatcher = mainDispatcher,
        )
}
