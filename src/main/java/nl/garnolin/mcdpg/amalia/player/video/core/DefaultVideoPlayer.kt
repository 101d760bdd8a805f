/*
 * Wraps one ExoPlayer and its IMA ads loader for a single playable. Player, ad, progress and
 * permission events become actions on a state machine, whose states are replayed through stateFlow
 * and also fed to the tracking reducer. The constructor wires everything in a fixed order, then
 * prepares the media and starts playback only if permission is currently granted. Public controls
 * call ExoPlayer directly, then report the same action to the state machine and the tracking
 * reducer. destroy tears down the jobs, views, state machine, player and ads loader, then passes
 * this instance to onRelease.
 */
package nl.garnolin.mcdpg.amalia.player.video.core

import android.content.Context
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.player.core.coordinator.AmaliaPlayerPlaybackCoordinator
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.video.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.player.video.ext.getRepeatMode
import nl.garnolin.mcdpg.amalia.player.video.ext.isPaused
import nl.garnolin.mcdpg.amalia.player.video.ext.isPlaying
import nl.garnolin.mcdpg.amalia.player.video.mapper.VideoMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTracks
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.player.video.permission.AmaliaVideoPlaybackPermissionHandler
import nl.garnolin.mcdpg.amalia.player.video.state.VideoPlayerStateMachine
import nl.garnolin.mcdpg.amalia.player.video.tracking.VideoPlayerTrackingReducer
import nl.garnolin.mcdpg.amalia.player.video.view.AmaliaVideoViewProvider
import nl.garnolin.mcdpg.amalia.util.platform.logging.logDebug

