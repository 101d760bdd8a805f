package nl.pellatix.edition.ui.shared.reactcomponent

/**
 * All handlers start as no-ops; callers replace only those they need.
 */
class WebViewCallbacksImpl : WebViewCallback {
    override var onReady = {}
    override var onError = {}
    override var onOpenUrl = { _: String -> }
}
