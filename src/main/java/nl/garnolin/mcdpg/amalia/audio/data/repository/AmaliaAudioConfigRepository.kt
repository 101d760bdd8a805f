/*
 * Caches the audio config after the first successful fetch, so later calls return it without
 * calling the API. prefetch starts that fetch in the background on the I/O dispatcher. Any later
 * fetchConfig call gets the cached value from it. A failed fetch is logged and returns null, and
 * the cache stays empty, so the next call tries again.
 */
package nl.garnolin.mcdpg.amalia.audio.data.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.audio.data.network.AmaliaAudioConfigApi
import nl.garnolin.mcdpg.amalia.audio.data.network.dto.AmaliaAudioConfigResponse
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class AmaliaAudioConfigRepository(
    private val api: AmaliaAudioConfigApi,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Set only by a successful fetch and never cleared, so once filled the API is not called
     * again.
     */
    private var configCached: AmaliaAudioConfigResponse? = null

    private val coroutineScope = CoroutineScope(ioDispatcher)

    fun prefetch() {
        // Fire and forget: the returned config is dropped, and the only effect is filling
        // configCached.
        coroutineScope.launch {
            fetchConfig()
        }
    }

    suspend fun fetchConfig(): AmaliaAudioConfigResponse? {
        // Cache hit returns here, skipping the network call entirely.
        configCached?.let { return it }
        val result = api.getConfig()
        return when (result) {
            is AmaliaResult.Failure -> {
                log("Failed to fetch audio config",
                    throwable = result.e
                )
                // Null tells callers no config is available, and nothing is cached.
                null
            }
            is AmaliaResult.Success -> {
                configCached = result.value
                result.value
            }
        }
    }
}
