/*
 * Tells the byline how to end at the bottom: with nothing, with a plain line, or with a drawable
 * decorator that may be cropped.
 */
package nl.pellatix.edition.article.model.header

import androidx.annotation.DrawableRes

sealed class BylineBottomDivider {
    data object None : BylineBottomDivider()

    data object Line : BylineBottomDivider()

    data class Decorator(
        @DrawableRes val resource: Int,
        val crop: Boolean,
    ) : BylineBottomDivider()
}
