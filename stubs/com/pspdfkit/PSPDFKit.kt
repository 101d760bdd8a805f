// Stand-in for the PSPDFKit SDK entry point (a licensed native PDF renderer not served here): analytics clients,
// and initialisation, which runs as a trial: the stand-in validates no licence, so it refuses any key.
package com.pspdfkit

import android.content.Context
import android.os.Bundle
import com.pspdfkit.analytics.AnalyticsClient

object PSPDFKit {
    private val analyticsClients = mutableListOf<AnalyticsClient>()

    /** Without a key the SDK runs as a trial; a key is refused, as no licence can be checked here. */
    @JvmStatic
    fun initialize(context: Context, licenseKey: String?) {
        require(licenseKey.isNullOrBlank()) { "The PDF renderer stand-in accepts no licence key" }
    }

    /** Returns false when the client was already added. */
    @JvmStatic
    fun addAnalyticsClient(client: AnalyticsClient): Boolean {
        if (analyticsClients.contains(client)) return false
        return analyticsClients.add(client)
    }

    /** Hands a viewer event to every added client, as the SDK does. */
    internal fun sendAnalyticsEvent(name: String, data: Bundle?) {
        analyticsClients.toList().forEach { it.onEvent(name, data) }
    }
}
