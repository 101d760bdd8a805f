/*
 * Contract for managing video players by key: create one with its playable and view provider, look
 * it up later, and destroy it through the same key.
 */
package nl.garnolin.mcdpg.amalia.player.video.coordinator

import nl.garnolin.mcdpg.amalia.player.video.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.player.video.view.AmaliaVideoViewProvider

interface AmaliaVideoPlayerCoordinator {

    fun createPlayer(
        playerKey: AmaliaVideoPlayerKey,
        playable: AmaliaVideoPlayable,
        viewProvider: AmaliaVideoViewProvider,
    ): AmaliaVideoPlayer

    /**
     * Returns null when no player holds the key.
     */
    fun findPlayer(playerKey: AmaliaVideoPlayerKey): AmaliaVideoPlayer?

    fun destroyPlayer(playerKey: AmaliaVideoPlayerKey)
}
