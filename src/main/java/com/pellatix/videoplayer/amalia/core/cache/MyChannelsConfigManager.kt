package com.pellatix.videoplayer.amalia.core.cache

import com.pellatix.videoplayer.amalia.data.api.call.ResultWrapper
import com.pellatix.videoplayer.amalia.data.repo.AmaliaRepository
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds the content API's player config, fetched once when the SDK gets its context.
 */
object MyChannelsConfigManager {
    var config: Map<String, Any?>? = null
        private set

    @OptIn(DelicateCoroutinesApi::class)
    fun init() {
        GlobalScope.launch {
            (AmaliaRepository.getConfig() as? ResultWrapper.Success)?.let { config = it.value }
        }
    }
}
