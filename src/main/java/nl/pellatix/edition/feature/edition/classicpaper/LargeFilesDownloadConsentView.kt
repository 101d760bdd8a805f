/*
 * Shows a three-button alert asking consent for large downloads and wires each button and the
 * outside dismiss to the caller's callbacks. The cancel button and dismissing run only onCancel,
 * so onCancel is reached on every path out of the dialog.
 */
package nl.pellatix.edition.feature.edition.classicpaper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.feature.edition.edition.stringValueOf
import nl.pellatix.edition.ui.components.dialog.AlertButtonViewData
import nl.pellatix.edition.ui.components.dialog.MultipleButtonsAlertDialog

/**
 * Every callback defaults to a no-op, so callers pass only the choices they handle.
 */
@Composable
fun LargeFilesDownloadConsentView(
    onAllowAlways: () -> Unit = {},
    onAllowOnce: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    val title = R.string.CNV_CellularAlert_title.stringValueOf()
    val message = R.string.CNV_CellularAlert_message.stringValueOf()

    // Both allow choices also run onCancel after their own action
    val buttonList = listOf(
        AlertButtonViewData(
            buttonText = R.string.CNV_CellularAlert_Button_allowAlways.stringValueOf(),
            onClick = remember(onAllowAlways, onCancel) {
                {
                    // Each remember is keyed on the callbacks it calls, so the same lambda is kept
                    // across recompositions until one of those callback instances changes.
                    onAllowAlways()
                    // onCancel runs after the allow action, so the choice is handled before the
                    // dialog's closing path.
                    onCancel()
                }
            }
        ),
        AlertButtonViewData(
            buttonText = R.string.CNV_CellularAlert_Button_allowOnce.stringValueOf(),
            onClick = remember(onAllowOnce, onCancel) {
                {
                    onAllowOnce()
                    onCancel()
                }
            }
        ),
        AlertButtonViewData(
            buttonText = R.string.CNV_CellularAlert_Button_cancel.stringValueOf(),
            onClick = remember(onCancel) { { onCancel() } }
        ),
    )

    // Dismissing the dialog without pressing a button is treated the same as pressing Cancel.
    MultipleButtonsAlertDialog(
        title = title,
        message = message,
        buttons = buttonList,
        onDismissClick = remember(onCancel) { { onCancel() } }
    )
}
