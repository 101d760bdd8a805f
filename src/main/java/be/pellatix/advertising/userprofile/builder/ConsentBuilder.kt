/*
 * Converts a name-to-string map into Consent flags: each key is matched against a constant's
 * consentName, and keys that match no constant are dropped.
 */
package be.pellatix.advertising.userprofile.builder

import be.pellatix.advertising.userprofile.base.model.Consent

internal object ConsentBuilder : Builder<Map<String, String>, Map<Consent, Boolean>> {

    override fun build(param: Map<String, String>): Map<Consent, Boolean> {
        return param.mapNotNull {
            val key = it.key
            val value = it.value
            // toBoolean gives true only for "true" in any letter case, so any other value becomes
            // false.
            fromConsentName(key)?.let { nullableKey -> nullableKey to value.toBoolean() }
        }.toMap()
    }

    fun fromConsentName(value: String): Consent? {
        for (consent in Consent.values()) {
            if (consent.consentName == value) {
                return consent
            }
        }
        return null
    }
}
