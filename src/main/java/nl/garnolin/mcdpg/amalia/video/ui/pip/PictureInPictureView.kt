package nl.garnolin.mcdpg.amalia.video.ui.pip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.video.ui.common.view.VideoView
import nl.garnolin.mcdpg.amalia.video.ui.databinding.VideoViewBinding

/**
 * Custom [VideoView] for Picture in Picture (PiP) mode.
 *
 * This view is specifically designed to be used when the application is in PiP mode.
 * It inherits from [VideoView] and provides a dedicated view holder type.
 *
 * @param context The context in which the view is running.
 * @param attrs An optional set of attributes from XML.
 * @param defStyleAttr An optional default style attribute.
 */
@OptIn(UnstableApi::class)
internal class PictureInPictureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VideoView(context, attrs, defStyleAttr) {
    override val viewHolder: AmaliaVideoViewHolder = AmaliaVideoViewHolder.PICTURE_IN_PICTURE
    override val binding: VideoViewBinding

    init {
        // Passing this as the parent attaches the inflated layout to this view. Binding is a val,
        // so it must be assigned here before the lines that use it.
        binding = VideoViewBinding.inflate(LayoutInflater.from(context), this)
        // Every PiP view starts with ad controls and subtitles hidden.
        binding.adControls.visibility = View.GONE
        binding.subtitleView.visibility = View.GONE
    }
}
