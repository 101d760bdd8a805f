package nl.pellatix.edition.ui.shared.reactcomponent

/**
 * Handlers a SimpleWebViewClient calls on load, error and link events.
 */
interface WebViewCallback {
    var onReady: () -> Unit
    var onError: () -> Unit
    var onOpenUrl: (url: String) -> Unit
}
