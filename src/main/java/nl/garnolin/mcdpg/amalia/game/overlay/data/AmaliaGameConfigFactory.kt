/*
 * Turns a game from the API and the overlay's config into the player's config. The start
 * parameters are built once and used twice: they are appended to the game's url as query
 * parameters and passed on as startParams, so the page sees the same values either way. Share,
 * orientation and ads come from the game, and the completion screen's texts come from the string
 * provider.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.data

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.game.data.network.dto.LegacyGameResponse
import nl.garnolin.mcdpg.amalia.game.overlay.R
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaImageResource
import nl.garnolin.mcdpg.amalia.network.client.AmaliaUrlParametersBuilder
import nl.garnolin.mcdpg.amalia.util.platform.device.AmaliaAndroidDeviceSecureIdProvider

/**
 * Makes the player's config of a legacy game: its page gets the overlay's deeplink parameters,
 * the session, the user and the device as query parameters, and the same values at start.
 */
class AmaliaGameConfigFactory(
    private val stringProvider: StringProvider,
    private val legacyGameDeviceIdProvider: AmaliaAndroidDeviceSecureIdProvider,
) {
    fun create(game: LegacyGameResponse, config: GameOverlayConfig): AmaliaGameConfig {
        // sessionId, userId and deviceId are added after the deeplink params; listOfNotNull drops
        // a null user id or secure id, so with no logged-in user and no secure id only the
        // deeplink params and sessionId remain.
        val startParams = config.deeplinkParams + listOfNotNull(
            "sessionId" to config.sessionId,
            config.gigyaUserId?.let { "userId" to it },
            legacyGameDeviceIdProvider.getSecureId()?.let { "deviceId" to it },
        )
        // Share falls back to the game url when shareUrl is null. Orientation is Landscape only
        // for a case-insensitive "landscape"; any other value, the default included, gives
        // Portrait.
        return AmaliaGameConfig(
            sessionId = config.sessionId,
            meta = AmaliaGameConfig.Meta(
                id = game.id,
                title = game.title,
                url = AmaliaUrlParametersBuilder.build(game.url) { builder -> startParams.forEach { (key, value) -> builder.with(key, value) } },
                thumbnailUrl = game.thumbnailUrl,
                publisher = game.publisher,
            ),
            share = AmaliaGameConfig.Share(url = game.shareUrl ?: game.url, title = game.title),
            orientation = if (game.orientation.equals("landscape", ignoreCase = true)) AmaliaGameConfig.Orientation.Landscape
            else AmaliaGameConfig.Orientation.Portrait,
            ads = AmaliaGameConfig.Ads(preroll = game.prerollEnabled, midroll = game.midrollEnabled),
            startParams = startParams,
            completedSuccess = AmaliaGameConfig.CompletedSuccessData(
                title = stringProvider.getString(StringKey.Media.Game.LegacyCompletedSuccessTitle),
                subtitle = stringProvider.getString(StringKey.Media.Game.LegacyCompletedSuccessSubtitle),
                iconImage = AmaliaImageResource.Local(R.drawable.mcdpg_ic_game_completed),
                closeText = stringProvider.getString(StringKey.Media.Game.Close),
            ),
        )
    }
}
