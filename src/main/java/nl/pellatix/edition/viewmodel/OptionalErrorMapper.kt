package nl.pellatix.edition.viewmodel

import android.content.Context
import android.content.Intent

/**
 * An ErrorMapper for one kind of error; DelegatingErrorMapper uses it only while overridesValues() is true, and the
 * generic mapper otherwise.
 */
interface OptionalErrorMapper : ErrorMapper {
    fun overridesValues(): Boolean = false
    override val showPositiveButton: Boolean get() = false
    override fun message(context: Context): CharSequence? = null
    override fun title(context: Context): CharSequence? = null
    override fun positiveButtonText(context: Context): CharSequence? = null
    override fun negativeButtonText(context: Context): CharSequence? = null
    override fun negativeIntent(context: Context): Intent? = null
    override fun isCancelable(): Boolean = true
}
