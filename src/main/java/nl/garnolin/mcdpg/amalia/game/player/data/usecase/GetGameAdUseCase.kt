/*
 * Builds an ad tag request for a game and returns just the URL from the API's answer. It combines
 * the game config, the privacy handler's ad-free flag and TCF string, and the ad tracking
 * properties. The privacy handler reference is captured once at construction. Ad properties come
 * from the module's provider on every getAdProperties call.
 */
package nl.garnolin.mcdpg.amalia.game.player.data.usecase

import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.game.player.MCDPGGamePrivacyHandler
import nl.garnolin.mcdpg.amalia.game.player.data.api.GameAdApi
import nl.garnolin.mcdpg.amalia.game.player.data.dto.GameAdTagRequest
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGAdTrackingProperties
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class GetGameAdUseCase(
    private val api: GameAdApi,
    private val module: AmaliaGamePlayerModule
) {
    private val privacyHandler: MCDPGGamePrivacyHandler = module.privacyHandler

    fun getAdProperties(): MCDPGAdTrackingProperties = module.adPropertiesProvider.invoke()

    /**
     * The privacy values are read when this runs, so each request carries the consent state of
     * that moment.
     */
    suspend fun getAdTagUrl(playerSessionId: String, gameConfig: AmaliaGameConfig, ipAddress: String = ""): AmaliaResult<String> {
        val url = gameConfig.share.url
        val publisher = gameConfig.meta.publisher
        val dmoi = getAdProperties().dmoi
        val adFree = privacyHandler.adFree
        val tcString = privacyHandler.tcf
        val game = GameAdTagRequest.Game(
            id = gameConfig.meta.id,
            gameTitle = gameConfig.meta.title
        )
        // getAdProperties is invoked once per field here, so each id comes from a separate
        // provider call.
        val user = GameAdTagRequest.User(getAdProperties().advertisingId, getAdProperties().dmpId)
        val body = GameAdTagRequest(
            url = url,
            dmoi = dmoi,
            publisherId = publisher,
            tcString = tcString,
            ipAddressEncoded = ipAddress,
            playerSessionId = playerSessionId,
            adfree = adFree,
            game = game,
            user = user
        )
        // A Failure is passed on unchanged, while a Success is narrowed to its url string.
        return when (val result = api.getGameTag(body)) {
            is AmaliaResult.Failure -> result
            is AmaliaResult.Success -> AmaliaResult.Success(result.value.url)
        }
    }
}
