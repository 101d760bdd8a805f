package nl.garnolin.mcdpg.amalia.video.ui.fullscreen

import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoConfig

/**
 * Arguments to be provided when opening a VideoFullscreenActivity.
 *
 * @property config VideoConfig to tweak the functionality of the video
 * @property playable The playable to play in the video
 * @property playerKey The unique key based on which the video can be reused
 */
data class VideoFullscreenArguments(
  val config: AmaliaVideoConfig,
  val playable: AmaliaVideoPlayable,
  val playerKey: AmaliaVideoPlayerKey,
)
