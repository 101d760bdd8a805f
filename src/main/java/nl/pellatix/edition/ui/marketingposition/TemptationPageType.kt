/*
 * Page types sent as extra params under the key "pageType". Each object sets only the value, and
 * edition is the same object as Home.
 */
package nl.pellatix.edition.ui.marketingposition

import nl.pellatix.edition.repositories.TemptationExtraParams

sealed class TemptationPageType(override val value: String) : TemptationExtraParams {
    override val key = "pageType"

    object Home : TemptationPageType("home")
    object Article : TemptationPageType("article")
    object Unset : TemptationPageType("")

    override fun toString() = "[TemptationPageType key: `$key`, value: `$value`]"

    companion object {
        val edition = Home
    }
}