internal class DefaultVideoPlayer(
    override val playerKey: AmaliaVideoPlayerKey,
    override val playable: AmaliaVideoPlayable,

    private val progressTicker: VideoPlayerProgressTicker,
    private val playbackCoordinator: AmaliaPlayerPlaybackCoordinator,
    private val permissionHandler: AmaliaVideoPlaybackPermissionHandler,

    private val onPlay: (DefaultVideoPlayer) -> Unit,
    private val onRelease: (DefaultVideoPlayer) -> Unit,

    context: Context,
    adsLoaderFactory: VideoPlayerAdsLoaderFactory,
    exoPlayerFactory: VideoExoPlayerFactory,
    mainDispatcher: CoroutineDispatcher,
    mediaItemMapper: VideoMediaItemMapper,

    stateMachineFactory: VideoPlayerStateMachine.Factory,
    trackManagerFactory: VideoPlayerTrackManager.Factory,
    trackingReducerFactory: VideoPlayerTrackingReducer.Factory,
    viewProvider: AmaliaVideoViewProvider,
) : AmaliaVideoPlayer {

    // flows
    override val stateFlow =
        MutableSharedFlow<AmaliaVideoPlayerState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // not null
    override val videoSize: VideoSize
        get() = exoPlayer.videoSize
    /**
     * Reads the single replayed value. The init emits a default state before anything else runs,
     * so replayCache is never empty afterwards; with replay = 1 and DROP_OLDEST, tryEmit always
     * succeeds and replaces the previous state.
     */
    internal val state: AmaliaVideoPlayerState
        get() = stateFlow.replayCache.last()

    // coroutines
    private val coroutineScope: CoroutineScope

    // exo
    private val adsLoader: ImaAdsLoader

    // delegates, handlers and managers & key
    private val playbackKey: String = playerKey.value.toString()
    /**
     * These four are assigned inside init, in the order their dependencies need: the ads loader
     * comes before the player, and the player before the track manager.
     */
    private val exoPlayer: ExoPlayer
    private val stateMachine: VideoPlayerStateMachine
    private val trackManager: VideoPlayerTrackManager
    private val trackingReducer: VideoPlayerTrackingReducer
    private val viewManager: VideoPlayerViewManager

    override val activeViewHolder: AmaliaVideoViewHolder?
        get() = viewManager.activeViewHolder

    // jobs
    private var progressTickerJob: Job? = null
    /**
     * Collects the permission flow for as long as this player lives; it is only cancelled by
     * destroy.
     */
    private var permissionJob: Job? = null

    init {
        stateMachine = stateMachineFactory.create(playable)
        // The reducer gets this player itself, so it can read player properties when tracking.
        trackingReducer = trackingReducerFactory.create(this, playable)
        // coroutine scope
        coroutineScope = CoroutineScope(mainDispatcher)
        // send initial state to flow
        stateFlow.tryEmit(AmaliaVideoPlayerState.default(playable))
        // set listeners for coordinator
        playbackCoordinator.setListener(playbackKey) {
            // The coordinator calls back under playbackKey, and the only reaction here is to
            // pause; no state is changed directly.
            pause()
        }
        // add listeners to state machine
        stateMachine.addStateListener { state ->
            stateFlow.tryEmit(state)
        }
        // The reducer is a second state listener, so it receives the same states that go into
        // stateFlow.
        stateMachine.addStateListener(trackingReducer)
        // create player listener chain
        val adListener = VideoPlayerAdListener(stateMachine::onAction)
        // create ads loader using listener
        adsLoader = adsLoaderFactory.create(adListener, adListener)
        // create player using ads loader
        exoPlayer = exoPlayerFactory.create(context, adsLoader, viewProvider)
        // create view manager
        viewManager = VideoPlayerViewManager(viewProvider)
        // create handlers for managing tracks, attaching to player
        trackManager = trackManagerFactory.create(exoPlayer)
        // set ads loader on exo player
        adsLoader.setPlayer(exoPlayer)
        // attach listener to exoplayer after state machine creation
        exoPlayer.addListener(
            VideoPlayerListener(
                exoPlayer,
                stateMachine::onAction,
                { destroy() },
                trackingReducer::onError,
                viewProvider::updateVideoSize,
            )
        )
        // setup player media item, repeat mode, view, prepare, pre-mute and play
        exoPlayer.apply {
            // The mapper turns the playable into the media item, and the repeat mode also comes
            // from the playable.
            val mediaItem = mediaItemMapper.map(playable)
            repeatMode = playable.getRepeatMode()
            setMediaItem(mediaItem)
            setVideoSurfaceView(viewProvider.getSurfaceView())
            prepare()
            // autoMute is nullable, so both null and false leave the volume untouched. Muting goes
            // through setVolume, so the state machine and tracking also record the OFF volume.
            if (playable.playbackOptions.autoMute == true) {
                this@DefaultVideoPlayer.setVolume(AmaliaPlayerVolume.OFF)
            }
        }.also {
            // onInit is reported before playWhenReady is set, and onStart after it.
            trackingReducer.onInit()
            // If permission is denied now, the player stays prepared but idle. Playback then waits
            // for the permission flow to emit true, which calls play.
            it.playWhenReady = playbackAllowed
            trackingReducer.onStart()
        }
        // emits playback progress
        startProgressTicker(exoPlayer)
        // listens for permission
        startPermissionObserver()
    }

    // ---------------------------------------------------------------------------------------------
    override fun bind(viewProvider: AmaliaVideoViewProvider) {
        // Attaches this same ExoPlayer to another view provider; the view manager keeps track of
        // the holders.
        viewManager.attach(exoPlayer, viewProvider)
    }

    override fun unbind(viewHolder: AmaliaVideoViewHolder) {
        viewManager.detach(viewHolder)
        // The player lives only while at least one view holder is attached. Detaching the last one
        // releases everything through destroy, after which the instance must not be used.
        if (viewManager.isEmpty()) {
            logDebug("VideoPlayer", "Player has no more holders, destroying")
            destroy()
        }
    }

    // ---------------------------------------------------------------------------------------------

    override fun stop() {
        // live streams are released, other content is only paused
        if (playable.metaData?.isLive == true) destroy() else pause()
    }

    /**
     * The coordinator listener is removed and both jobs are cancelled before exoPlayer.release.
     * This way no pause callback or progress tick reads a released player. onRelease comes last,
     * so the owner sees a fully torn-down instance.
     */
    override fun destroy() {
        playbackCoordinator.removeListener(playbackKey)
        progressTickerJob?.cancel()
        permissionJob?.cancel()
        viewManager.dispose()
        stateMachine.dispose()
        exoPlayer.release()
        adsLoader.release()
        onRelease.invoke(this)
    }

    override fun play() {
        // Returns early when permission is denied or the state already says playing. A repeated
        // call therefore does not notify onPlay, the coordinator or tracking twice.
        if (playbackAllowed.not() || state.isPlaying) return
        exoPlayer.play()
        onPlay.invoke(this)
        trackingReducer.onResume()
        playbackCoordinator.notifyPlay(playbackKey)
        // Restarts the ticker; startProgressTicker cancels any earlier job first, so only one
        // collector runs.
        startProgressTicker(exoPlayer)
    }

    override fun pause() {
        // Skips everything when already paused, so tracking gets no duplicate pause.
        if (state.isPaused) return
        exoPlayer.pause()
        stateMachine.onAction(AmaliaVideoPlayerStateAction.Pause)
        trackingReducer.onPause()
        // Stops progress actions while paused; play starts them again.
        stopProgressTicker()
    }

    override fun seek(positionMillis: Long) {
        exoPlayer.seekTo(positionMillis)
        // The state machine gets the requested position at once, while tracking hears about it
        // only through seekStop, not on each seek.
        stateMachine.onAction(AmaliaVideoPlayerStateAction.Seek(positionMillis))
    }

    override fun seekStop() {
        trackingReducer.onSeek()
    }

    override fun setVolume(volume: AmaliaPlayerVolume) {
        // ExoPlayer receives the raw value held by the volume model.
        exoPlayer.setVolume(volume.value)
        stateMachine.onAction(AmaliaVideoPlayerStateAction.SetVolume(volume))
        trackingReducer.onVolumeChanged(volume)
    }

    override val tracks: AmaliaVideoTracks
        get() = trackManager.tracks

    override fun selectTrack(track: AmaliaVideoTrack) {
        trackManager.selectTrack(track)
        // Only subtitle and video tracks are handled; each reports its own tracking change after
        // the manager has applied the selection.
        when (track) {
            is AmaliaVideoTrack.SubtitleTrack -> trackingReducer.onSubtitlesChanged()
            is AmaliaVideoTrack.VideoTrack -> trackingReducer.onQualityChanged()
        }
    }

    override fun selectAdaptiveQuality() {
        trackManager.selectAdaptiveQuality()
        trackingReducer.onQualityChanged()
    }

    override fun disableSubtitleTrack() {
        trackManager.disableSubtitleTrack()
        trackingReducer.onSubtitlesChanged()
    }

    override fun notifyInteraction(interaction: AmaliaVideoPlayerInteraction) {
        trackingReducer.onInteraction(interaction)
    }

    // ---------------------------------------------------------------------------------------------

    private fun startProgressTicker(player: ExoPlayer) {
        // Cancelling first keeps at most one ticker collector alive.
        progressTickerJob?.cancel()
        progressTickerJob = coroutineScope.launch {
            progressTicker.start(player).collect {
                // The emitted tick value is ignored. Each tick instead reads
                // player.currentPosition at that moment, for example 15320 ms, and sends it as a
                // Progress action.
                stateMachine.onAction(AmaliaVideoPlayerStateAction.Progress(player.currentPosition))
            }
        }
    }

    private fun startPermissionObserver() {
        permissionJob?.cancel()
        permissionJob = coroutineScope.launch {
            // Each emission drives play or pause. play re-checks isPermitted, so a true emission
            // plays only if the handler also reports permission at that moment.
            permissionHandler.permissionFlow.collect { isPermitted ->
                if (isPermitted) play() else pause()
            }
        }
    }

    private fun stopProgressTicker() {
        progressTickerJob?.cancel()
        progressTickerJob = null
    }

    /**
     * Queried live on each read, not cached.
     */
    val playbackAllowed
        get() = permissionHandler.isPermitted()
}
