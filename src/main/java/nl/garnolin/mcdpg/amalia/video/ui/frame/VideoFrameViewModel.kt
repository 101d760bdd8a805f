/*
 * Keeps one player per playerKey across view rebinds. bindView looks the player up in the
 * coordinator and reuses it when it holds the same playable; otherwise it destroys the old one and
 * creates a new one. Every path ends with controller setup. VideoController calls are delegated to
 * controller, and onCleared unbinds the frame holder.
 */
package nl.garnolin.mcdpg.amalia.video.ui.frame

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import nl.garnolin.mcdpg.amalia.player.video.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.player.video.coordinator.AmaliaVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.DefaultVideoController
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.VideoController
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey

internal class VideoFrameViewModel(
    private val coordinator: AmaliaVideoPlayerCoordinator,
    private val controller: DefaultVideoController,
    private val playerKey: AmaliaVideoPlayerKey
) : ViewModel(), VideoController by controller {

    /**
     * This is set only by bindView. If bindView never ran, it stays null and onCleared does
     * nothing.
     */
    private var player: AmaliaVideoPlayer? = null

    // Reuses the existing player for the same playable, otherwise starts a fresh one
    fun bindView(playable: AmaliaVideoPlayable, view: VideoFrameView) {
        player = when (val player = coordinator.findPlayer(playerKey)) {
            null -> {
                createAndSetupPlayer(playable, view)
            }

            else -> when (player.playable != playable) {
                true -> {
                    recreateAndSetupPlayer(playable, view)
                }

                else -> {
                    player.bind(view)

                    // Setup runs again on reuse, so each bindView call re-runs it with
                    // viewModelScope.
                    controller.setup(viewModelScope, playable, player)

                    player
                }
            }
        }
    }

    private fun recreateAndSetupPlayer(
        playable: AmaliaVideoPlayable,
        view: VideoFrameView
    ): AmaliaVideoPlayer {
        // The old player under playerKey is destroyed before a new one is created under the same
        // key.
        coordinator.destroyPlayer(playerKey)

        return createAndSetupPlayer(playable, view)
    }

    private fun createAndSetupPlayer(
        playable: AmaliaVideoPlayable,
        view: VideoFrameView
    ): AmaliaVideoPlayer {
        return coordinator.createPlayer(playerKey, playable, view).also {
            controller.setup(viewModelScope, playable, it)
        }
    }

    override fun onCleared() {
        // This only unbinds the FRAME holder; destroyPlayer is not called here.
        player?.unbind(AmaliaVideoViewHolder.FRAME)
    }
}
