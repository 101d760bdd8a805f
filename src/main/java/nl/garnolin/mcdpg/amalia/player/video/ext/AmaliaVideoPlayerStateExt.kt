package nl.garnolin.mcdpg.amalia.player.video.ext

import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgressState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerState

/** True while content or an ad plays. */
val AmaliaVideoPlayerState.isPlaying: Boolean get() = playbackState.isPlaying

/** True while content or an ad is paused. */
val AmaliaVideoPlayerState.isPaused: Boolean
    get() = playbackState is AmaliaVideoPlayerPlaybackState.Content.Paused || playbackState is AmaliaVideoPlayerPlaybackState.Ad.Paused

/** The content progress of the state; null when it has none (inactive, error, ad). */
fun AmaliaVideoPlayerState.getProgressOrNull(): AmaliaProgress? = (playbackState as? AmaliaProgressState)?.progress
