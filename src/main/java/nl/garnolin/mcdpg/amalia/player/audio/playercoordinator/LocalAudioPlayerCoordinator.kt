/*
 * Builds a player for each request through the factory, adds it to allPlayers and starts the
 * player's coroutine on a scope tied to the main dispatcher, passing this coordinator to it. The
 * pool methods only add to and remove from that list.
 */
package nl.garnolin.mcdpg.amalia.player.audio.playercoordinator

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.AudioPlayerFactory

/**
 * This class will coordinate a local pool of Audioplayer instances. Every player that is handed out
 * is added to the pool.
 */
internal class LocalAudioPlayerCoordinator(
    private val audioPlayerFactory: AudioPlayerFactory,
    mainDispatcher: CoroutineDispatcher,
) : AudioPlayerCoordinator {
    private val coroutineScope = CoroutineScope(mainDispatcher)

    private val allPlayers = mutableListOf<AmaliaAudioPlayer>()

    override fun getPlayer(playable: AmaliaAudioPlayable): AmaliaAudioPlayer {
        val player = audioPlayerFactory.create(playable)
        addPlayerToPool(player)

        // launch returns at once, so the caller gets the player before its coroutine has run, and
        // the coroutine lives in this coordinator's scope rather than the caller's.
        coroutineScope.launch { player.getPlayerCoroutine(coordinator = this@LocalAudioPlayerCoordinator) }
        return player
    }

    internal fun addPlayerToPool(player: AmaliaAudioPlayer) {
        allPlayers.add(player)
    }

    @Suppress("unused")
    internal fun removePlayerFromPool(player: AmaliaAudioPlayer) {
        allPlayers.remove(player)
    }
}
