/*
 * Supplies the fixed error-dialog contents for a failed search: a title and a message from string
 * resources, plus a close button and a retry button. The dialog can be cancelled.
 */
package nl.pellatix.edition.viewmodel.search

import android.content.Context
import android.content.Intent

import be.pellatix.android.news.mobilepa.R

import nl.pellatix.edition.viewmodel.OptionalErrorMapper

class SearchResultsErrorMapper : OptionalErrorMapper {
    /**
     * Set to true so that the retry text from positiveButtonText is offered next to close.
     */
    override val showPositiveButton = true

    override fun message(context: Context): CharSequence =
        context.getString(R.string.Loader_error_unknown_title)

    override fun title(context: Context): CharSequence? = context.getString(R.string.Loader_error_failed_title)

    override fun negativeButtonText(context: Context): CharSequence = context.getString(R.string.Loader_error_close)

    override fun positiveButtonText(context: Context): CharSequence = context.getString(R.string.Loader_error_retry)

    override fun isCancelable(): Boolean = true

    override fun negativeIntent(context: Context): Intent? = null

    override fun overridesValues(): Boolean = true
}
