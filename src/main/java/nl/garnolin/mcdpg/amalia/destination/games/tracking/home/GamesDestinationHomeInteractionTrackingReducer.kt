package nl.garnolin.mcdpg.amalia.destination.games.tracking.home

import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import nl.garnolin.mcdpg.amalia.tracking.interaction.AmaliaInteractionTrackingEventBuilderFactory

/**
 * Sends the home page's interactions to the host: the page shown, a game tapped in one of its
 * lists (with the list and the game's place in it) and a news item tapped.
 */
class GamesDestinationHomeInteractionTrackingReducer(
    private val eventBuilderFactory: AmaliaInteractionTrackingEventBuilderFactory,
) {

    fun trackScreenInfo() {
        eventBuilderFactory.create("games_destination_home_view").send()
    }

    fun trackTeaserClick(event: GameClickEvent) {
        val (listType, listId) = when (val type = event.listType) {
            is TrackingListType.Featured -> "featured" to type.slug
            is TrackingListType.Bundle -> "bundle" to type.slug
            is TrackingListType.Playlist -> "playlist" to type.slug
            TrackingListType.RecentlyPlayed -> "recently_played" to null
        }
        eventBuilderFactory.create("games_destination_teaser_click")
            .with("game_id", event.gameId)
            .with("position", event.indexInList)
            .with("list_type", listType)
            .with("list_id", listId)
            .send()
    }

    fun trackNewsItemClick(event: NewsItemClickEvent) {
        eventBuilderFactory.create("games_destination_news_click")
            .with("position", event.index)
            .with("url", event.url)
            .send()
    }
}
