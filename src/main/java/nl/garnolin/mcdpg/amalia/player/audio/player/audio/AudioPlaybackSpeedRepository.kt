/*
 * Keeps one playback speed shared by podcasts and articles, read from the cache once at
 * construction (1x when nothing is stored) and written back on each change, while radio always
 * plays at 1x. For example, after setSpeed(1.5, Podcast), getSpeed(Article) returns 1.5 and
 * getSpeed(Radio) still returns 1.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlaybackType
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed

class AudioPlaybackSpeedRepository(
    private val cache: AmaliaCache,
) {
    private val speedFlowMutable = MutableStateFlow(loadSpeed())
    val speedFlow: StateFlow<AmaliaPlayerSpeed> = speedFlowMutable.asStateFlow()

    fun getSpeed(
        playbackType: AmaliaAudioPlaybackType,
    ): AmaliaPlayerSpeed {
        return when (playbackType) {
            AmaliaAudioPlaybackType.Podcast, AmaliaAudioPlaybackType.Article -> speedFlow.value
            AmaliaAudioPlaybackType.Radio -> DEFAULT_AMALIA_PLAYER_SPEED
        }
    }

    fun setSpeed(
        speed: AmaliaPlayerSpeed,
        type: AmaliaAudioPlaybackType?,
    ) {
        // A null or Radio type leaves both the flow and the cache untouched.
        if (type == AmaliaAudioPlaybackType.Podcast ||
            type == AmaliaAudioPlaybackType.Article
        ) {
            // An equal speed skips the cache write as well as the flow update.
            if (speedFlowMutable.value == speed) return // Short circuit if same value

            speedFlowMutable.value = speed
            // Same key that loadSpeed reads, so the value is picked up by a later repository.
            cache.setFloat("amalia_audio_playback_speed", speed.value)
        }
    }

    private fun loadSpeed() = AmaliaPlayerSpeed(cache.getFloat("amalia_audio_playback_speed", 1f))

    companion object {
        internal val DEFAULT_AMALIA_PLAYER_SPEED = AmaliaPlayerSpeed(1f)
    }
}
