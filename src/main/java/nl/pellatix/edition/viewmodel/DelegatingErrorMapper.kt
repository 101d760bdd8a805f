/*
 * Combines an optional override mapper with a fallback mapper. Every ErrorMapper member first asks
 * the optional one whether it overrides values; if it does, that mapper answers, otherwise the
 * fallback does. The choice is made again on each call and is not cached.
 */
package nl.pellatix.edition.viewmodel

import android.content.Context
import android.content.Intent

/**
 * This error mapper will use the first error mapper if it overrides values,
 * otherwise it will use the second error mapper.
 */
class DelegatingErrorMapper(
    private val first: OptionalErrorMapper?,
    private val second: ErrorMapper,
) : ErrorMapper {
    /**
     * A null first mapper makes the comparison false, so second is used. A true result also
     * smart-casts first to non-null.
     */
    private fun <T : CharSequence?> withFallback(context: Context, method: (ErrorMapper, Context) -> T): T {
        return if (first?.overridesValues() == true) {
            method(first, context)
        } else {
            method(second, context)
        }
    }

    override fun message(context: Context): CharSequence? =
        withFallback(context, ErrorMapper::message)

    /**
     * Members without a Context parameter cannot go through withFallback, so they repeat the same
     * check.
     */
    override val showPositiveButton: Boolean
        get() = if (first?.overridesValues() == true) {
            first.showPositiveButton
        } else {
            second.showPositiveButton
        }

    override fun title(context: Context): CharSequence? =
        withFallback(context, ErrorMapper::title)

    override fun positiveButtonText(context: Context): CharSequence? =
        withFallback(context, ErrorMapper::positiveButtonText)

    override fun negativeButtonText(context: Context): CharSequence? =
        withFallback(context, ErrorMapper::negativeButtonText)

    override fun negativeIntent(context: Context): Intent? =
        if (first?.overridesValues() == true) {
            first.negativeIntent(context)
        } else {
            second.negativeIntent(context)
        }

    override fun isCancelable(): Boolean =
        if (first?.overridesValues() == true) {
            first.isCancelable()
        } else {
            second.isCancelable()
        }
}
