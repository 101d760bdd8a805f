package nl.garnolin.mcdpg.amalia.auth.core.provider

import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent

/**
 * The host's check before audio plays: whether the user may play [MCDPGAudioAuthContent] now.
 */
interface MCDPGAuthProvider {
    suspend fun requestPlaybackAuthorisation(content: MCDPGAudioAuthContent): MCDPGAuthProviderResponse
}
