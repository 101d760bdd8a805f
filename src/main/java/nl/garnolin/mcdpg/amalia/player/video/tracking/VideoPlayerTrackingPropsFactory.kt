/*
 * Builds the analytics props snapshot for the video player by merging the playable's metadata and
 * tracking parameters with values read from the player at call time: progress, speed, video size,
 * subtitle tracks and active view holder. create calls each helper once and assembles the model
 * from their results; the helpers can also be called on their own. The class keeps no state
 * between calls. Missing metadata reads as false, and missing progress reads as 0. For live
 * streams the position comes from the wall clock and the start time passed in, not from player
 * progress.
 */
package nl.garnolin.mcdpg.amalia.player.video.tracking

import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerPlaybackDevice
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerPropsModel
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerStartingMethod
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerSubtitles
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerViewingMode
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerScene
import nl.garnolin.mcdpg.amalia.ext.toSeconds
import nl.garnolin.mcdpg.amalia.player.core.ext.durationOrNull
import nl.garnolin.mcdpg.amalia.player.core.ext.positionOrNull
import nl.garnolin.mcdpg.amalia.player.video.core.DefaultVideoPlayer
import nl.garnolin.mcdpg.amalia.player.video.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder

internal class VideoPlayerTrackingPropsFactory {
    /**
     * Reads the player's current state on every call, so two calls can differ. Device and scene
     * are fixed, and cast is always false, as this player does not cast.
     */
    fun create(player: DefaultVideoPlayer, playable: AmaliaVideoPlayable, startedAt: Long?) = VideoPlayerPlayerPropsModel(
        isBrandedContent = isBrandedContent(playable),
        contentId = getContentId(playable),
        duration = currentDuration(player),
        broadcast = isLiveBroadcast(playable),
        device = VideoPlayerPlayerPlaybackDevice.ANDROID,
        playerPlaybackMode = getPlaybackMode(playable),
        playerSpeed = currentPlaybackSpeed(player),
        position = currentPosition(player, startedAt, playable),
        resolution = currentResolution(player),
        playerSessionId = getSessionId(playable),
        playerStartingMethod = getStartingMethod(playable),
        subtitles = currentSubtitles(player),
        playerViewingMode = currentViewingMode(player),
        cast = false,
        scene = VideoPlayerScene.DEFAULT,
    )

    /**
     * Comparing with true makes a null metaData or a null flag count as not branded.
     */
    fun isBrandedContent(playable: AmaliaVideoPlayable): Boolean = playable.metaData?.isBrandedContent == true

    /**
     * Same null handling as isBrandedContent: no metadata means not live.
     */
    fun isLiveBroadcast(playable: AmaliaVideoPlayable): Boolean = playable.metaData?.isLive == true

    fun getContentId(playable: AmaliaVideoPlayable): String = playable.mediaId.value

    fun getSessionId(playable: AmaliaVideoPlayable): String = playable.trackingParameters.playerSessionId

    /**
     * The when has no else branch, so every playback mode value must be mapped here for this
     * expression to compile.
     */
    fun getPlaybackMode(playable: AmaliaVideoPlayable): VideoPlayerPlayerPlaybackMode =
        when (playable.trackingParameters.playerPlaybackMode) {
            AmaliaVideoPlayerPlaybackMode.BackgroundVideo -> VideoPlayerPlayerPlaybackMode.BACKGROUNDVIDEO
            AmaliaVideoPlayerPlaybackMode.DestinationOverlay -> VideoPlayerPlayerPlaybackMode.DESTINATION_OVERLAY
            AmaliaVideoPlayerPlaybackMode.NativeOverlay -> VideoPlayerPlayerPlaybackMode.NATIVE_OVERLAY
            AmaliaVideoPlayerPlaybackMode.NativeEmbedded -> VideoPlayerPlayerPlaybackMode.NATIVE_EMBED
        }

    /**
     * Same exhaustive mapping as getPlaybackMode, one starting method to one analytics value.
     */
    fun getStartingMethod(playable: AmaliaVideoPlayable): VideoPlayerPlayerStartingMethod =
        when (playable.trackingParameters.startingMethod) {
            AmaliaVideoStartingMethod.AutoPlay -> VideoPlayerPlayerStartingMethod.AUTOPLAY
            AmaliaVideoStartingMethod.AutoPlayNext -> VideoPlayerPlayerStartingMethod.AUTOPLAYNEXT
            AmaliaVideoStartingMethod.ClickToPlay -> VideoPlayerPlayerStartingMethod.CLICKTOPLAY
        }

    /**
     * Falls back to 0 when there is no progress or no duration yet; otherwise the toSeconds result
     * is cut to an Int by toInt.
     */
    fun currentDuration(player: DefaultVideoPlayer): Int =
        player.state
            .getProgressOrNull()
            ?.durationOrNull
            ?.toSeconds()
            ?.toInt()
            ?: 0

    /**
     * Uses the same live check as isLiveBroadcast, so the position and the broadcast flag in one
     * snapshot agree.
     */
    fun currentPosition(
        player: DefaultVideoPlayer,
        startedAt: Long?,
        playable: AmaliaVideoPlayable,
    ) = (
        if (playable.metaData?.isLive == true) {
            // A live position ignores the player's own progress; with a null startedAt this yields
            // 0.
            startedAt.calculateLivePosition()
        } else {
            // On-demand position comes from player progress; null progress or position falls back
            // to 0 below.
            player.state
                .getProgressOrNull()
                ?.positionOrNull
        }
    )?.toSeconds()?.toInt() ?: 0

    /**
     * Sent as text, in whatever form the speed value's toString produces.
     */
    fun currentPlaybackSpeed(player: DefaultVideoPlayer): String =
        player.state.configState.speed
            .toString()

    /**
     * For a 1920 by 1080 video this gives "1920x1080".
     */
    fun currentResolution(player: DefaultVideoPlayer): String =
        player.videoSize.width
            .toString() + "x" + player.videoSize.height

    fun currentSubtitles(player: DefaultVideoPlayer): VideoPlayerPlayerSubtitles {
        // Takes the locale of the first selected subtitle track, or an empty string when none is
        // selected or its locale is null, which maps to OFF below.
        val selectedSubtitles = player.tracks.subtitleTracks.firstOrNull { it.isSelected }?.locale ?: ""
        // A substring match, checked in this order: "nl-NL" gives DUTCH and "en-GB" gives ENGLISH;
        // a locale containing both gives DUTCH.
        return if (selectedSubtitles.contains("nl")) {
            VideoPlayerPlayerSubtitles.DUTCH
        } else if (selectedSubtitles.contains("en")) {
            VideoPlayerPlayerSubtitles.ENGLISH
        } else {
            VideoPlayerPlayerSubtitles.OFF
        }
    }

    fun currentViewingMode(player: DefaultVideoPlayer): VideoPlayerPlayerViewingMode =
        when (player.activeViewHolder) {
            AmaliaVideoViewHolder.FULLSCREEN -> VideoPlayerPlayerViewingMode.FULLSCREEN
            AmaliaVideoViewHolder.PICTURE_IN_PICTURE -> VideoPlayerPlayerViewingMode.PIP
            else -> VideoPlayerPlayerViewingMode.DEFAULT
        }

    // Milliseconds elapsed since the live stream was started, 0 when unknown.
    fun Long?.calculateLivePosition(): Long =
        if (this != null) {
            // With startedAt 1,000,000 and a current time of 1,030,000 this returns 30,000 ms.
            System.currentTimeMillis() - this
        } else {
            0L
        }
}
