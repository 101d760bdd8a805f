/*
 * Exposes functional consent to Tag Manager as a string. It reads a static supplier that
 * FirebaseTracker's observer replaces, and it guards reads and writes with the same class-level
 * lock.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

// Tag Manager variable reporting whether functional consent was given
@Keep
class IsFunctionalConsentGiven : CustomVariableProvider {

    /**
     * The supplier runs while the lock is held, so a read cannot interleave with a replacement.
     * Before any source is set, this returns "null".
     */
    override fun getValue(map: Map<String, Any>): String {
        synchronized(IsFunctionalConsentGiven::class.java) {
            return functionalConsentGivenSource?.invoke().toString()
        }
    }

    companion object {
        private var functionalConsentGivenSource: (() -> Boolean)? = null

        /**
         * Replaces the supplier completely. Later reads call only the latest function passed here.
         */
        fun setFunctionalConsentGivenSource(source: () -> Boolean) {
            synchronized(IsFunctionalConsentGiven::class.java) {
                functionalConsentGivenSource = source
            }
        }
    }
}
