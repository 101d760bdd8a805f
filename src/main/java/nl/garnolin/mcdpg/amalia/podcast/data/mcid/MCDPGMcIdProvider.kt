package nl.garnolin.mcdpg.amalia.podcast.data.mcid

import nl.garnolin.mcdpg.amalia.audio.data.repository.AmaliaAudioItemRepository
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The result of resolving a podcast id to its MyChannels id.
 */
sealed class MCDPGMcIdResult {
    data class Success(val id: String) : MCDPGMcIdResult()

    data class Failure(val e: Throwable) : MCDPGMcIdResult()
}

/**
 * Resolves the host's podcast ids to MyChannels ids (through the audio data module), for the
 * host's paywall check before it opens the player.
 */
class MCDPGMcIdProvider private constructor() {

    suspend fun getMcId(podcastId: String): MCDPGMcIdResult =
        when (val result = AmaliaKoinContext.instance.get<AmaliaAudioItemRepository>().getMcId(podcastId)) {
            is AmaliaResult.Success -> MCDPGMcIdResult.Success(result.value)
            is AmaliaResult.Failure -> MCDPGMcIdResult.Failure(result.e)
        }

    companion object {
        private val instance = MCDPGMcIdProvider()

        @JvmStatic
        fun getInstance(): MCDPGMcIdProvider = instance
    }
}
