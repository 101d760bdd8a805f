/*
 * Turns an audio item id into the id returned by getMcId. An id made only of digits passes through
 * unchanged. Any other id is looked up through AmaliaAudioItemApi, and its data.id is used.
 * Successful lookups are stored per id in an in-memory map for the repository's lifetime, so a
 * repeated id skips the API. Failures are not stored and are turned into player-facing exceptions.
 */
package nl.garnolin.mcdpg.amalia.audio.data.repository

import nl.garnolin.mcdpg.amalia.audio.data.network.AmaliaAudioItemApi
import nl.garnolin.mcdpg.amalia.audio.data.network.dto.AmaliaAudioItemResponse
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.player.core.exception.AmaliaAudioNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class AmaliaAudioItemRepository(
    private val api: AmaliaAudioItemApi,
) {

    /**
     * Keyed by the id passed in, with no eviction, so entries live as long as this instance.
     */
    private val cache = mutableMapOf<String, AmaliaAudioItemResponse>()

    suspend fun getMcId(audioItemId: String): AmaliaResult<String> = when {
        isMyChannelsId(audioItemId) -> AmaliaResult.Success(audioItemId)
        else -> {
            val audioItem = fetchAudioItem(audioItemId)
            // A failure is passed on as is, because fetchAudioItem has already mapped its
            // exception.
            when (audioItem) {
                is AmaliaResult.Success -> AmaliaResult.Success(audioItem.value.data.id)
                is AmaliaResult.Failure -> audioItem
            }
        }
    }

    suspend fun fetchAudioItem(
        audioItemId: String
    ): AmaliaResult<AmaliaAudioItemResponse> {
        val cached = cache[audioItemId]
        return if (cached != null) {
            AmaliaResult.Success(cached)
        } else {
            // Only a success is cached, so a failed id is requested again on the next call.
            when (val result = api.getAudioItem(audioItemId)) {
                is AmaliaResult.Success -> {
                    cache[audioItemId] = result.value
                    AmaliaResult.Success(result.value)
                }
                is AmaliaResult.Failure -> {
                    // A network error becomes AmaliaAudioNetworkException. Every other failure
                    // becomes AmaliaIllegalStateException carrying the original message.
                    val exception = if (result.e is AmaliaNetworkException.NetworkError) {
                        AmaliaAudioNetworkException()
                    } else {
                        AmaliaIllegalStateException("Get podcast failed: ${result.e.message}")
                    }
                    AmaliaResult.Failure(exception)
                }
            }
        }
    }

    fun isMyChannelsId(audioItemId: String): Boolean {
        // For example, "48213" returns true and "ep-48213" returns false; an empty string also
        // returns true, since all holds when there are no characters.
        return audioItemId.all { it.isDigit() }
    }
}
