package nl.pellatix.edition.ui

/**
 * Shows a view-model error to the user; the id is handed back to the screen's ErrorHandlerDialogCallbacks.
 */
interface ErrorResolver {
    fun resolveError(id: Int)
}
