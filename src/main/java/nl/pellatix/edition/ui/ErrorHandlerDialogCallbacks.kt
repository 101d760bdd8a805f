package nl.pellatix.edition.ui

/**
 * Has no members, so implementing it adds no obligations.
 */
interface ErrorHandlerDialogCallbacks {

}
