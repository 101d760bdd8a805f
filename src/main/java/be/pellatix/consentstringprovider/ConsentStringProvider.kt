package be.pellatix.consentstringprovider

/**
 * Hands the platform's consent answers to the SDKs that need them: the platform sets each source
 * once, the SDKs call it whenever they need the current answer.
 */
object ConsentStringProvider {

    /**
     * Version of this provider's API (1.9.0); the video SDK needs 190 or more.
     */
    const val providerVersion: Int = 190

    /**
     * The IAB TCF consent string, or null while the platform has not set a source.
     */
    var IABConsentStringSource: (() -> String)? = null
        private set

    fun setIABConsentStringSource(source: () -> String) {
        IABConsentStringSource = source
    }
}
