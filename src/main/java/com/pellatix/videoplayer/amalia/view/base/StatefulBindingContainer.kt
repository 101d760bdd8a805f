/*
 * Joins BindingContainer with StateMachine.StateListener and gives every listener callback an
 * empty body, so a subclass overrides only the events it handles. Its three constructors forward
 * to the matching BindingContainer constructors, so inflation and onBindingReady happen there.
 */
package com.pellatix.videoplayer.amalia.view.base

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.model.AnalyticsEvent
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.player.state.VideoFormat

open class StatefulBindingContainer<V : ViewDataBinding> : BindingContainer<V>, StateMachine.StateListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onError(amaliaException: AmaliaException) {}
    override fun onAdStateChanged(adState: AdState) {}
    override fun onUiStateChanged(uiState: UIState) {}
    override fun onStateChanged(state: ContentState) {}
    override fun onProgressChanged(progress: Progress) {}
    override fun onAdProgressChanged(progress: Progress) {}
    /**
     * AdVideoView overrides neither of the next two callbacks, so they stay no-ops there.
     */
    override fun onVideoFormatChanged(videoFormat: VideoFormat) {}
    override fun onAnalyticsEvent(event: AnalyticsEvent) {}
}
