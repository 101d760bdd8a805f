/*
 * Shows a styled snackbar with a haptic pulse each time a new view data value arrives, and calls a
 * suspend callback once it is dismissed. The host draws the snackbar while the effect's
 * showSnackbar call is suspended.
 */
package nl.pellatix.edition.ui.components.snackbar

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun SnackBarWithOnAutomaticDismissAction(
    viewData: SnackBarViewData,
    snackbarHostState: SnackbarHostState,
    onDismissed: suspend () -> Unit
) {
    val haptic = LocalHapticFeedback.current
    // The message is resolved once per composition and used both as the drawn text and as the
    // host's message.
    val message = viewData.message()

    SnackbarHost(hostState = snackbarHostState) {
        Snackbar(
            modifier = Modifier
                .padding(horizontal = Spacing.x200)
                .padding(bottom = Spacing.x200),
            containerColor = snackBarContainerColor(),
            content = {
                Text(
                    text = message,
                    style = snackBarTextStyle
                )
            }
        )
    }

    // Keyed on viewData, so recomposing with the same value does not show the snackbar again,
    // while a new value cancels the running effect and restarts it.
    LaunchedEffect(viewData) {
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        val result = snackbarHostState.showSnackbar(
            message = message,
            duration = SnackbarDuration.Short
        )

        when (result) {
            // onDismissed runs after the short timeout or any other dismissal; if the effect is
            // cancelled first, showSnackbar throws instead of returning, so the callback is
            // skipped.
            SnackbarResult.Dismissed -> onDismissed()
            SnackbarResult.ActionPerformed -> {}
        }
    }
}
