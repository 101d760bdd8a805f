/*
 * Turns each kind of video intent into an intent result by mapping it into a playable. Ad-tag and
 * URL intents go straight through the mapper. Production-based intents first get a production,
 * either fetched with getEmbed or carried in the intent, then request an ad tag URL for it and map
 * both into a production playable. Repository failures and exceptions thrown while mapping are all
 * converted by the network exception mapper, with type Video, into a Failure result. The index
 * given to resolve is used only to build the ad request.
 */
package nl.garnolin.mcdpg.amalia.video.data.intent

import nl.garnolin.mcdpg.amalia.player.core.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.data.mapper.VideoMapper
import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaVideoProduction
import nl.garnolin.mcdpg.amalia.video.data.repository.AmaliaAdRepository
import nl.garnolin.mcdpg.amalia.video.data.repository.AmaliaVideoRepository

class AmaliaVideoIntentResolver(
    val adRepository: AmaliaAdRepository,
    val exceptionMapper: AmaliaNetworkExceptionMapper,
    val videoRepository: AmaliaVideoRepository,
    val videoMapper: VideoMapper
) {
    /**
     * The when covers the six intent subtypes; only the four production-based branches take the
     * index, since the ad request needs it.
     */
    suspend fun resolve(index: Int, intent: AmaliaVideoIntent): AmaliaVideoIntentResult = when (intent) {
        is AmaliaVideoIntent.AdTagUrlIntent -> resolveAdTagUrlIntent(intent)
        is AmaliaVideoIntent.BackgroundIntent -> resolveBackgroundIntent(index, intent)
        is AmaliaVideoIntent.EmbedIntent -> resolveEmbedIntent(index, intent)
        is AmaliaVideoIntent.ProductionIdIntent -> resolveProductionIdIntent(index, intent)
        is AmaliaVideoIntent.ProductionIntent -> resolveProductionIntent(index, intent)
        is AmaliaVideoIntent.UrlIntent -> resolveUrlIntent(intent)
    }

    /**
     * No repository call is made here, so this path never returns Failure; it just wraps what the
     * mapper builds.
     */
    fun resolveAdTagUrlIntent(intent: AmaliaVideoIntent.AdTagUrlIntent): AmaliaVideoIntentResult {
        val params = videoMapper.mapToAdPlayable(intent.adTagUrl, intent.playbackOptions, intent.trackingParameters)

        return AmaliaVideoIntentResult.Success(params)
    }

    /**
     * Works like resolveEmbedIntent but passes true as the extra getEmbed argument. The playable
     * uses the fetched production's options, not the intent's playbackOptions.
     */
    suspend fun resolveBackgroundIntent(index: Int, intent: AmaliaVideoIntent.BackgroundIntent): AmaliaVideoIntentResult =
        when (val result = videoRepository.getEmbed(intent.productionId, intent.playbackOptions, true)) {
            is AmaliaResult.Failure -> onFailure(result.e)
            is AmaliaResult.Success -> result.value.let {
                // The chained to builds Pair(Pair(production, options), parameters), which the
                // next let destructures. Only autoPlay exactly true gives AutoPlay, so false or
                // null both give ClickToPlay.
                it to it.options to intent.trackingParameters.copy(
                    startingMethod = if (it.options.autoPlay == true) AmaliaVideoStartingMethod.AutoPlay
                    else AmaliaVideoStartingMethod.ClickToPlay
                )
            }.let { (productionAndOptions, parameters) ->
                onProductionSuccess(index, productionAndOptions.first, productionAndOptions.second, parameters)
            }
        }

    /**
     * Same flow as resolveBackgroundIntent except that getEmbed is called without the third
     * argument.
     */
    suspend fun resolveEmbedIntent(index: Int, intent: AmaliaVideoIntent.EmbedIntent): AmaliaVideoIntentResult =
        when (val result = videoRepository.getEmbed(intent.productionId, intent.playbackOptions)) {
            is AmaliaResult.Failure -> onFailure(result.e)
            is AmaliaResult.Success -> result.value.let {
                it to it.options to intent.trackingParameters.copy(
                    startingMethod = if (it.options.autoPlay == true) AmaliaVideoStartingMethod.AutoPlay
                    else AmaliaVideoStartingMethod.ClickToPlay
                )
            }.let { (productionAndOptions, parameters) ->
                onProductionSuccess(index, productionAndOptions.first, productionAndOptions.second, parameters)
            }
        }

    /**
     * Unlike the embed paths, the intent's own playbackOptions and trackingParameters are passed
     * on unchanged, and the starting method is not derived from the fetched options.
     */
    suspend fun resolveProductionIdIntent(index: Int, intent: AmaliaVideoIntent.ProductionIdIntent): AmaliaVideoIntentResult =
        when (val result = videoRepository.getEmbed(intent.productionId, intent.playbackOptions)) {
            is AmaliaResult.Failure -> onFailure(result.e)
            is AmaliaResult.Success -> onProductionSuccess(
                index,
                result.value,
                intent.playbackOptions,
                intent.trackingParameters
            )
        }

    /**
     * Nothing is fetched here; the production carried by the intent goes straight to the ad lookup
     * and mapping.
     */
    suspend fun resolveProductionIntent(index: Int, intent: AmaliaVideoIntent.ProductionIntent): AmaliaVideoIntentResult =
        onProductionSuccess(index, intent.production, intent.playbackOptions, intent.trackingParameters)

    fun resolveUrlIntent(intent: AmaliaVideoIntent.UrlIntent): AmaliaVideoIntentResult {
        val params = videoMapper.mapToUrlPlayable(intent.url, intent.playbackOptions, intent.trackingParameters)

        return AmaliaVideoIntentResult.Success(params)
    }

    /**
     * The runCatching block turns anything thrown while building the ad request, fetching the ad
     * tag or mapping the playable into a Failure through onFailure, so callers get a result
     * instead of an exception.
     */
    suspend fun onProductionSuccess(
        index: Int,
        production: AmaliaVideoProduction,
        options: MCDPGVideoPlaybackOptions,
        parameters: AmaliaVideoTrackingParameters
    ): AmaliaVideoIntentResult = runCatching {
        getAdTagUrl(index, production, parameters)
            .let { adTagUrl -> videoMapper.mapToProductionPlayable(adTagUrl, production, options, parameters) }
    }.fold(
        onSuccess = { AmaliaVideoIntentResult.Success(it) },
        onFailure = { onFailure(it) }
    )

    /**
     * Every failure path in this class ends here, so all errors reach callers as the mapper's
     * exception tagged with the Video type.
     */
    fun onFailure(e: Throwable): AmaliaVideoIntentResult.Failure =
        exceptionMapper.toAmaliaException(e, AmaliaNetworkExceptionMapper.Type.Video)
            .let(AmaliaVideoIntentResult::Failure)

    /**
     * A Failure from the ad repository becomes null instead of an error, so production playback
     * goes ahead without an ad tag URL. Exceptions thrown inside this method still propagate to
     * onProductionSuccess, where they become a Failure.
     */
    suspend fun getAdTagUrl(
        index: Int,
        production: AmaliaVideoProduction,
        parameters: AmaliaVideoTrackingParameters
    ): String? {
        val request = videoMapper.mapToAdRequest(index, production, parameters)

        return when (val result = adRepository.getVideoAdTagUrl(request)) {
            is AmaliaResult.Failure -> null
            is AmaliaResult.Success -> result.value
        }
    }
}
