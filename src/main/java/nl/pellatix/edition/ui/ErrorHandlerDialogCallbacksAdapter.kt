package nl.pellatix.edition.ui

import android.content.Intent

/**
 * Both dialog callbacks have empty bodies, so pressing either button has no effect here.
 */
class ErrorHandlerDialogCallbacksAdapter: ErrorHandlerDialogCallbacks {

    /**
     * Callback when the positive button is pressed in the Error handler dialog.
     * @param dialogId the dialog id of the pressed button.
     */
    override fun onDialogPositiveButtonPressed(dialogId: Int) {
    }

    /**
     * Callback when the negative button is pressed in the Error handler dialog.
     * @param dialogId the dialog id of the pressed button.
     */
    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
    }
}
