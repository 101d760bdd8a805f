/*
 * Shows an error snackbar only while an error is present, building its visuals with a factory
 * taken from the Koin container and passing the back, retry and consumed callbacks to the shared
 * launcher.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.snackbar

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

@Composable
internal fun ErrorSnackbarLauncher(
    e: Throwable?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onConsumed: (Throwable) -> Unit,
) {
    // A null error draws nothing, so callers can pass their current error state straight in.
    if (e == null) return
    // The consumed callback is wrapped so that the caller gets back the same error e that was
    // shown.
    AmaliaErrorSnackbarLauncher(
        visuals = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances")
            .get<ErrorSnackbarVisualsFactory>().createFrom(e),
        onBack = onBack,
        onRetry = onRetry,
        onConsumed = { onConsumed(e) },
    )
}
