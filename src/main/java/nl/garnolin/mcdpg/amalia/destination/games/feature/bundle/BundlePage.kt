/*
 * Shows the bundle screen by joining a view model, keyed by the bundle id, to an error snackbar,
 * the page content and page tracking. The error part of the view state drives the snackbar, and
 * the bundle state drives the content. A game click is passed to the caller first and then
 * tracked.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
import nl.garnolin.mcdpg.amalia.destination.games.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.tracking.composable.TrackPage
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * Bundle page.
 */
@Composable
fun BundlePage(
    bundleId: String,
    onGameClick: (GameClickEvent) -> Unit,
    onBack: () -> Unit,
    viewModel: BundleViewModel = koinViewModel(
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(bundleId) },
    ),
    module: AmaliaDestinationGamesModule = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
) {
    // The context is read here because the feedback lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current

    // Retry reloads the bundle, and onErrorConsumed clears the error only if it is still the one
    // being shown.
    ErrorSnackbarLauncher(
        e = viewModel.viewState.error,
        onBack = onBack,
        onRetry = viewModel::refresh,
        onConsumed = viewModel::onErrorConsumed,
    )

    // onFeedbackClick stays null when the module gives no feedback launcher.
    BundlePageContent(
        viewState = viewModel.viewState.bundleState,
        onGameClick = { onGameClick(it); viewModel.trackGameClick(it.gameId) },
        onBack = onBack,
        onFeedbackClick = module.feedbackLauncher?.let { feedbackLauncher ->
            { feedbackLauncher.launchFeedback(context) }
        },
    )

    TrackPage { viewModel.trackBundlePage() }
}
