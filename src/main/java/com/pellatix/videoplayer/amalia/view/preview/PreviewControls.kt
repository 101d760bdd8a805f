/*
 * Shows a preview thumbnail and decides when it is visible, driven by content state callbacks from
 * the player manager that PlayerManagerPool returns for playerKey. Setting source registers this
 * view as a state listener, and each onStateChanged goes through updateThumbnailState. playerKey
 * has to be set before source, because the source setter looks up the manager at that moment.
 */
package com.pellatix.videoplayer.amalia.view.preview

import android.content.Context
import android.util.AttributeSet
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.ext.loadUrl
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.view.base.StatefulBindingContainer
import com.pellatix.videoplayer.databinding.McdpgControlsPreviewAmaliaBinding

class PreviewControls : StatefulBindingContainer<McdpgControlsPreviewAmaliaBinding> {

    /**
     * Any assignment, including null, subscribes this view to the manager for the current
     * playerKey, so later state changes reach onStateChanged.
     */
    var source: MediaSource? = null
        set(value) {
            field = value
            playerManager.addStateListener(this)
        }
    var playerKey: String = ""

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Looked up from the pool on every access rather than cached, so a changed playerKey takes
     * effect at the next call.
     */
    val playerManager: PlayerManager
        get() = PlayerManagerPool.getPlayer(this, playerKey)

    override fun layout() = R.layout.mcdpg_controls_preview_amalia

    override fun onStateChanged(state: ContentState) {
        updateThumbnailState(state)
    }

    /**
     * For example, Ready with isPlaying false keeps the thumbnail VISIBLE, while Ready while
     * playing, or Buffering after preparation, hides it with INVISIBLE, which keeps its layout
     * space.
     */
    fun updateThumbnailState(state: ContentState) {
        B.thumbnail.visibility = when (state) {
            is ContentState.Idle,
            is ContentState.Completed,
            -> VISIBLE

            is ContentState.Ready -> if (state.isPlaying) INVISIBLE else VISIBLE
            is ContentState.Buffering -> if (state.isPrepared) INVISIBLE else VISIBLE
            else -> VISIBLE
        }

        // Image loading is skipped in Ready and Buffering, so the image loaded earlier stays in
        // place; a source of none of the three handled kinds loads nothing.
        if (state !is ContentState.Ready && state !is ContentState.Buffering) {
            val urlSource = (state.mediaSource as? MediaSource.Url)
            urlSource?.let {
                // Posting defers the load until after layout, so width holds the measured size
                // that the URL is built for.
                B.thumbnail.post {
                    val width = B.thumbnail.width
                    val thumbnail = B.thumbnail

                    // A buildable thumbnailImage takes precedence over the plain thumbnail string.
                    if (urlSource.thumbnailImage != null) {
                        thumbnail.loadUrl(urlSource.thumbnailImage!!.buildUrl(width))
                    } else {
                        thumbnail.loadUrl(urlSource.thumbnail ?: "")
                    }
                }
            }

            val myChannelsMediaSource = (state.mediaSource as? MediaSource.MyChannels)

            myChannelsMediaSource?.extra?.productionInfo?.let {
                B.thumbnail.post {
                    B.thumbnail.apply {
                        loadUrl(it.image?.buildUrl(B.thumbnail.width) ?: "")
                    }
                }
            }


            val productionMediaSource = (state.mediaSource as? MediaSource.Production)

            productionMediaSource?.productionInfo?.let {
                B.thumbnail.post {
                    B.thumbnail.apply {
                        loadUrl(it.image?.buildUrl(B.thumbnail.width) ?: "")
                    }
                }
            }
        }
    }

    /**
     * Only content state matters to this view; the other callbacks are no-ops.
     */
    override fun onProgressChanged(progress: Progress) = Unit

    override fun onAdProgressChanged(progress: Progress) = Unit

    override fun onAdStateChanged(adState: AdState) = Unit

    override fun onUiStateChanged(uiState: UIState) = Unit

    override fun onError(amaliaException: AmaliaException) = Unit
}
