package nl.pellatix.edition.viewmodel

import android.content.Context

/**
 * Information for displaying an error: the viewModelError describes the error,
 * and the default message can be retrieved with the method getDefaultMessage(context).
 */
interface ErrorDisplayInformation {
    /**
     * The default message may be null, so callers need their own fallback text.
     */
    val viewModelError: ViewModelError

    /**
     * Default message for the error.
     */
    fun getDefaultMessage(context: Context): CharSequence?
}
