package nl.pellatix.edition.ui

import android.content.Intent

/**
 * Button presses of RepositoryErrorDialogFragment; both default to doing nothing.
 */
interface ErrorHandlerDialogCallbacks {

    fun onDialogPositiveButtonPressed(dialogId: Int) {}

    fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {}
}
