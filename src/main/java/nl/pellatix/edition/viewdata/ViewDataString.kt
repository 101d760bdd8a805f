/*
 * Holds text for view data until a Resources is available. Each implementation supplies resolve(),
 * and invoke() runs it and then applies the case styling stored with the value. RawString returns
 * its fixed text; ResourceString reads a string resource and formats it with its arguments.
 */
package nl.pellatix.edition.viewdata

import android.content.res.Resources
import androidx.annotation.StringRes

/**
 * Text for view data that is resolved against resources when shown.
 */
interface ViewDataString {
    val styling: StylingOptions

    fun resolve(resources: Resources): String

    /**
     * Resolves the text and applies [styling].
     */
    operator fun invoke(resources: Resources): String =
        resolve(resources).let {
            when (styling) {
                StylingOptions.None -> it
                // Kotlin's uppercase() and lowercase() use the invariant locale, not the device's
                // locale.
                StylingOptions.Uppercase -> it.uppercase()
                StylingOptions.Lowercase -> it.lowercase()
            }
        }

    sealed class StylingOptions {
        data object None : StylingOptions()
        data object Uppercase : StylingOptions()
        data object Lowercase : StylingOptions()
    }
}

data class RawString(
    val value: String,
    override val styling: ViewDataString.StylingOptions = ViewDataString.StylingOptions.None,
) : ViewDataString {
    override fun resolve(resources: Resources): String = value
}

data class ResourceString(
    @StringRes val resId: Int,
    val args: List<Any?>? = null,
    override val styling: ViewDataString.StylingOptions = ViewDataString.StylingOptions.None,
) : ViewDataString {
    override fun resolve(resources: Resources): String {
        // With null or empty arguments the resource is read as is and never passed through
        // formatting, so a literal % in it stays as written.
        val formatArgs = args.toVarargs(resources)
        return if (formatArgs.isNullOrEmpty()) resources.getString(resId) else resources.getString(resId, *formatArgs)
    }
}
