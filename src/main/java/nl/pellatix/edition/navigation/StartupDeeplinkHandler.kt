package nl.pellatix.edition.navigation

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import javax.inject.Inject
import nl.pellatix.edition.navigation.model.StartupDeeplink

/**
 * Reads the deeplink of an intent that opens the app: its link and the referrer that the intent
 * names (as Activity.getReferrer reads it); an intent without a link has none.
 */
class StartupDeeplinkHandler @Inject constructor(
    private val deeplinkDestinationConverter: DeeplinkDestinationConverter,
) {
    fun getDeeplink(intent: Intent): StartupDeeplink? {
        val uri = intent.data ?: return null
        @Suppress("DEPRECATION")
        val referrer = intent.getParcelableExtra<Uri>(Intent.EXTRA_REFERRER)
            ?: intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)?.toUri()
        return StartupDeeplink(deeplinkDestinationConverter.toDeeplink(uri), uri, referrer)
    }
}
