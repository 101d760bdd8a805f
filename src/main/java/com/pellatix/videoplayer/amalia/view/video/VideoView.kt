package com.pellatix.videoplayer.amalia.view.video

import android.content.Context
import android.util.AttributeSet
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.view.base.IVideoViewContainer
import com.pellatix.videoplayer.amalia.view.base.StatefulBindingContainer
import com.pellatix.videoplayer.amalia.view.renderer.VideoLayer
import com.pellatix.videoplayer.databinding.McdpgVideoviewContainerBinding

/**
 * The video surface of a player view: binding it hands its layer to the pooled player of
 * playerKey.
 */
class VideoView : StatefulBindingContainer<McdpgVideoviewContainerBinding>, IVideoViewContainer {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun layout(): Int = R.layout.mcdpg_videoview_container

    var playerKey: String = ""

    /**
     * The source to load into the player of playerKey; null leaves the player as it is (the
     * container that holds this view stops it).
     */
    var source: MediaSource? = null
        set(value) {
            field = value
            value?.let { playerManager.setSource(it) }
        }

    val playerManager: PlayerManager
        get() = PlayerManagerPool.getPlayer(this, playerKey)

    override val videoLayer: VideoLayer
        get() = B.videoLayer

    override fun bind() {
        playerManager.setVideoLayer(videoLayer)
    }
}
