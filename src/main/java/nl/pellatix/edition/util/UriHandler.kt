/*
 * Defines opening URLs in a Chrome Custom Tab. The factory assembles a UriHandlerImpl from the
 * consent repository, a theme toolbar colour and the API host's credentials redirect URL.
 */
package nl.pellatix.edition.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.res.ResourcesCompat
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.repositories.ConsentConfigurationRepository
import nl.pellatix.edition.util.extensions.useStyledAttributes
import nl.pellatix.edition.util.hostresolver.ApiHostResolver

interface UriHandler {

    fun openAsCustomTab(url: String, fromActivity: Activity): Boolean

    fun createCustomTabIntent(url: String): Intent

    companion object {
        fun getInstance(context: Context): UriHandler {
            val consentConfiguration = ConsentConfigurationRepository.getInstance(context)

            // Only chromeTabToolbarColor is requested, so index 0 refers to it; black is the
            // fallback when the theme leaves it unset. A new handler is built on every call.
            return context.useStyledAttributes(intArrayOf(R.attr.chromeTabToolbarColor)) {
                val toolbarColor = getColor(0, ResourcesCompat.getColor(
                    context.resources,
                    android.R.color.black,
                    null))
                val credentialsRedirectUrl = ApiHostResolver.instance(context).credentialsRedirectUrl()
                UriHandlerImpl(credentialsRedirectUrl, consentConfiguration, toolbarColor)
            }
        }
    }
}
