/*
 * Sends an error id to ViewModelError, which shows the error dialog for a fragment that also
 * implements the dialog callbacks.
 */
package nl.pellatix.edition.ui

import androidx.fragment.app.Fragment

import nl.pellatix.edition.viewmodel.ViewModelError

class FragmentErrorResolver<T>(private val fragment: T, private val viewModelError:ViewModelError): ErrorResolver where T: Fragment, T: ErrorHandlerDialogCallbacks {
    override fun resolveError(id: Int) {
        viewModelError.showErrorDialogForFragment(id, fragment)
    }
}
