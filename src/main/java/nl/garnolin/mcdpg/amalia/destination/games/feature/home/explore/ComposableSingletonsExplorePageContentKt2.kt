package nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.preview.GamesDestinationMockData

internal object ComposableSingletonsExplorePageContentKt2 {
    @JvmStatic
    @Composable
    operator fun invoke() {
        // Shows ExplorePageContent with every Explore list in its Ready state, filled from
        // GamesDestinationMockData. Each map key is a state's KClass and each value a Ready
        // instance of that same type. emptyFlow completes without emitting, so no scroll-to-top
        // request ever arrives. All click handlers do nothing, so taps have no effect.
        ExplorePageContent(
            lists = persistentMapOf(
                HomeListState.Explore.Featured::class to HomeListState.Explore.Featured.Ready(GamesDestinationMockData.featured),
                HomeListState.Explore.Bundles::class to HomeListState.Explore.Bundles.Ready(GamesDestinationMockData.bundles),
                HomeListState.Explore.Playlists::class to HomeListState.Explore.Playlists.Ready(GamesDestinationMockData.playlists),
            ),
            scrollToTop = emptyFlow(),
            onBundleClick = {},
            onGameClick = {},
            onNewsItemClick = {},
        )
    }
}
