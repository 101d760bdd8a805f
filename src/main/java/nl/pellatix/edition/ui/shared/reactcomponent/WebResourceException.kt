package nl.pellatix.edition.ui.shared.reactcomponent

class WebResourceException(
    val errorCode: Int,
    val description: String?,
    val failingUrl: String?
) : Exception() {
    /**
     * Null description or URL appears as "null" in the message.
     */
    override val message: String
        get() = "Error loading: $failingUrl WebViewClient errorcode:$errorCode descr: $description"
}
