/*
 * Drives one keyed video player: it takes a media source, sends playback through the ad manager
 * before content, and creates, rebinds or resumes an AmaliaPlayer as needed. Content, ad and UI
 * state are read from a StateMachine that StateMachinePool looks up for this instance, and every
 * source change is pushed there under key. MyChannels sources may need a background fetch, and its
 * results are applied on the main thread and dropped once the manager is released. A volume set
 * before any player exists is kept and applied when playContent creates one.
 */
package com.pellatix.videoplayer.amalia.player

import java.lang.ref.WeakReference

import com.pellatix.videoplayer.amalia.ads.AdPlayerManager
import com.pellatix.videoplayer.amalia.exception.ApiException
import com.pellatix.videoplayer.amalia.exception.NetworkException
import com.pellatix.videoplayer.amalia.mediasource.fetcher.MyChannelsProductionCall
import com.pellatix.videoplayer.amalia.model.Ad
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.MediaSource.MyChannels
import com.pellatix.videoplayer.amalia.model.MediaSource.Production
import com.pellatix.videoplayer.amalia.model.MediaSource.Url
import com.pellatix.videoplayer.amalia.model.NetworkState
import com.pellatix.videoplayer.amalia.model.PlaybackOptions
import com.pellatix.videoplayer.amalia.player.playbackoptions.PlaybackOptionsHandler
import com.pellatix.videoplayer.amalia.player.player.AmaliaPlayer
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import com.pellatix.videoplayer.amalia.player.state.StateMachinePool
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.view.base.IVideoViewContainer
import com.pellatix.videoplayer.amalia.view.controls.ControlsContainer
import com.pellatix.videoplayer.amalia.view.preview.PreviewControls
import com.pellatix.videoplayer.amalia.view.renderer.VideoLayer
import com.pellatix.videoplayer.amalia.view.video.VideoView

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PlayerManager(override val key: String) : IPlayerManager {

    /**
     * Setting the reference at once binds the view's video layer to the current player; a null or
     * cleared reference binds nothing and leaves the player's texture view as it was.
     */
    var videoView: WeakReference<VideoView>? = null
        set(value) {
            field = value
            bindVideoView(value?.get())
        }
    /**
     * Last volume requested with updateState true; it starts at VOLUME_ON and is applied to each
     * player that playContent creates.
     */
    private var pendingVolume: Float = VOLUME_ON
    var controls: WeakReference<ControlsContainer>? = null
    var released = false
        private set
    /**
     * Stays -1 until playContent first runs; each assignment is also reported to
     * PlayerManagerPool.
     */
    var timeLastUsed: Long = -1
        set(value) {
            field = value
            PlayerManagerPool.updateTimeLastUsed(value)
        }
    /**
     * Not cached: each access asks StateMachinePool for the machine belonging to this instance.
     */
    val stateMachine: StateMachine
        get() = StateMachinePool.getStateMachine(this)
    var scenario: PlayerManagerPool.Scenario = PlayerManagerPool.Scenario.CREATE_NEW_PLAYER
    override val contentState: ContentState
        get() = stateMachine.state
    override val adState: AdState
        get() = stateMachine.adState
    override val uiState: UIState
        get() = stateMachine.state.ui
    /**
     * False only while the source is an Ad source; a null source counts as available.
     */
    val isContentAvailable
        get() = src !is MediaSource.Ad

    val adPlayerManager = AdPlayerManager(this)
    private val playbackOptionsHandler = PlaybackOptionsHandler(this)
    /**
     * True until playContent first runs, so setSource skips stop() on a manager that never played.
     */
    private var isFresh = true
    private var fetchJob: Job? = null

    var src: MediaSource? = null
        set(value) {
            field = value
            stateMachine.updateSource(key, value)
        }

    override var player: AmaliaPlayer? = null

    override fun release() {
        PlayerManagerPool.release(this)
    }

    /**
     * Stop runs first while the player and ad manager still exist, and released is set before the
     * fetch is cancelled so that queued fetch callbacks return early. The state machine is
     * released last because assigning src = null still writes to it.
     */
    fun internalRelease() {
        stop()
        released = true
        fetchJob?.cancel()
        player?.release()
        player = null
        adPlayerManager.release()
        videoView = null
        controls = null
        src = null
        StateMachinePool.release(this)
    }

    /**
     * Other managers are stopped through the pool first; if no ad is available, content starts
     * directly, otherwise the ad manager decides.
     */
    override fun play() {
        PlayerManagerPool.stopOthers(this)
        if (adPlayerManager.adUnavailable) {
            playContent()
        } else {
            playAdOrContent()
        }
    }

    fun playAdOrContent() {
        adPlayerManager.maybePlay()
    }

    /**
     * Does nothing for Ad sources. A new player is built when content is Idle or Error or no
     * player exists; it is bound to the view layer and state machine, prepared with src and given
     * pendingVolume. Otherwise the existing player is resumed.
     */
    fun playContent() {
        if (isContentAvailable) {
            timeLastUsed = System.currentTimeMillis()
            if (contentState is ContentState.Idle || contentState is ContentState.Error || player == null) {
                player = AmaliaPlayer(this)
                bindVideoView(videoView?.get())
                stateMachine.setAmaliaPlayer(player)
                player?.prepare(src)
                player?.setVolume(pendingVolume)
            } else {
                player?.setPlaybackState(true)
            }
            isFresh = false
        }
    }

    /**
     * Dropping the player makes the next playContent build a fresh one. MyChannels sources are
     * reset and sent back through setMcMediaSource, which dispatches on their fetch state; Url
     * sources are reapplied; any other source only loses its player.
     */
    fun retry() {
        stateMachine.stateReducer.clearError()
        player?.release()
        player = null
        when (val source = src) {
            is MyChannels -> {
                source.reset()
                setMcMediaSource(source)
            }

            is Url -> setUrlMediaSource(source)
            else -> {}
        }
    }

    fun bindVideoView(videoView: VideoView?) {
        videoView?.let {
            setVideoLayer(it.videoLayer)
        }
    }

    override fun pause() {
        pauseAdOrContent()
    }

    /**
     * Pausing always goes through the ad manager; pauseContent is the direct path to the content
     * player.
     */
    fun pauseAdOrContent() {
        adPlayerManager.pause()
    }

    fun pauseContent() {
        if (isContentAvailable) {
            player?.setPlaybackState(false)
        }
    }

    /**
     * Stops both the ad manager and the content player; either one may be absent.
     */
    override fun stop() {
        adPlayerManager.stop()
        player?.stopPlayback()
    }

    /**
     * A source whose unique identifier matches the current one is ignored, so setting the same
     * source twice does nothing the second time.
     */
    override fun setSource(source: MediaSource) {
        if (src?.getUniqueIdentifier() != source.getUniqueIdentifier()) {
            if (!isFresh) stop()
            when (source) {
                is MyChannels -> setMcMediaSource(source)
                is Url -> setUrlMediaSource(source)
                is Production -> setProductionMediaSource(source)
                is MediaSource.Ad -> setAdMediaSource(source)
            }
        }
    }

    fun setAdTag(ad: Ad) { adPlayerManager.ad = ad }

    /**
     * Acts only on MyChannels sources that have production info: in fullscreen it plays at once,
     * otherwise the production's playback options decide.
     */
    private fun maybePlay(manager: PlayerManager) {
        val source = manager.src as? MyChannels
        source?.extra?.productionInfo?.let { productionInfo ->
            if (manager.uiState.isFullscreen) {
                manager.play()
            } else {
                (manager.src as? MyChannels)?.let {
                    manager.handlePlaybackOptions(it, productionInfo.options)
                }
            }
        }
    }

    /**
     * A network error becomes NetworkException and any other error ApiException, reported through
     * the state machine.
     */
    private fun onError(manager: PlayerManager, e: NetworkState.Error) {
        val exception = if (e.networkError) {
            NetworkException()
        } else {
            ApiException()
        }
        manager.stateMachine.onException(exception)
    }

    /**
     * Ready and Fetching sources are stored and may start playback; Idle starts a fetch; Error is
     * reported without changing src.
     */
    fun setMcMediaSource(mcMediaSource: MyChannels) {
        when (mcMediaSource.fetchState) {
            is NetworkState.Ready,
            is NetworkState.Fetching -> {
                src = mcMediaSource
                maybePlay(this)
            }

            is NetworkState.Idle -> {
                val psc = this
                // Each emitted value is re-dispatched on this Main-dispatcher scope, so src and
                // state updates happen on the main thread.
                val scope = CoroutineScope(Dispatchers.Main)
                // Fetch the production in the background and apply each result on the main thread
                fetchJob = GlobalScope.launch {
                    MyChannelsProductionCall(stateMachine)
                        .execute(mcMediaSource).collect { collectedMcSource ->
                            scope.launch {
                                // Results that arrive after internalRelease are discarded.
                                if (psc.released) return@launch
                                // Every emission replaces src, including intermediate ones; only
                                // Ready may start playback and only Error is reported.
                                psc.src = collectedMcSource
                                if (collectedMcSource.fetchState is NetworkState.Ready) {
                                    maybePlay(psc)
                                }
                                (collectedMcSource.fetchState as? NetworkState.Error)?.let {
                                    onError(psc, it)
                                }
                            }
                        }
                }
            }

            is NetworkState.Error -> {
                (mcMediaSource.fetchState as? NetworkState.Error)?.let { onError(this, it) }
            }
        }
    }

    fun setProductionMediaSource(production: Production) {
        src = production
        // Options are read back from src right after it is assigned, so they are the given
        // production's own options.
        handlePlaybackOptions(production, (src as? Production)?.playbackOptions)
    }

    fun setUrlMediaSource(urlMediaSource: Url) {
        src = urlMediaSource
        handlePlaybackOptions(urlMediaSource, (src as? Url)?.playbackOptions)
    }

    fun setAdMediaSource(adMediaSource: MediaSource.Ad) {
        src = adMediaSource
        // The ad tag is handed to the ad manager before the playback options are handled.
        adMediaSource.adTag?.let { setAdTag(it) }
        handlePlaybackOptions(adMediaSource, (src as? MediaSource.Ad)?.playbackOptions)
    }

    fun handlePlaybackOptions(source: MediaSource, playbackOptions: PlaybackOptions?) {
        playbackOptionsHandler.handlePlaybackOptions(source, playbackOptions)
    }

    override fun seek(position: Long) {
        player?.seekTo(position)
    }

    fun rewind(millis: Long) {
        // Clamped at zero: at position 4000, rewinding 10000 seeks to max(0, 4000 - 10000) = 0
        // instead of -6000.
        seek(max(0, getPosition() - millis))
    }

    override fun setVideoLayer(videoLayer: VideoLayer) {
        player?.textureView = videoLayer
    }

    override fun setFullscreen(isFullscreen: Boolean) {
        stateMachine.updateFullscreen(isFullscreen)
    }

    override fun setPip(isPip: Boolean) {
        stateMachine.updatePip(isPip)
    }

    /**
     * With updateState false only the live players change, and the stored state and pendingVolume
     * keep their values.
     */
    override fun setVolume(volume: Float, updateState: Boolean) {
        if (updateState) {
            stateMachine.updateVolume(volume)
            pendingVolume = volume
        }
        player?.setVolume(volume)
        adPlayerManager.setVolume(volume)
    }

    override fun setMuted(muted: Boolean) {
        // Muting maps to 0.0 and unmuting to 1.0, so a volume such as 0.4 set earlier is not
        // restored.
        setVolume(if (muted) VOLUME_OFF else VOLUME_ON)
    }

    /**
     * Returns 0 when there is no player; rewind relies on this when no player exists.
     */
    override fun getPosition(): Long = player?.getPosition() ?: 0

    override fun getLength(): Long = player?.getLength() ?: 0

    override fun getBufferedProgress(): Float = player?.getBufferedProgress() ?: 0f

    /**
     * Listeners are added only for a non-empty key on a manager that is not released; an empty key
     * makes the manager release itself instead.
     */
    override fun addStateListener(listener: StateMachine.StateListener) {
        if (key.isNotEmpty() && !released) {
            stateMachine.addStateListener(listener)
        }
        if (key.isEmpty()) {
            release()
        }
    }

    override fun removeStateListener(listener: StateMachine.StateListener) {
        // Acts only while the manager is not released and its key is non-empty.
        if (verifyValidPlayerManager()) {
            if (key.isNotEmpty() && !released) {
                stateMachine.removeStateListener(listener)
            }
            if (key.isEmpty()) {
                release()
            }
        }
    }

    override fun toString(): String {
        return "PlayerManager(key: '$key' isRelease: $released exo: $player hash: ${System.identityHashCode(this)})"
    }

    fun verifyValidPlayerManager(): Boolean {
        return !released && key.isNotEmpty()
    }

    fun setPreviewControls(reference: WeakReference<PreviewControls>) {
        // no-op
    }

    /**
     * Compares hash codes of the container's video layer and the player's texture view; false when
     * there is no player or no texture view.
     */
    fun isBoundTo(videoContainer: IVideoViewContainer): Boolean {
        val boundTextureViewHash = videoContainer.videoLayer.hashCode()
        return player?.textureView?.hashCode()?.let { it == boundTextureViewHash } == true
    }

    /**
     * Volume bounds used by setMuted and as the initial pendingVolume.
     */
    companion object {
        const val VOLUME_OFF: Float = 0.0f
        const val VOLUME_ON: Float = 1.0f
    }
}
