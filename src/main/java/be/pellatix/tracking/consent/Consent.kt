package be.pellatix.tracking.consent

/**
 * The user's consent as the app's consent manager knows it.
 */
data class Consent(
    val snowplowAllowed: Boolean,
    val consentString: String? = null,
    val purposes: Map<String, Boolean> = emptyMap()
)
