/*
 * Loads the explore page's five lists in one repository call and exposes them as Compose state,
 * keyed by each list's sealed branch class. refresh runs on the main dispatcher and moves each
 * repository call to the IO dispatcher. On success it replaces every list with its Ready state,
 * fetching the recently played games as a second call. On failure it reports the exception, keeps
 * the current lists and sets error, which the page clears through onErrorConsumed. Taps are only
 * passed on to the tracking reducer.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.reflect.KClass
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.GamesDestinationHomeInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The explore page's lists, in the order they show, and the error of the last load, if any.
 */
data class ExploreViewState(
    val lists: ImmutableMap<KClass<out HomeListState.Explore>, HomeListState.Explore>,
    val error: Throwable?,
)

/**
 * View model of the explore page: loads its lists from the games BFF, and the games played lately,
 * when created and on refresh (earlier lists stay on a failed refresh), and tracks the games and news items tapped.
 */
class ExploreViewModel(
    private val repository: AmaliaGamesDestinationRepository,
    private val trackingReducer: GamesDestinationHomeInteractionTrackingReducer,
    private val gamesReporting: AmaliaGamesDestinationReporting,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Starts with every list in its loading state (recently played as Idle), so placeholders can
     * show before the first answer. persistentMapOf keeps insertion order, so each map built here
     * lists the keys in the same order.
     */
    var viewState by mutableStateOf(
        ExploreViewState(
            lists = persistentMapOf(
                HomeListState.Explore.Featured::class to HomeListState.Explore.Featured.Loading,
                HomeListState.Explore.RecentlyPlayed::class to HomeListState.Explore.RecentlyPlayed.Idle,
                HomeListState.Explore.Playlists::class to HomeListState.Explore.Playlists.Loading,
                HomeListState.Explore.Bundles::class to HomeListState.Explore.Bundles.Loading,
                HomeListState.Explore.News::class to HomeListState.Explore.News.Loading,
            ),
            error = null,
        ),
    )
        /**
         * Only this view model writes the state; the page reads it and changes it through refresh
         * and onErrorConsumed.
         */
        private set

    /**
     * Loads as soon as the view model is created, so the page does not have to call refresh first.
     */
    init {
        refresh()
    }

    /**
     * Each call launches its own coroutine, and an earlier one still running is not cancelled. On
     * success only the lists are replaced, so an error not yet consumed stays set.
     */
    fun refresh() {
        viewModelScope.launch(mainDispatcher) {
            // viewState is read after the IO call returns, so the copy builds on the state current
            // at that moment, not at launch. Recently played games load only after loadExplore
            // succeeds, and no list shows Ready until both calls have returned.
            viewState = when (val result = withContext(ioDispatcher) { repository.loadExplore() }) {
                is AmaliaResult.Success -> viewState.copy(
                    lists = persistentMapOf(
                        HomeListState.Explore.Featured::class to HomeListState.Explore.Featured.Ready(result.value.featured),
                        HomeListState.Explore.RecentlyPlayed::class to HomeListState.Explore.RecentlyPlayed.Ready(
                            withContext(ioDispatcher) { repository.loadRecentlyPlayed() }.toImmutableList(),
                        ),
                        HomeListState.Explore.Playlists::class to HomeListState.Explore.Playlists.Ready(result.value.playlists),
                        HomeListState.Explore.Bundles::class to HomeListState.Explore.Bundles.Ready(result.value.bundles),
                        HomeListState.Explore.News::class to HomeListState.Explore.News.Ready(result.value.news),
                    ),
                )
                is AmaliaResult.Failure -> {
                    // Waits for the report on the IO dispatcher before the error is set in the
                    // state.
                    withContext(ioDispatcher) { gamesReporting.reportException(result.e) }
                    // Only error changes: the lists from the last success, or the loading states
                    // after a first failure, stay on screen.
                    viewState.copy(error = result.e)
                }
            }
        }
    }

    /**
     * Clears the error only if the given exception is still the current one. A late consume of an
     * older error therefore does not drop a newer error from a later refresh.
     */
    fun onErrorConsumed(exception: Throwable) {
        if (viewState.error == exception) viewState = viewState.copy(error = null)
    }

    /**
     * Both tracking calls go straight to the reducer and leave the view state untouched.
     */
    fun trackGameClick(event: GameClickEvent) = trackingReducer.trackTeaserClick(event)

    fun trackNewsItemClick(event: NewsItemClickEvent) = trackingReducer.trackNewsItemClick(event)
}
