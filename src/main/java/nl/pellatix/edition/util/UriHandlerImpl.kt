/*
 * Opens URLs in a Custom Tab by routing them through the credentials redirect URL rather than
 * loading them directly. The target goes in the originurl parameter and the consent auth id, when
 * present, in authid. The single-argument overloads fetch the auth id from
 * ConsentConfigurationRepository on each call and delegate to the private builder.
 */
package nl.pellatix.edition.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import be.pellatix.android.news.mobilepa.R
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.repositories.ConsentConfigurationRepository
import okhttp3.HttpUrl

class UriHandlerImpl(private val credentialsRedirectUrl: HttpUrl,
                     private val consentConfigurationRepository: ConsentConfigurationRepository,
                     private val toolbarColor: Int) : UriHandler {

    fun getRedirectRoot() = credentialsRedirectUrl

    override fun openAsCustomTab(url: String, fromActivity: Activity): Boolean {
        return openAsCustomTab(url, consentConfigurationRepository.getAuthId(), fromActivity)
    }

    /**
     * Any Throwable, such as the device having no activity to handle the intent, becomes a toast
     * and a warning log, and the method returns false instead of propagating.
     */
    fun openAsCustomTab(url: String, authId: String?, fromActivity: Activity) = try {
        isFeatureToggled("develop-debug-auth-id")

        fromActivity.startActivity(createCustomTabIntent(authId, url).intent)
        true
    } catch (e: Throwable) {
        Toast.makeText(fromActivity, R.string.SwitchBoardModule_openUrl_failed_message, Toast.LENGTH_SHORT).show()
        // The logged message includes the full redirected URL, query parameters included.
        val exception = UnsupportedOperationException("Can not open customtabs url on this device " + redirectedUrl(authId, url))
        Tolbaaken.logger?.let {
            Tolbaaken.log(it, null, Unit, exception, TolbaakenLogLevel.Warn)
        }
        false
    }

    override fun createCustomTabIntent(url: String): Intent {
        return createCustomTabIntent(consentConfigurationRepository.getAuthId(), url).intent
    }

    private fun createCustomTabIntent(authId: String?, originUrl: String): CustomTabsIntent {
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(toolbarColor)
        val intent = builder.build()
        // The intent is started directly with startActivity rather than through launchUrl, so the
        // data URI has to be set here.
        intent.intent.data = Uri.parse(redirectedUrl(authId, originUrl).toString())

        return intent
    }

    fun redirectedUrl(authId: String?, url: String): HttpUrl {
        // newBuilder keeps the redirect root's existing query and appends to it. For a url of
        // "a/b" and an authId of 7, the root gains ?originurl=a%2Fb&authid=7; with a null authId
        // only originurl is added.
        val redirectedUrl = getRedirectRoot().newBuilder().addQueryParameter("originurl", url)
        authId?.let {
            redirectedUrl.addQueryParameter("authid", it)
        }
        return redirectedUrl.build()
    }
}
