/*
 * Pairs a ViewModelError with the mapper whose message serves as its default text.
 */
package nl.pellatix.edition.viewmodel

import android.content.Context

class ErrorDisplayInformationImpl(
    override val viewModelError: ViewModelError,
    private val mapper: ErrorMapper,
) : ErrorDisplayInformation {
    override fun getDefaultMessage(context: Context): CharSequence? = mapper.message(context)
}
