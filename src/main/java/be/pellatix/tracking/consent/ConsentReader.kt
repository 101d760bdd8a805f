package be.pellatix.tracking.consent

/**
 * Holds the latest consent; until one is set, events wait and tracking is anonymous.
 */
class ConsentReader {
    @Volatile
    var consent: Consent? = null

    fun isConsentSet(): Boolean = consent != null

    val isSnowplowAllowed: Boolean get() = consent?.snowplowAllowed == true
}
