/*
 * Composable entry point for the games home screen. It resolves its view model and the games
 * module through Koin and turns the module's optional URL and feedback launchers into click
 * callbacks bound to the current Android context. It passes these, with the caller's own
 * callbacks, to HomePageContent and reports a home-viewed event through TrackPage.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundleClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.tracking.composable.TrackPage
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.koin.androidx.compose.koinViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * The default arguments are evaluated only when the caller omits them: the view model comes from
 * the scope that AmaliaKoinScopeProvider returns, and the module comes from the Koin root scope.
 */
@OptIn(KoinInternalApi::class)
@Composable
public fun HomePage(
    scrollToTop: Flow<*>,
    onBack: () -> Unit,
    onBundleClick: (BundleClickEvent) -> Unit,
    onGameClick: (GameClickEvent) -> Unit,
    model: HomeViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()),
    module: AmaliaDestinationGamesModule = AmaliaKoinContext.getInstance()
        .requireKoin("Inject koin instances").scopeRegistry.rootScope.get(),
) {
    val context: Context = LocalContext.current
    // When the module has no urlLauncher, the safe call makes a news item click do nothing.
    val onNewsItemClick: (NewsItemClickEvent) -> Unit = { event ->
        module.urlLauncher?.onOpenUrl(
            context = context,
            url = event.url
        )
    }
    // Stays null when no feedbackLauncher is configured, and that null reaches the toolbar
    // unchanged.
    val onFeedbackClick: (() -> Unit)? = module.feedbackLauncher?.let {
        {
            it.launchFeedback(
                context = context
            )
        }
    }

    HomePageContent(
        scrollToTop = scrollToTop,
        onBack = onBack,
        onBundleClick = onBundleClick,
        onGameClick = onGameClick,
        onNewsItemClick = onNewsItemClick,
        onFeedbackClick = onFeedbackClick,
    )

    // The tracking call goes through the view model, so it is recorded once the view model has
    // been resolved.
    TrackPage {
        model.trackHomeViewed()
    }
}
