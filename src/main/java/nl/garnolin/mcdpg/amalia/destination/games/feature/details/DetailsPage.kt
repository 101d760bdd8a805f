/*
 * Builds the game details screen around one view model, whose viewState feeds an error snackbar,
 * the page content and two dialogs. The view model comes from the Amalia Koin scope with gameId
 * and variant as creation parameters. The module comes from the Amalia Koin context and may supply
 * a feedback launcher. User actions call view-model methods, which drive what viewState shows
 * next.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
import nl.garnolin.mcdpg.amalia.destination.games.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.feedback.FeedbackRequestDialog
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.push.PushSubscribedDialog
import nl.garnolin.mcdpg.amalia.destination.games.navigation.NavigationDestination
import nl.garnolin.mcdpg.amalia.destination.games.tracking.composable.TrackPage
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
@Suppress("LongParameterList")
internal fun DetailsPage(
    gameId: String,
    variant: NavigationDestination.Details.Variant,
    onBack: () -> Unit,
    onPublicationClick: (String) -> Unit,
    viewModel: DetailsViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()) { parametersOf(gameId, variant) },
    module: AmaliaDestinationGamesModule = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get()
) {
    // Captured during composition so the feedback lambdas below can pass it to launchFeedback when
    // a click happens later.
    val context = LocalContext.current

    // Shows viewState.error; retry reloads through refresh, and onErrorConsumed tells the view
    // model the error has been handled.
    ErrorSnackbarLauncher(
        e = viewModel.viewState.error,
        onBack = onBack,
        onRetry = viewModel::refresh,
        onConsumed = viewModel::onErrorConsumed
    )
    // A publication click calls the caller's navigation callback first, then tracks it.
    // onFeedbackClick is null when the module has no feedbackLauncher; otherwise it launches
    // feedback with the current context.
    DetailsPageContent(
        viewState = viewModel.viewState.details,
        onSubscribePush = viewModel::subscribePush,
        onUnsubscribePush = viewModel::unsubscribePush,
        onBack = onBack,
        onPublicationClick = { publicationId ->
            onPublicationClick(publicationId)
            viewModel.trackPublicationClick(publicationId)
        },
        onFeedbackClick = module.feedbackLauncher?.let { { it.launchFeedback(context) } }
    )
    // The call-to-action launches feedback only if a launcher exists, but marks the request seen
    // either way; dismissing only marks it seen.
    FeedbackRequestDialog(
        showDialog = viewModel.viewState.isFeedbackRequestVisible,
        onCtaClick = {
            module.feedbackLauncher?.launchFeedback(context)
            viewModel.onFeedbackRequestSeen()
        },
        onDismiss = viewModel::onFeedbackRequestSeen
    )
    PushSubscribedDialog(
        showDialog = viewModel.viewState.isPushSubscribedDialogVisible,
        onClose = viewModel::onPushSubscribedDialogSeen
    )
    // Reports a game-detail view for this gameId through the view model's tracking call.
    TrackPage(
        onTrack = { viewModel.trackGameDetail(gameId) }
    )
}
