package nl.garnolin.mcdpg.amalia.destination.games.error

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * Displays an error snackbar for the given [Throwable], if applicable.
 *
 * This composable delegates to [AmaliaErrorSnackbarLauncher] and handles converting the
 * error into user-visible snackbar visuals using [SnackbarVisualsFactory].
 *
 * @param e The throwable representing the error, or `null` if no error should be shown
 * @param onBack Callback invoked when the user navigates back
 * @param onRetry Callback invoked when the user requests a retry
 * @param onConsumed Callback invoked once the error has been handled or dismissed
 */
@Composable
fun ErrorSnackbarLauncher(e: Throwable?, onBack: () -> Unit, onRetry: () -> Unit, onConsumed: (Throwable) -> Unit) {
    // A null error composes nothing, so no snackbar appears and onConsumed is never called.
    val safeE = e ?: return
    // The consumed callback returns the same non-null throwable, so the caller can clear exactly
    // the error that was shown.
    AmaliaErrorSnackbarLauncher(
        visuals = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<SnackbarVisualsFactory>().createFrom(safeE),
        onBack = onBack,
        onRetry = onRetry,
        onConsumed = { onConsumed(safeE) }
    )
}
