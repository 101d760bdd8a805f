package nl.pellatix.edition.navigation.model

import android.net.Uri

/**
 * A deeplink the app was opened with: what it reads as, the link itself and the page or app that
 * referred to it (when known).
 */
data class StartupDeeplink(
    val deeplink: Deeplink,
    val uri: Uri?,
    val referrer: Uri?,
)
