/*
 * Turns the current owner of the shared player into an AmaliaAudioPlayer, either once on request
 * or as a StateFlow that follows owner changes. Each lookup asks the factory for a new player, and
 * no owner gives null.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.AudioPlayerFactory

/**
 * Provides the `AmaliaAudioPlayer` instances for the current player owner.
 */
class AmaliaCurrentAudioPlayerProvider(
    private val audioSharedPlayerOwnerHolder: AudioSharedPlayerOwnerHolder,
    private val audioPlayerFactory: AudioPlayerFactory
) {

    fun getCurrentPlayer(): AmaliaAudioPlayer? {
        return createPlayer(audioSharedPlayerOwnerHolder.currentOwner)
    }

    fun createCurrentPlayerFlow(coroutineScope: CoroutineScope): StateFlow<AmaliaAudioPlayer?> {
        // Seeded at once so that the returned flow has a value before the collector starts;
        // StateFlow collection then replays the current owner and builds a second player for it.
        val currentItemFlow = MutableStateFlow(getCurrentPlayer())
        // Runs until the caller's scope is cancelled, so the returned flow stops updating with
        // that scope.
        coroutineScope.launch {
            audioSharedPlayerOwnerHolder.currentOwnerFlow.collect { owner ->
                currentItemFlow.value = createPlayer(owner)
            }
        }
        return currentItemFlow
    }

    private fun createPlayer(playable: AmaliaAudioPlayable?): AmaliaAudioPlayer? {
        return if (playable == null) null else audioPlayerFactory.create(playable)
    }
}
