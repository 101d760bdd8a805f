/*
 * Exposes an inflated player layout to the player layer through AmaliaVideoViewProvider: its
 * surface, ad container, ad view group and overlay list. It also forwards ad-control clicks to
 * callers and pushes VideoState into the ad controls and subtitles. Subclasses supply the binding
 * and viewHolder. Every method reads binding, so none can run before the subclass has initialized
 * it.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.media3.common.AdOverlayInfo
import androidx.media3.common.VideoSize
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.player.video.view.AmaliaVideoViewProvider
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.VideoState
import nl.garnolin.mcdpg.amalia.video.ui.common.util.calculateAspectRatio
import nl.garnolin.mcdpg.amalia.video.ui.databinding.VideoViewBinding

internal abstract class VideoView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), AmaliaVideoViewProvider {

    /**
     * Each subclass reports its own holder value. VideoFrameView uses FRAME, the same value
     * VideoFrameViewModel passes to unbind.
     */
    abstract override val viewHolder: AmaliaVideoViewHolder

    /**
     * This is abstract and set by the subclass's initializer. The base constructor never touches
     * it, which keeps construction order safe.
     */
    abstract val binding: VideoViewBinding

    fun setFullscreen(isFullscreen: Boolean) {
        binding.adControls.setFullscreen(isFullscreen)
    }

    /**
     * These listener setters only hand the lambda to the ad controls view. Click handling itself
     * lives there.
     */
    fun setOnFullscreenListener(listener: () -> Unit) {
        binding.adControls.setOnFullscreenClickListener(listener)
    }

    fun setOnTogglePlayListener(listener: () -> Unit) {
        binding.adControls.setOnPlayPauseClickListener(listener)
    }

    fun setOnToggleVolumeListener(listener: () -> Unit) {
        binding.adControls.setOnVolumeClickListener(listener)
    }

    /**
     * Play state and mute are applied even when the controls are hidden, so the controls are
     * already current when showAdControls turns true again. A null subtitleCues passes null
     * straight to setCues.
     */
    fun updateState(state: VideoState) {
        binding.adControls.isVisible = state.showAdControls
        binding.adControls.setPlayState(state.playState)
        binding.adControls.setMuted(state.isMuted)
        binding.subtitleView.setCues(state.subtitleCues?.cues)
    }

    override fun getSurfaceView(): SurfaceView {
        return binding.surface
    }

    override fun getAdContainer(): FrameLayout {
        return binding.adContainer
    }

    override fun getAdViewGroup(): FrameLayout {
        return binding.adViewGroup
    }

    // Views on top of the player that the ad SDK should not treat as obstructing the ad
    override fun getAdOverlayInfos(): List<AdOverlayInfo> {
        // Controls are registered as PURPOSE_CONTROLS and the rest as PURPOSE_OTHER with a reason
        // string. Any new view laid over the player needs its own entry here.
        return listOf(
            AdOverlayInfo.Builder(binding.adControls, AdOverlayInfo.PURPOSE_CONTROLS).build(),
            AdOverlayInfo.Builder(
                binding.adContainer,
                AdOverlayInfo.PURPOSE_OTHER
            ).setDetailedReason("Container to host the ad overlay").build(),
            AdOverlayInfo.Builder(
                binding.aspectRatioLayout,
                AdOverlayInfo.PURPOSE_OTHER
            ).setDetailedReason("Aspect ratio layout").build(),
            AdOverlayInfo.Builder(
                binding.surface,
                AdOverlayInfo.PURPOSE_OTHER
            ).setDetailedReason("Player surface view").build(),
            AdOverlayInfo.Builder(
                binding.subtitleView,
                AdOverlayInfo.PURPOSE_OTHER
            ).setDetailedReason("Player subtitles view").build()
        )
    }

    override fun updateVideoSize(size: VideoSize) {
        // The layout takes whatever ratio the calculateAspectRatio extension derives from the
        // reported size.
        binding.aspectRatioLayout.setAspectRatio(size.calculateAspectRatio())
    }
}
