/*
 * Turns error view data into a snackbar with an action button inside SnackBarContainer. The
 * message and optional action text are copied into SnackBarViewData.
 */
package nl.pellatix.edition.ui.components.error

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import nl.pellatix.edition.ui.components.snackbar.SnackBarContainer
import nl.pellatix.edition.ui.components.snackbar.SnackBarViewData
import nl.pellatix.edition.ui.components.snackbar.SnackBarWithActionButton

@Composable
fun ErrorSnackBar(
    viewData: ErrorViewData,
    duration: SnackbarDuration = SnackbarDuration.Indefinite,
    state: SnackbarHostState = remember {
        SnackbarHostState()
    },
    onRetryClick: (() -> Unit)? = null,
) {
    SnackBarContainer {
        // Without a retry callback, the button gets a remembered empty lambda, which keeps the
        // same instance across recompositions.
        val onButtonClick = onRetryClick ?: remember {
            {
                // No-op when no retry action is given.
            }
        }

        SnackBarWithActionButton(
            data = SnackBarViewData(
                message = viewData.message,
                actionText = viewData.actionText,
            ),
            state = state,
            duration = duration,
            onButtonClick = onButtonClick,
        )
    }
}
