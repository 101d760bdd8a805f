package nl.garnolin.mcdpg.amalia.auth.core.provider

/**
 * The host's answer to a playback authorisation request.
 */
sealed interface MCDPGAuthProviderResponse {
    sealed interface Success : MCDPGAuthProviderResponse {
        /** The content may play. */
        data object Allowed : Success

        /** The content may not play; the host has shown the user why (login, paywall). */
        data object NotAllowed : Success
    }
}
