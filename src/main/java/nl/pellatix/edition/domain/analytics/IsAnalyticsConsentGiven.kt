/*
 * Exposes analytics consent to Tag Manager as a string. FirebaseTracker's observer installs a
 * static supplier, and each Tag Manager read calls that supplier under a class-level lock.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

// Tag Manager variable reporting whether analytics consent was given
@Keep
class IsAnalyticsConsentGiven : CustomVariableProvider {

    /**
     * The result is "true" or "false", or the string "null" while no source has been set, because
     * toString on a null Kotlin value yields "null".
     */
    override fun getValue(map: Map<String, Any>): String {
        synchronized(IsAnalyticsConsentGiven::class.java) {
            return analyticsConsentGivenSource?.invoke().toString()
        }
    }

    companion object {
        /**
         * Shared by every instance Tag Manager creates, which is why it sits in the companion and
         * not on the instance.
         */
        private var analyticsConsentGivenSource: (() -> Boolean)? = null

        fun setAnalyticsConsentGivenSource(source: () -> Boolean) {
            synchronized(IsAnalyticsConsentGiven::class.java) {
                analyticsConsentGivenSource = source
            }
        }
    }
}
