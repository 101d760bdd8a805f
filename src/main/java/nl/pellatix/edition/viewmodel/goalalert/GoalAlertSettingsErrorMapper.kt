/*
 * Turns a goal alert settings failure into error display content. of returns a mapper only for a
 * RepositoryException.UnexpectedResponse with status 409, parsing its body into a
 * GoalAlertErrorConflict with the Moshi instance from PageRenderingParser. The mapper shows that
 * conflict's description with no title and a close button, hides the positive button and is
 * cancelable.
 */
package nl.pellatix.edition.viewmodel.goalalert

import android.content.Context
import android.content.Intent
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.domain.goalalert.GoalAlertErrorConflict
import nl.pellatix.edition.repositories.RepositoryException
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import nl.pellatix.edition.viewmodel.OptionalErrorMapper

class GoalAlertSettingsErrorMapper private constructor(
    private val errorResponse: GoalAlertErrorConflict
) : OptionalErrorMapper {
    override fun message(context: Context): CharSequence {
        return errorResponse.description
    }

    override fun title(context: Context): CharSequence? {
        return null
    }

    override fun positiveButtonText(context: Context): CharSequence {
        return context.getString(R.string.Loader_error_retry)
    }

    /**
     * The retry text above is still supplied, but this flag keeps the positive button hidden.
     */
    override val showPositiveButton: Boolean = false

    override fun negativeButtonText(context: Context): CharSequence {
        return context.getString(R.string.Loader_error_close)
    }

    override fun negativeIntent(context: Context): Intent? = null

    override fun isCancelable(): Boolean {
        return true
    }

    override fun overridesValues(): Boolean {
        return true
    }

    companion object {
        fun of(exception: RepositoryException): GoalAlertSettingsErrorMapper? {
            (exception as? RepositoryException.UnexpectedResponse)?.let {
                // Any other status, such as 500, yields null, so ViewModelError receives no
                // mapper.
                if (it.responseCode != 409) return null
                return GoalAlertSettingsErrorMapper(
                    PageRenderingParser.moshiParserInstance()
                        .adapter(GoalAlertErrorConflict::class.java)
                        .fromJson(it.body)!!
                )
            }
            return null
        }
    }
}
