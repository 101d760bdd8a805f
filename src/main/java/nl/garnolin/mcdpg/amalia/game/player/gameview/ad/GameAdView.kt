/*
 * Provides the Android view that shows a game ad: it inflates the ad layout and hands its surface
 * and containers to the player through GameAdViewProvider. It also lists the child views drawn
 * over the ad as media3 AdOverlayInfo entries. Button taps go to listeners set by the caller, and
 * updateState swaps the button icons from a GameAdState.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.widget.FrameLayout

import androidx.media3.common.AdOverlayInfo

import nl.garnolin.mcdpg.amalia.game.player.R
import nl.garnolin.mcdpg.amalia.game.player.core.GameAdViewProvider
import nl.garnolin.mcdpg.amalia.game.player.databinding.GameAdViewBinding

internal class GameAdView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), GameAdViewProvider {

    /**
     * Passing this as the parent attaches the inflated layout to this FrameLayout, so no separate
     * addView call is needed.
     */
    private val binding = GameAdViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each call replaces the button's previous click listener, so only the last listener set is
     * used.
     */
    fun setOnTogglePlayListener(listener: () -> Unit) {
        binding.playPauseButton.setOnClickListener { listener() }
    }

    fun setOnToggleVolumeListener(listener: () -> Unit) {
        binding.volumeButton.setOnClickListener { listener() }
    }

    /**
     * Each icon shows the action a tap will take: while playing the button shows pause, and while
     * muted the volume button shows the volume-off icon.
     */
    fun updateState(state: GameAdState) {
        when (state.isPlaying) {
            true -> binding.playPauseButton.setImageResource(R.drawable.mcdpg_ic_ad_pause)
            false -> binding.playPauseButton.setImageResource(R.drawable.mcdpg_ic_ad_play)
        }

        when (state.isMuted) {
            true -> binding.volumeButton.setImageResource(R.drawable.mcdpg_ic_ad_volume_off)
            false -> binding.volumeButton.setImageResource(R.drawable.mcdpg_ic_ad_volume_on)
        }
    }

    override fun getSurfaceView(): SurfaceView = binding.surface

    override fun getAdContainer(): FrameLayout = binding.adContainer

    override fun getAdViewGroup(): FrameLayout = binding.adViewGroup

    /**
     * Builds a new list on every call. Only the controls container is marked as controls; the ad
     * container, aspect ratio layout and surface are marked as other, with a reason string, so the
     * ad SDK treats these overlapping views as known overlays.
     */
    override fun getAdOverlayInfos(): List<AdOverlayInfo> = listOf(
        AdOverlayInfo.Builder(
            binding.controlsContainer,
            AdOverlayInfo.PURPOSE_CONTROLS
        ).build(),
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
        ).setDetailedReason("Player surface view").build()
    )
}
