/*
 * Launches a game player through an activity-result contract when host data arrives, and shows a
 * dialog when the player reports that the publication is gone. A saveable flag marks a launch as
 * outstanding, so a repeated effect does not launch twice. The ON_RESUME callback runs the
 * caller's onResume and clears that flag. Player results go from the launcher into the view model,
 * whose view state drives the dialog.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.player

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.Lifecycle
import org.koin.androidx.compose.koinViewModel
import org.koin.core.annotation.KoinInternalApi

import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.common.compose.lifecycle.OnLifecycleEvent
import nl.garnolin.mcdpg.amalia.destination.games.common.ActionDialog
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.AmaliaGamesDestinationPlayerConfig
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResult
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResultContract
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

@OptIn(KoinInternalApi::class)
@Composable
fun GamePlayerHost(
    hostData: GamePlayerHostData?,
    onResume: () -> Unit,
    playerResultContract: AmaliaGamesDestinationPlayerResultContract =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").scopeRegistry.rootScope.get(),
    viewModel: GamePlayerHostViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get())
) {
    // Remembered per view model, so the launcher gets the same callback reference across
    // recompositions.
    val result: (result: AmaliaGamesDestinationPlayerResult) -> Unit = androidx.compose.runtime.remember(viewModel) {
        viewModel::onResultReceived
    }
    val playerLauncher = rememberLauncherForActivityResult(contract = playerResultContract, onResult = result)

    // Saved across configuration changes, so a recreated screen still knows a launch happened and
    // the effect below does not launch again before the next resume.
    val shouldNavigate = rememberSaveable { mutableStateOf(false) }

    val onResumeCallback = remember(onResume, shouldNavigate) {
        {
            onResume()
            // Cleared after onResume so that a later hostData can launch the player again.
            shouldNavigate.value = false
        }
    }

    OnLifecycleEvent(event = Lifecycle.Event.ON_RESUME, callback = onResumeCallback)

    // Re-runs only when hostData changes; a null hostData launches nothing.
    LaunchedEffect(hostData) {
        hostData?.let {
            navigateToGamePlayer(
                launcher = playerLauncher,
                state = shouldNavigate,
                publicationId = it.publicationId,
                startParams = it.startParams
            )
        }
    }

    // Only GamePublicationGone shows a dialog; any other error, or no error, renders nothing here.
    viewModel.viewState.let { state ->
        when (state.error) {
            is AmaliaGamesDestinationPlayerResult.Error.GamePublicationGone -> {
                // Dismissing the dialog and tapping its button both clear this exact error in the
                // view model.
                val callback = { viewModel.onErrorConsumed(state.error) }
                ActionDialog(
                    title = state.error.title,
                    message = state.error.message,
                    ctaText = state.error.cta,
                    onDismiss = callback,
                    onCtaClick = callback,
                    modifier = Modifier.testTag("GamePublicationGoneDialog")
                )
            }
            else -> Unit
        }
    }
}

private fun navigateToGamePlayer(
    launcher: ManagedActivityResultLauncher<AmaliaGamesDestinationPlayerConfig, AmaliaGamesDestinationPlayerResult>,
    state: MutableState<Boolean>,
    publicationId: String,
    startParams: Map<String, Any>
) {
    // Skips while a launch is outstanding; the flag is set right after launching and is reset only
    // on resume.
    if (state.value) return

    launcher.launch(AmaliaGamesDestinationPlayerConfig(publicationId = publicationId, startParams = startParams))
    state.value = true
}
