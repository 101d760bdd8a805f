/*
 * Builds players through the factory and keeps each one in a list, passing it two callbacks bound
 * to this coordinator: the play callback pauses players with other keys, and the release callback
 * drops that exact player. Lookup and destroy scan the list by key, so keys need not be unique.
 */
package nl.garnolin.mcdpg.amalia.player.video.coordinator

import java.util.concurrent.CopyOnWriteArrayList
import nl.garnolin.mcdpg.amalia.player.video.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.player.video.core.DefaultVideoPlayer
import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerFactory
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.player.video.view.AmaliaVideoViewProvider

internal class DefaultVideoPlayerCoordinator(
    private val videoPlayerFactory: VideoPlayerFactory,
) : AmaliaVideoPlayerCoordinator {

    /**
     * Copy-on-write list whose forEach walks a snapshot, so a removal during destroy() does not
     * disturb the loop.
     */
    private val players = CopyOnWriteArrayList<AmaliaVideoPlayer>()

    override fun createPlayer(
        playerKey: AmaliaVideoPlayerKey,
        playable: AmaliaVideoPlayable,
        viewProvider: AmaliaVideoViewProvider,
    ): DefaultVideoPlayer {
        return videoPlayerFactory.create(
            playerKey = playerKey,
            playable = playable,
            viewProvider = viewProvider,
            onPlay = ::pausePlayers,
            onRelease = ::removePlayer,
        ).also(players::add)
    }

    /**
     * With duplicate keys, the first player created with that key is returned.
     */
    override fun findPlayer(playerKey: AmaliaVideoPlayerKey): AmaliaVideoPlayer? = players.find { it.playerKey == playerKey }

    override fun destroyPlayer(playerKey: AmaliaVideoPlayerKey) {
        // Destroys every player sharing the key; its release callback (removePlayer) unregisters
        // it. An unknown key does nothing.
        players.forEach { player ->
            if (player.playerKey == playerKey) {
                player.destroy()
            }
        }
    }

    fun pausePlayers(player: AmaliaVideoPlayer) {
        players.forEach {
            // Compares keys, not instances: with players keyed A, A and B, playing one A pauses
            // only B.
            if (it.playerKey != player.playerKey) {
                it.pause()
            }
        }
    }

    fun removePlayer(player: AmaliaVideoPlayer) {
        // Identity match, so another player with an equal key stays registered.
        players.removeAll { it === player }
    }
}
