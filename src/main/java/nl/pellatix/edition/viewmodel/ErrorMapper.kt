package nl.pellatix.edition.viewmodel

import android.content.Context
import android.content.Intent

/**
 * The texts and buttons of the dialog that shows a view-model error (see ViewModelError.createErrorDialogFragment).
 */
interface ErrorMapper {
    val showPositiveButton: Boolean
    fun message(context: Context): CharSequence?
    fun title(context: Context): CharSequence?
    fun positiveButtonText(context: Context): CharSequence?
    fun negativeButtonText(context: Context): CharSequence?
    fun negativeIntent(context: Context): Intent?
    fun isCancelable(): Boolean
}
