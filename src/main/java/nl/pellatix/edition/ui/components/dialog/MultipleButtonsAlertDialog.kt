package nl.pellatix.edition.ui.components.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.viewdata.ViewDataString

/** One button of [MultipleButtonsAlertDialog]: its text and what a tap does. */
data class AlertButtonViewData(
    val buttonText: ViewDataString,
    val onClick: () -> Unit,
)

/**
 * An alert with a title, a message and its buttons stacked in the given order; a tap outside it
 * or the back button calls [onDismissClick].
 */
@Composable
fun MultipleButtonsAlertDialog(
    title: ViewDataString,
    message: ViewDataString,
    buttons: List<AlertButtonViewData>,
    onDismissClick: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissClick,
        title = { Text(title()) },
        text = { Text(message()) },
        confirmButton = {
            Column {
                buttons.forEach { button ->
                    TextButton(onClick = button.onClick) { Text(button.buttonText()) }
                }
            }
        },
    )
}
