/*
 * Holds a single WebView configuration entry point for CIM tracking.
 */
package nl.pellatix.edition.domain.analytics.cim

import android.webkit.WebView

object CimTrackerConfig {
    
    fun configureWebView(webView: WebView) {
    }
}
