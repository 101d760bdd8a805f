/*
 * Connects the explore screen to an ExploreViewModel. The model's viewState lists feed
 * ExplorePageContent, and its error state goes to ErrorSnackbarLauncher, which also gets back,
 * refresh and error-consumed callbacks.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.games.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundleClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import org.koin.androidx.compose.koinViewModel

/**
 * Passing a model swaps out the Koin-resolved view model. The scrollToTop flow is handed unchanged
 * to the content.
 */
@Composable
fun ExplorePage(
    scrollToTop: Flow<*>,
    onBack: () -> Unit,
    onNewsItemClick: (NewsItemClickEvent) -> Unit,
    onBundleClick: (BundleClickEvent) -> Unit,
    onGameClick: (GameClickEvent) -> Unit,
    // Resolved from the Amalia Koin scope unless supplied by the caller
    model: ExploreViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()),
) {
    // Game and news clicks go to the caller first and are tracked by the model second. Bundle
    // clicks go to the caller only and are never tracked.
    ExplorePageContent(
        lists = model.viewState.lists,
        scrollToTop = scrollToTop,
        onBundleClick = onBundleClick,
        onGameClick = {
            onGameClick(it)
            model.trackGameClick(it)
        },
        onNewsItemClick = {
            onNewsItemClick(it)
            model.trackNewsItemClick(it)
        },
    )
    // The refresh and onErrorConsumed calls are bound to this same model instance, so they act on
    // the state being shown.
    ErrorSnackbarLauncher(model.viewState.error, onBack, model::refresh, model::onErrorConsumed)
}
