/*
 * Builds the game player's config for one publication from the publication's data and the player
 * config. create first merges the caller's start params with the session, publication and, when
 * known, device ids. That one map is then used both as query parameters on the game url and as the
 * config's startParams. Orientation, ads and sharing come straight from the publication. The
 * completion texts come from the string provider.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.data

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePlayerPublication
import nl.garnolin.mcdpg.amalia.destination.games.player.R
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaImageResource
import nl.garnolin.mcdpg.amalia.network.client.AmaliaUrlParametersBuilder

/**
 * Makes the game player's config of a publication: its page gets the start parameters, the session
 * and the device as query parameters, and the same values at start.
 */
class GamesDestinationGameConfigFactory(
    private val stringProvider: StringProvider,
    private val gameDeviceIdProvider: GameDeviceIdProvider,
) {
    fun create(publication: GamePlayerPublication, config: GamePlayerConfig): AmaliaGameConfig {
        // Map plus pairs: the added keys replace any entries of the same name in
        // config.startParams. For example, startParams {sessionId=a} with config.sessionId b gives
        // sessionId=b. listOfNotNull drops deviceId when the provider returns null.
        val startParams = config.startParams + listOfNotNull(
            "sessionId" to config.sessionId,
            "publicationId" to publication.publicationId,
            gameDeviceIdProvider.getDeviceId()?.let { "deviceId" to it },
        )
        // The builder adds each merged pair to publication.url in the map's iteration order.
        return AmaliaGameConfig(
            sessionId = config.sessionId,
            meta = AmaliaGameConfig.Meta(
                id = publication.gameId,
                title = publication.gameTitle,
                url = AmaliaUrlParametersBuilder.build(publication.url) { builder -> startParams.forEach { (key, value) -> builder.with(key, value) } },
                thumbnailUrl = publication.icon.src,
                publisher = publication.publisher,
            ),
            share = AmaliaGameConfig.Share(url = publication.shareUrl, title = publication.gameTitle),
            orientation = if (publication.isLandscape) AmaliaGameConfig.Orientation.Landscape else AmaliaGameConfig.Orientation.Portrait,
            ads = AmaliaGameConfig.Ads(preroll = publication.preroll, midroll = publication.midroll),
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
