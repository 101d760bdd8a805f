/*
 * Final step shared by the queue's play handlers. It checks authorisation with the host's auth
 * provider and, if allowed, starts the playable through the player coordinator on the main
 * dispatcher.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.audio.data.repository.AmaliaAudioConfigRepository
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.audio.playercoordinator.AudioPlayerCoordinator

internal class PlayQueueHandlerCommon(
    authCoreModule: AmaliaAuthCoreModule,
    private val audioConfigRepository: AmaliaAudioConfigRepository,
    private val monitor: Monitor,
    private val playerCoordinator: AudioPlayerCoordinator,
    private val mainDispatcher: CoroutineDispatcher,
) {
    /**
     * Taken from the auth core module once, at construction, and exposed publicly.
     */
    val authProvider: MCDPGAuthProvider = authCoreModule.authProvider

    /**
     * Asks the host whether [content] may play; only then does [playable] start, from its beginning.
     */
    suspend fun play(playable: AmaliaAudioPlayable, content: MCDPGAudioAuthContent) = withContext(mainDispatcher) {
        // Any response except Success.Allowed ends the call before a player is requested.
        if (authProvider.requestPlaybackAuthorisation(content) != MCDPGAuthProviderResponse.Success.Allowed) return@withContext
        // The coordinator supplies the player for this playable and is asked only after
        // authorisation succeeds.
        val player = playerCoordinator.getPlayer(playable)
        player.play(AmaliaAudioPlayerStartPosition.Beginning)
        player.dispose()
    }
}
