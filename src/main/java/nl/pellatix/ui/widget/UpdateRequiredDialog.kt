package nl.pellatix.ui.widget

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import nl.pellatix.edition.common.ui.R

@Composable
fun UpdateRequiredDialog(
    context: Context,
    onUpdateAppButtonClick: () -> Unit,
) {
    // Not cancelable, so back presses and outside taps do not dismiss it and the store button is
    // the only way out.
    AlertDialog.Builder(context)
        .setTitle(stringResource(R.string.AppUpdateRequired_title))
        .setMessage(stringResource(R.string.AppUpdateRequired_message))
        .setCancelable(false)
        .setNegativeButton(
            stringResource(R.string.AppUpdateRequired_toPlayStore),
            remember(onUpdateAppButtonClick) {
                // Reused until onUpdateAppButtonClick changes.
                DialogInterface.OnClickListener { _, _ ->
                    onUpdateAppButtonClick()
                }
            }
        )
        .show()
}
