package nl.pellatix.ui.widget

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import nl.pellatix.edition.common.ui.R

@Composable
fun UpdateRequiredDialog(
    context: Context,
    onUpdateAppButtonClick: () -> Unit,
) {
    val title = stringResource(R.string.AppUpdateRequired_title)
    val message = stringResource(R.string.AppUpdateRequired_message)
    val buttonText = stringResource(R.string.AppUpdateRequired_toPlayStore)
    val listener = remember(onUpdateAppButtonClick) {
        // Reused until onUpdateAppButtonClick changes.
        DialogInterface.OnClickListener { _, _ ->
            onUpdateAppButtonClick()
        }
    }
    DisposableEffect(context, title, message, buttonText, listener) {
        // Not cancelable, so back presses and outside taps do not dismiss it. The store button
        // leaves it up too: it is shown once while this stays in composition, so it is still there
        // when the user comes back from the store.
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(
                buttonText,
                listener
            )
            .show()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }
        onDispose { dialog.dismiss() }
    }
}
