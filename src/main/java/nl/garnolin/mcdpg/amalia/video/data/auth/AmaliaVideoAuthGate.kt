package nl.garnolin.mcdpg.amalia.video.data.auth

import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoAuthLevel
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable

/**
 * The host's check before a video plays: a free video always may; for any other the host's auth
 * provider is asked, and a failing check counts as not allowed.
 */
class AmaliaVideoAuthGate(private val authProvider: MCDPGAuthProvider, private val monitor: Monitor) {
    suspend fun isPlaybackAllowed(playable: AmaliaVideoPlayable): Boolean =
        playable.authLevel == AmaliaVideoAuthLevel.FREE || runCatching {
            authProvider.requestPlaybackAuthorisation(MCDPGAudioAuthContent.Video(playable.mediaId.value))
        }.onFailure { monitor.error("Video playback authorisation failed", it) }
            .getOrNull() == MCDPGAuthProviderResponse.Success.Allowed
}
