/*
 * Builds the common analytics model for an audio event from four sources: the playable's content
 * and tracking settings, progress from the current player state, speed from the player config, and
 * scene and viewing mode from the context holder. Durations and positions become whole seconds,
 * and live and on-demand content are treated differently when progress is unknown. Enum mappers
 * translate the player's own types into analytics values.
 */
package nl.garnolin.mcdpg.amalia.player.audio.tracking.common

import nl.garnolin.mcdpg.amalia.analytics.audio.player.AudioPlayerCommonModel
import nl.garnolin.mcdpg.amalia.analytics.audio.player.AudioPlayerDevice
import nl.garnolin.mcdpg.amalia.analytics.audio.player.AudioPlayerPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.analytics.audio.player.AudioPlayerPlayerStartingMethod
import nl.garnolin.mcdpg.amalia.analytics.audio.player.AudioPlayerPlayerViewingMode
import nl.garnolin.mcdpg.amalia.analytics.audio.player.AudioPlayerScene
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters.StartingMethod
import nl.garnolin.mcdpg.amalia.player.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.core.ext.durationOrNull
import nl.garnolin.mcdpg.amalia.player.core.ext.positionOrNull

public class AudioPlayerTrackingParamsProvider(
    private val audioContextHolder: AmaliaAudioPlayerContextHolder,
) {

    /**
     * Car and fullscreen flags are read at call time, so the model reflects the context at the
     * moment of tracking, not when the playable started.
     */
    public fun buildParams(
        playable: AmaliaAudioPlayable,
        sessionId: String,
        state: AmaliaAudioPlayerState,
    ): AudioPlayerCommonModel {
        val currentPlaybackState = state.playbackState
        // Null when the playback state carries no progress, so both length and time then fall back
        // through getSeconds.
        val progress = currentPlaybackState.getProgressOrNull()
        return AudioPlayerCommonModel(
            contentLive = playable.isLive,
            platform = "android",
            contentId = playable.trackingId,
            contentLength = playable.getSeconds(progress?.durationOrNull),
            contentType = AudioPlayerDevice.ANDROID,
            playerPlaybackMode = playable.trackingParameters.playerPlaybackMode.toTrackingPlaybackMode(),
            playerPlaybackSpeed = state.playerConfigState.speed.format(),
            playerPlaybackTime = playable.getSeconds(progress?.positionOrNull),
            playerSessionId = sessionId,
            playerStartingMethod = playable.trackingParameters.startingMethod.toTrackingStartingMethod(),
            playerViewingMode = getViewingMode(),
            scene = getScene(),
        )
    }

    // Without a known value, live content reports nothing and on-demand content reports zero
    private fun AmaliaAudioPlayable.getSeconds(duration: Long?) = if (duration != null) {
        // A known value always wins, even for live content.
        duration.toTrackingSeconds()
    } else if (isLive) {
        null
    } else {
        0
    }

    /**
     * Only the car context changes the scene; everything else reports DEFAULT.
     */
    private fun getScene() = if (audioContextHolder.isCar()) {
        AudioPlayerScene.CAR
    } else {
        AudioPlayerScene.DEFAULT
    }

    /**
     * Anything not fullscreen is reported as sticky, with no third mode.
     */
    private fun getViewingMode() = if (audioContextHolder.isFullscreen()) {
        AudioPlayerPlayerViewingMode.FULLSCREEN
    } else {
        AudioPlayerPlayerViewingMode.STICKY
    }

    /**
     * Integer division drops the remainder, so 1999 becomes 1 and 999 becomes 0.
     */
    private fun Long.toTrackingSeconds() = (this / 1000).toInt()

    /**
     * Exhaustive without else, so a new starting method must get a mapping here before the code
     * compiles.
     */
    private fun StartingMethod.toTrackingStartingMethod() = when (this) {
        StartingMethod.ClickToPlay -> AudioPlayerPlayerStartingMethod.CLICKTOPLAY
        StartingMethod.AutoPlayNext -> AudioPlayerPlayerStartingMethod.AUTOPLAYNEXT
    }

    /**
     * PodcastDestination is the one mode whose analytics name differs, mapping to NATIVE_OVERLAY.
     */
    private fun MCDPGAudioPlayerPlaybackMode.toTrackingPlaybackMode() = when (this) {
        MCDPGAudioPlayerPlaybackMode.PodcastEmbedInline -> AudioPlayerPlayerPlaybackMode.EMBED_INLINE
        MCDPGAudioPlayerPlaybackMode.PodcastEmbedPlaylist -> AudioPlayerPlayerPlaybackMode.EMBED_PLAYLIST
        MCDPGAudioPlayerPlaybackMode.ArticleAudioEmbed -> AudioPlayerPlayerPlaybackMode.ARTICLE_AUDIO_EMBED
        MCDPGAudioPlayerPlaybackMode.PodcastDestination -> AudioPlayerPlayerPlaybackMode.NATIVE_OVERLAY
        MCDPGAudioPlayerPlaybackMode.AudioBundle -> AudioPlayerPlayerPlaybackMode.AUDIO_BUNDLE
    }
}
