/*
 * Routes an error id to ViewModelError so that the error dialog is shown for an activity. That
 * activity must also implement the dialog callbacks.
 */
package nl.pellatix.edition.ui

import androidx.appcompat.app.AppCompatActivity

import nl.pellatix.edition.viewmodel.ViewModelError

class ActivityErrorResolver<T>(private val activity: T, private val viewModelError:ViewModelError): ErrorResolver where T: AppCompatActivity, T: ErrorHandlerDialogCallbacks {
    override fun resolveError(id: Int) {
        viewModelError.showErrorDialogForActivity(id, activity)
    }
}
