package nl.pellatix.edition.navigation

import android.net.Uri
import nl.pellatix.edition.navigation.model.Deeplink

/**
 * Reads a link into a [Deeplink], and a deeplink into the [Router.Destination] that opens it (null
 * for deeplinks that the app's own tabs show).
 */
interface DeeplinkDestinationConverter {
    fun toDeeplink(uri: Uri): Deeplink

    fun toDestination(deeplink: Deeplink): Router.Destination?

    fun toDestination(uri: Uri): Router.Destination? = toDestination(toDeeplink(uri))
}
