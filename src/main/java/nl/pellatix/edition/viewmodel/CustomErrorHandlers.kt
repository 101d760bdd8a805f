/*
 * Holds caller-supplied callbacks for no-connection and API errors, each receiving display
 * information.
 */
package nl.pellatix.edition.viewmodel

class CustomErrorHandlers(
    val noConnection: (error: ErrorDisplayInformation) -> Unit,
    val apiError: (error: ErrorDisplayInformation) -> Unit,
)
