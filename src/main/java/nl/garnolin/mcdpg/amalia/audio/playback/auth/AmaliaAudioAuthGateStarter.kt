/*
 * Gates audio playback behind an authorisation check. A player already holding content is treated
 * as allowed at once; otherwise its playable is mapped to auth content and sent to the auth
 * provider. Playback starts only on an Allowed response, and the response is then passed to the
 * caller's callback. A flag blocks overlapping starts.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.auth

import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState

class AmaliaAudioAuthGateStarter(
    private val authProvider: MCDPGAuthProvider,
    private val authContentMapper: AuthAudioContentMapper,
    private val monitor: Monitor
) {
    /**
     * True while a start is in progress. It is cleared once a result is handled or the attempt
     * throws, so a failed call does not block later ones.
     */
    private var isStarting: Boolean = false

    suspend fun playAudioContent(
        player: AmaliaAudioPlayer,
        onResult: (MCDPGAuthProviderResponse) -> Unit
    ) {
        // A call arriving during a start returns without playing or calling onResult.
        if (isStarting) {
            return
        }
        isStarting = true

        try {
            if (shouldSkipAuthCheck(player)) {
                playAudioContentOnResult(player, this, onResult, MCDPGAuthProviderResponse.Success.Allowed)
            } else {
                val content = authContentMapper.from(player.playable)
                // Suspends until the provider answers, and the flag stays set meanwhile.
                val result = authProvider.requestPlaybackAuthorisation(content)
                playAudioContentOnResult(player, this, onResult, result)
            }
        } catch (e: Throwable) {
            isStarting = false
            throw e
        }
    }

    private fun playAudioContentOnResult(
        player: AmaliaAudioPlayer,
        self: AmaliaAudioAuthGateStarter,
        onResult: (MCDPGAuthProviderResponse) -> Unit,
        result: MCDPGAuthProviderResponse
    ) {
        when (result) {
            // Only Allowed plays. Any other response leaves the player untouched but is still
            // passed to onResult.
            MCDPGAuthProviderResponse.Success.Allowed -> {
                player.play()
            }
            else -> Unit
        }.also {
            // Cleared before onResult, so the callback can start another playback.
            self.isStarting = false
        }
        onResult(result)
    }

    /**
     * A player already in a Content state skips the check. An Inactive one must be authorised
     * first.
     */
    fun shouldSkipAuthCheck(player: AmaliaAudioPlayer): Boolean = when (player.state.playbackState) {
        is AmaliaAudioPlayerPlaybackState.Inactive -> false
        is AmaliaAudioPlayerPlaybackState.Content -> true
    }
}
