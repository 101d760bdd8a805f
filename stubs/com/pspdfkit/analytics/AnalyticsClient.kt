// Stand-in for PSPDFKit's analytics client interface.
package com.pspdfkit.analytics

import android.os.Bundle

interface AnalyticsClient {
    fun onEvent(name: String, data: Bundle?)
}
