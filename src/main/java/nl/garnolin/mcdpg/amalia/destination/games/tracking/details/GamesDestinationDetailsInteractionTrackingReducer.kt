package nl.garnolin.mcdpg.amalia.destination.games.tracking.details

import nl.garnolin.mcdpg.amalia.tracking.interaction.AmaliaInteractionTrackingEventBuilderFactory

/**
 * Sends the details page's interactions to the host: the game's page shown, a publication tapped.
 */
class GamesDestinationDetailsInteractionTrackingReducer(
    private val eventBuilderFactory: AmaliaInteractionTrackingEventBuilderFactory,
) {
    fun trackScreenInfo(gameId: String) {
        eventBuilderFactory.create("games_destination_details_view").with("game_id", gameId).send()
    }

    fun trackPublicationClick(gameId: String, publicationId: String) {
        eventBuilderFactory.create("games_destination_publication_click")
            .with("game_id", gameId)
            .with("publication_id", publicationId)
            .send()
    }
}
