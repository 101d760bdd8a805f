/*
 * Callbacks for the webcare form: send the form, and turn a validation code into display text or
 * null.
 */
package nl.pellatix.edition.ui.webcare

interface WebcareInteractor {

    fun onSendClicked()

    fun displayError(error: String?): String?
}
