package nl.garnolin.mcdpg.amalia.audio.playback.auth

import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlaybackType

/**
 * The content the host is asked about for a playable: its article, or its podcast episode.
 */
class AuthAudioContentMapper {
    fun from(playable: AmaliaAudioPlayable): MCDPGAudioAuthContent =
        when (playable.type) {
            AmaliaAudioPlaybackType.Article -> MCDPGAudioAuthContent.Article(playable.authCheckId)
            AmaliaAudioPlaybackType.Podcast, AmaliaAudioPlaybackType.Radio -> MCDPGAudioAuthContent.Podcast(playable.authCheckId)
        }
}
