/*
 * Shows the error screen with a retry action and, only when the error data says an update is
 * required, also shows an update-required dialog.
 */
package nl.pellatix.edition.article.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import nl.pellatix.edition.ui.components.error.ErrorScreen
import nl.pellatix.edition.ui.components.error.ErrorViewData
import nl.pellatix.ui.widget.UpdateRequiredDialog

@Composable
internal fun ArticleErrorContent(
    viewData: ErrorViewData,
    onRetryClick: () -> Unit,
    onUpdateAppButtonClick: () -> Unit
) {
    ErrorScreen(viewData = viewData, onRetryClick = onRetryClick)
    if (viewData.isUpdateRequired) {
        // The dialog receives the current Android Context from composition.
        UpdateRequiredDialog(LocalContext.current, onUpdateAppButtonClick)
    }
}
