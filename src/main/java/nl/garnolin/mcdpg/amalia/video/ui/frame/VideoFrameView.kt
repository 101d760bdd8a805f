/*
 * Concrete VideoView for the frame holder. It inflates VideoViewBinding into itself and reports
 * AmaliaVideoViewHolder.FRAME.
 */
package nl.garnolin.mcdpg.amalia.video.ui.frame

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.video.ui.common.view.VideoView
import nl.garnolin.mcdpg.amalia.video.ui.databinding.VideoViewBinding

@OptIn(UnstableApi::class)
internal class VideoFrameView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated views as children during construction,
     * before any base method reads binding.
     */
    override val binding = VideoViewBinding.inflate(LayoutInflater.from(context), this)

    override val viewHolder = AmaliaVideoViewHolder.FRAME
}
