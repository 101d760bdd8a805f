package nl.garnolin.mcdpg.amalia.common.data.config

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor

/**
 * Fetches the remote config in the background and stores it; a failure is reported to the
 * monitor and the stored config stays.
 */
class AmaliaConfigFetcher(
    ioDispatcher: CoroutineDispatcher,
    private val configStore: AmaliaConfigStore,
    private val configApi: AmaliaConfigApi,
    private val monitor: Monitor,
) {
    private val scope = CoroutineScope(ioDispatcher + SupervisorJob())

    fun fetch(): Job = scope.launch {
        try {
            configStore.config = configApi.getConfig()
        } catch (e: Exception) {
            monitor.error("Fetching the Amalia config failed", e)
        }
    }
}
