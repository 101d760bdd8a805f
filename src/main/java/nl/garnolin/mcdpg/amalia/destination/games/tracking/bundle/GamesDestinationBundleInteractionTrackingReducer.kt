package nl.garnolin.mcdpg.amalia.destination.games.tracking.bundle

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.tracking.interaction.AmaliaInteractionTrackingEventBuilderFactory

/**
 * Sends the bundle page's interactions to the host: the page shown, and a game tapped in it
 * (with its position in the bundle).
 */
class GamesDestinationBundleInteractionTrackingReducer(
    private val eventBuilderFactory: AmaliaInteractionTrackingEventBuilderFactory,
) {

    fun trackScreenInfo() {
        eventBuilderFactory.create("games_destination_bundle_view").send()
    }

    fun trackTeaserClick(items: List<GameListItem>, clickedGameId: String, bundleId: String) {
        eventBuilderFactory.create("games_destination_teaser_click")
            .with("game_id", clickedGameId)
            .with("position", items.indexOfFirst { it.gameId == clickedGameId })
            .with("bundle_id", bundleId)
            .send()
    }
}
