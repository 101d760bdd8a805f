package nl.garnolin.mcdpg.amalia.auth.core.provider

import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent

/**
 * The provider of a host that gates no audio itself: every content may play.
 */
class MCDPGDefaultAuthProvider : MCDPGAuthProvider {
    override suspend fun requestPlaybackAuthorisation(content: MCDPGAudioAuthContent): MCDPGAuthProviderResponse =
        MCDPGAuthProviderResponse.Success.Allowed
}
