/*
 * Renders the game overlay page from a view model and a share router, both taken from Koin by
 * default. The view model's error goes to an error snackbar, and its Ready state goes to
 * PageContent. User actions are passed back to the view model.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.overlay.ui.GameOverlayViewModel
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The default view model comes from the Amalia scope and receives this config as its parameter.
 */
@Composable
internal fun Page(
    config: GameOverlayConfig,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    model: GameOverlayViewModel = koinViewModel<GameOverlayViewModel>(
        scope = AmaliaKoinScopeProvider.get()
    ) { parametersOf(config) },
    router: ShareIntentRouter = AmaliaKoinContext.instance
        .requireKoin("Inject koin instances")
        .get<ShareIntentRouter>()
) {
    val context = LocalContext.current

    // Any state other than Ready gives null, so PageContent gets no config and no share action.
    val viewState = model.viewState as? GameOverlayViewModel.ViewState.Ready

    ErrorSnackbarLauncher(
        e = model.error,
        onBack = onClose,
        onRetry = model::refresh,
        onConsumed = model::onErrorConsumed
    )

    PageContent(
        config = viewState?.config,
        toolbarType = when {
            // Landscape configs get the floating toolbar, and all others get the default one.
            config.isLandscape -> ToolbarType.Floating
            else -> ToolbarType.Default
        },
        onTrackPlayerEvent = model::onTrackGamePlayer,
        onError = model::onError,
        onClose = {
            onClose()
            model.onClose()
        },
        onShare = viewState?.config?.share?.let {
            {
                // The share action exists only when the ready config has share data, and the model
                // is told only after the router has run.
                router.share(context, it.url, it.title)
                model.onShare()
            }
        },
        modifier = modifier
    )
}
