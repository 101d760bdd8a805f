// Stand-in for the PSPDFKit SDK entry point (a licensed native PDF renderer not served here): analytics clients only.
package com.pspdfkit

import android.os.Bundle
import com.pspdfkit.analytics.AnalyticsClient

object PSPDFKit {
    private val analyticsClients = mutableListOf<AnalyticsClient>()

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
