/*
 * Fetches production info, configuration and ad targeting from remote APIs. Each request goes
 * through safeApiCall on one shared IO dispatcher, so results come back as a ResultWrapper. The
 * ad-tag path can first log its request body, then sends it as JSON.
 */
package com.pellatix.videoplayer.amalia.data.repo

import com.pellatix.videoplayer.amalia.core.AmaliaGson
import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration
import com.pellatix.videoplayer.amalia.data.api.call.ResultWrapper
import com.pellatix.videoplayer.amalia.data.api.call.safeApiCall
import com.pellatix.videoplayer.amalia.data.api.service.AmaliaApiFactory
import com.pellatix.videoplayer.amalia.data.repo.types.JsonRequestBody
import com.pellatix.videoplayer.amalia.ext.log
import com.pellatix.videoplayer.amalia.model.Ad
import com.pellatix.videoplayer.amalia.model.PlaybackOptions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AmaliaRepository {
    /**
     * Passed to every safeApiCall here, so each request runs on the IO pool.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun getProductionInfo(type: String, id: String, options: PlaybackOptions) =
        safeApiCall(dispatcher) {
            amaliaApi.getProductionInfo(type, id, options.toTufTuf())
        }

    suspend fun getConfig() = safeApiCall(dispatcher) {
        amaliaApi.getConfig()
    }

    suspend fun getAdTag(requestBody: HashMap<String, Any?>): ResultWrapper<Ad.Target> {
        // Logs each entry only when the flag is on; a null value prints as the text null.
        if (MCDPGConfiguration.logAdTagRequestBody) {
            log("[AdTagEnrichment] START Request Body START")
            requestBody.forEach {
                log("[AdTagEnrichment] Key: ${it.key} Value: ${it.value}")
            }
            log("[AdTagEnrichment] END Request Body END")
        }
        return safeApiCall(dispatcher) {
            targetAdApi.getAdTag(JsonRequestBody(AmaliaGson.gson.toJson(requestBody)))
        }
    }

    /**
     * retrieves amalia api
     */
    val amaliaApi by lazy { AmaliaApiFactory.amalia }
    /**
     * Both API clients are built lazily, on first use by one of the calls above.
     */
    val targetAdApi by lazy { AmaliaApiFactory.target }
}
