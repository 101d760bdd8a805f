/*
 * Creates DefaultVideoPlayer instances, combining collaborators injected once in the constructor
 * with the per-player key, playable, view provider and callbacks given to create. Each player
 * built by one factory gets the same instances of the constructor dependencies.
 */
package nl.garnolin.mcdpg.amalia.player.video.core

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.player.core.coordinator.AmaliaPlayerPlaybackCoordinator
import nl.garnolin.mcdpg.amalia.player.video.mapper.VideoMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.player.video.permission.AmaliaVideoPlaybackPermissionHandler
import nl.garnolin.mcdpg.amalia.player.video.state.VideoPlayerStateMachine
import nl.garnolin.mcdpg.amalia.player.video.tracking.VideoPlayerTrackingReducer
import nl.garnolin.mcdpg.amalia.player.video.view.AmaliaVideoViewProvider

/**
 * The state machine, track manager and tracking reducer come in as factories, not instances, and
 * are passed on as factories.
 */
internal class VideoPlayerFactory(
    private val context: Context,
    private val adsLoaderFactory: VideoPlayerAdsLoaderFactory,
    private val exoPlayerFactory: VideoExoPlayerFactory,
    private val mainDispatcher: CoroutineDispatcher,
    private val permissionHandler: AmaliaVideoPlaybackPermissionHandler,
    private val playableMapper: VideoMediaItemMapper,
    private val playbackCoordinator: AmaliaPlayerPlaybackCoordinator,
    private val progressTicker: VideoPlayerProgressTicker,
    private val stateMachineFactory: VideoPlayerStateMachine.Factory,
    private val trackManagerFactory: VideoPlayerTrackManager.Factory,
    private val trackingReducerFactory: VideoPlayerTrackingReducer.Factory
) {
    /**
     * Each call returns a new player. The arguments are passed by position, not by name, so
     * reordering them here or in DefaultVideoPlayer's parameters silently swaps any values of the
     * same type.
     */
    fun create(
        playerKey: AmaliaVideoPlayerKey,
        playable: AmaliaVideoPlayable,
        viewProvider: AmaliaVideoViewProvider,
        onPlay: AmaliaVideoPlayerPlayCallback,
        onRelease: AmaliaVideoPlayerReleaseCallback
    ) = DefaultVideoPlayer(
        playerKey,
        playable,
        progressTicker,
        playbackCoordinator,
        permissionHandler,
        onPlay,
        onRelease,
        context,
        adsLoaderFactory,
        exoPlayerFactory,
        mainDispatcher,
        playableMapper,
        stateMachineFactory,
        trackManagerFactory,
        trackingReducerFactory,
        viewProvider
    )
}
