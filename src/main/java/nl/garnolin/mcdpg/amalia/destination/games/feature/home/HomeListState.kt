/*
 * Models each explore list on the home page as its own sealed branch. A view model can then key
 * lists by branch class and swap one list from Loading to Ready without touching the others. Each
 * branch has a data object for loading and a Ready class holding an immutable list of its items.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home

import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundle
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem

/**
 * The state of each list of the home page.
 */
sealed interface HomeListState {

    sealed interface Explore : HomeListState {

        sealed interface Featured : Explore {
            data object Loading : Featured
            data class Ready(val items: ImmutableList<GameList>) : Featured
        }

        sealed interface Bundles : Explore {
            data object Loading : Bundles
            data class Ready(val items: ImmutableList<GameBundle>) : Bundles
        }

        sealed interface Playlists : Explore {
            data object Loading : Playlists
            data class Ready(val items: ImmutableList<GameList>) : Playlists
        }

        sealed interface News : Explore {
            data object Loading : News
            data class Ready(val items: ImmutableList<NewsItem>) : News
        }

        /**
         * The only list with an Idle state, before any load starts. Its Loading also carries a
         * count, unlike the other lists' Loading objects.
         */
        sealed interface RecentlyPlayed : Explore {
            data object Idle : RecentlyPlayed
            data class Loading(val count: Int) : RecentlyPlayed
            data class Ready(val items: ImmutableList<RecentlyPlayedOptionItem>) : RecentlyPlayed
        }
    }
}
