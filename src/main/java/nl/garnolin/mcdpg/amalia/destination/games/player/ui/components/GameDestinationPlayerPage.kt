/*
 * Renders the game player page: it reads the ViewModel's view state, colors the status bar to
 * match the toolbar, shows the error snackbar and the screen-stuck bottom sheet, then hands the
 * layout to GameDestinationPlayerPageContent. Actions from the content come back as
 * GameDestinationPlayerPageContentEvent values, and onEvent sends each one to a ViewModel method,
 * the share router, the feedback launcher or onClose. The ViewModel is built with config as its
 * parameter. The router and module default to lookups in Koin's root scope, so callers may pass
 * their own instances.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.common.compose.system.AmaliaColoredStatusBar
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.bottomsheet.ReportScreenStuckBottomSheet
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.snackbar.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.LocalGameDestinationPlayerTheme
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter

import org.koin.androidx.compose.koinViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf

/**
 * A composable that displays a game player page.
 *
 * @param config The configuration for the game player.
 * @param onClose The callback to be invoked when the player is closed.
 * @param modifier The modifier to apply to the player.
 * @param model The ViewModel that manages the game player state.
 * @param router The router responsible for handling share intents.
 * @param module The module responsible for providing the feedback launcher.
 */
@OptIn(KoinInternalApi::class)
@Composable
@Suppress("FunctionNaming")
fun GameDestinationPlayerPage(
    config: GamePlayerConfig,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    model: GamesDestinationPlayerViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()) { parametersOf(config) },
    router: ShareIntentRouter = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
        .scopeRegistry.rootScope.get<ShareIntentRouter>(),
    module: AmaliaDestinationGamesPlayerModule = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
        .scopeRegistry.rootScope.get<AmaliaDestinationGamesPlayerModule>()
) {
    val context: Context = LocalContext.current
    val pageState: GamesDestinationPlayerViewModel.ViewState.PageState = model.viewState.pageState
    // The launcher is nullable. This flag both enables the feedback control in the content and
    // guards the launch in the Feedback event.
    val hasFeedback: Boolean = module.feedbackLauncher != null

    // The same isPremiumToolbar check is passed to the content below, so the status bar and the
    // toolbar use the same premium or default color set.
    val amaliaColorToolbar = when (pageState.isPremiumToolbar()) {
        true -> LocalGameDestinationPlayerTheme.current.colors.toolbar.premium
        false -> LocalGameDestinationPlayerTheme.current.colors.toolbar.default
    }

    AmaliaColoredStatusBar(
        color = amaliaColorToolbar.background,
        darkIcons = amaliaColorToolbar.isDarkStatusBarIcons
    )

    // Retry calls refresh and back closes the page. onConsumed reports to the ViewModel that the
    // current error has been handled.
    ErrorSnackbarLauncher(
        e = model.viewState.error,
        onBack = onClose,
        onRetry = model::refresh,
        onConsumed = model::onErrorConsumed
    )

    // The sheet can only show while the page state is Ready and its showScreenStuckDialog flag is
    // set. A cast to any other state gives null and falls back to false.
    ReportScreenStuckBottomSheet(
        showDialog = (
            model.viewState.pageState as?
                GamesDestinationPlayerViewModel.ViewState.PageState.Ready
            )?.showScreenStuckDialog ?: false,
        onReport = { model.onReportScreenStuck(it) }
    )

    // Portrait maps to the Default toolbar and Landscape to the Floating one. The when lists both
    // orientations with no else branch.
    val toolbarType = when (config.orientation) {
        GamePlayerConfig.Orientation.Portrait -> ToolbarType.Default
        GamePlayerConfig.Orientation.Landscape -> ToolbarType.Floating
    }

    GameDestinationPlayerPageContent(
        pageState = pageState,
        toolbarType = toolbarType,
        isFeedbackEnabled = hasFeedback,
        isPremiumToolbar = pageState.isPremiumToolbar(),
        onEvent = { event ->
            when (event) {
                is GameDestinationPlayerPageContentEvent.Error -> model.onError(event.exception)
                is GameDestinationPlayerPageContentEvent.InGameProgress ->
                    model.onInGameProgress(event.data)
                is GameDestinationPlayerPageContentEvent.InGameResult ->
                    model.onInGameResult(event.data)
                is GameDestinationPlayerPageContentEvent.TrackPlayer ->
                    model.onTrackGamePlayer(event.trackingEvent)
                GameDestinationPlayerPageContentEvent.InGameStarted -> model.onInGameStarted()
                GameDestinationPlayerPageContentEvent.InGameCompleted -> model.onInGameCompleted()
                GameDestinationPlayerPageContentEvent.Feedback -> {
                    // The safe call still checks the launcher itself, because hasFeedback was read
                    // when the page was composed.
                    if (hasFeedback) {
                        module.feedbackLauncher?.launchFeedback(context)
                    }
                }
                // pageState is the value captured in this composition. Sharing needs the Ready
                // state because the URL and title come from its config; in any other state the
                // event does nothing.
                GameDestinationPlayerPageContentEvent.Share ->
                    if (pageState is GamesDestinationPlayerViewModel.ViewState.PageState.Ready) {
                        router.share(
                            context = context,
                            text = pageState.config.share.url,
                            title = pageState.config.share.title
                        )
                        // The ViewModel is told about the share only after the router has been
                        // asked to share.
                        model.onShare()
                    }
                GameDestinationPlayerPageContentEvent.Close -> {
                    // The caller's onClose runs before the ViewModel is notified.
                    onClose()
                    model.onClose()
                }
                GameDestinationPlayerPageContentEvent.GameLoaded -> model.onGameLoaded()
            }
        },
        modifier = modifier
    )
}
