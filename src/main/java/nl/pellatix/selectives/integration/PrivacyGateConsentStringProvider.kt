/*
 * Holds app-wide lambdas that produce consent strings when invoked. Each setter replaces any
 * earlier source, and both sources stay null until set.
 */
package nl.pellatix.selectives.integration

class PrivacyGateConsentStringProvider {
    companion object {
        private var consentStringSource: (() -> String)? = null
        private var iabConsentStringSource: (() -> String)? = null

        fun setConsentStringSource(source: () -> String) {
            consentStringSource = source
        }

        fun setIabConsentStringSource(source: () -> String) {
            iabConsentStringSource = source
        }
    }
}
