/*
 * Shows an error snackbar on the host state from LocalAmaliaSnackbarHostState, maps a pressed
 * action to retry or back, then reports consumption.
 */
package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun AmaliaErrorSnackbarLauncher(
  visuals: AmaliaSnackbarVisuals,
  onBack: () -> Unit,
  onRetry: () -> Unit,
  onConsumed: () -> Unit,
) {
  val hostState = LocalAmaliaSnackbarHostState.current

  // A change to any key cancels the pending snackbar and shows it again; changes to onBack or
  // onConsumed alone do not restart it.
  LaunchedEffect(hostState, visuals, onRetry) {
    val outcome = hostState.showSnackbar(
      message = visuals.message,
      actionLabel = visuals.actionLabel,
      duration = visuals.duration,
    )

    // A dismissed or timed-out snackbar triggers neither callback.
    if (outcome == SnackbarResult.ActionPerformed) {
      when (visuals.actionType) {
        AmaliaSnackbarVisuals.ActionType.Retry -> onRetry()
        AmaliaSnackbarVisuals.ActionType.Abort -> onBack()
        else -> Unit
      }
    }
    // Runs after every completed showing, but not if a key change cancels it first.
    onConsumed()
  }
}
