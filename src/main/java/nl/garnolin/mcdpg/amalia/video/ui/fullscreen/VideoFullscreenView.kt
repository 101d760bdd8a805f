/*
 * Fullscreen variant of VideoView that inflates the shared video layout into itself and reports
 * itself as the FULLSCREEN view holder, the same holder the fullscreen view model unbinds when
 * cleared.
 */
package nl.garnolin.mcdpg.amalia.video.ui.fullscreen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.video.ui.common.view.VideoView
import nl.garnolin.mcdpg.amalia.video.ui.databinding.VideoViewBinding

internal class VideoFullscreenView constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : VideoView(context, attrs, defStyleAttr) {
  override val binding = VideoViewBinding.inflate(LayoutInflater.from(context), this)
  override val viewHolder = AmaliaVideoViewHolder.FULLSCREEN
}
