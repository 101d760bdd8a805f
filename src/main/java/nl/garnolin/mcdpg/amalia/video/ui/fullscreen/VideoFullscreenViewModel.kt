/*
 * Attaches the fullscreen view to a player that already exists under playerKey instead of creating
 * one, and exposes the VideoController API by delegating to the controller it sets up. bindView
 * must be called first, and onCleared later detaches only the fullscreen view.
 */
package nl.garnolin.mcdpg.amalia.video.ui.fullscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.VideoSize
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.player.video.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.player.video.coordinator.AmaliaVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.DefaultVideoController
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.VideoController
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.VideoState

internal class VideoFullscreenViewModel(
  private val coordinator: AmaliaVideoPlayerCoordinator,
  private val controller: DefaultVideoController,
  private val playerKey: AmaliaVideoPlayerKey,
) : ViewModel(), VideoController by controller {
  private var player: AmaliaVideoPlayer? = null

  fun bindView(playable: AmaliaVideoPlayable, view: VideoFullscreenView, onFailure: () -> Unit) {
    // A player found under playerKey that holds a different mediaId fails just like a missing one,
    // so the view never shows other media.
    val newPlayer: AmaliaVideoPlayer? = coordinator.findPlayer(playerKey).also { amaliaVideoPlayer ->
      if (amaliaVideoPlayer != null && amaliaVideoPlayer.playable.mediaId == playable.mediaId) {
        amaliaVideoPlayer.bind(view)
        controller.setup(viewModelScope, playable, amaliaVideoPlayer)
      } else {
        onFailure()
      }
    }

    // Kept so onCleared can still reach the player after the view is gone.
    this.player = newPlayer
  }

  override fun onCleared() {
    // Nothing here releases or stops the player itself.
    player?.unbind(AmaliaVideoViewHolder.FULLSCREEN)
  }
}
