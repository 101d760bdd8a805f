package nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

// Shows a snackbar for the given error, using the visuals created by the injected ErrorSnackbarVisualsFactory
@Composable
internal fun ErrorSnackbarLauncher(
    e: Throwable?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onConsumed: (error: Throwable) -> Unit
) {
    // A null error shows nothing. The trailing lambda hands the same non-null error back to
    // onConsumed.
    e?.let {
        AmaliaErrorSnackbarLauncher(
            AmaliaKoinContext.getInstance().requireKoin("Inject koin instances")
                .get<ErrorSnackbarVisualsFactory>()
                .createFrom(it),
            onBack,
            onRetry
        ) { onConsumed(it) }
    }
}
