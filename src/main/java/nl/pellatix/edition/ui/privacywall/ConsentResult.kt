/*
 * Holds the outcome of a consent step: a success flag, plus the exception when it failed.
 */
package nl.pellatix.edition.ui.privacywall

class ConsentResult(val success: Boolean, val exception: Exception?) {

    companion object {

        fun success() = ConsentResult(true, null)

        fun error(e: Exception) = ConsentResult(false, e)
    }
}
