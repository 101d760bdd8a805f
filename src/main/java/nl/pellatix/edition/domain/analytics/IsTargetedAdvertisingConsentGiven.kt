/*
 * Supplies a targeted-advertising consent flag to Google Tag Manager as text from a lambda stored
 * in the companion. Stores and reads are serialized on the class object.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class IsTargetedAdvertisingConsentGiven : CustomVariableProvider {

    /**
     * Gives "true" or "false" from the source, or "null" before one is registered or after it is
     * cleared with null. The lambda runs inside the lock.
     */
    override fun getValue(map: Map<String, Any>): String = synchronized(IsTargetedAdvertisingConsentGiven::class.java) {
        targetedAdvertisingConsentGivenSource?.invoke().toString()
    }

    companion object {
        @JvmField
        var targetedAdvertisingConsentGivenSource: (() -> Boolean)? = null

        fun setTargetedAdvertisingConsentGivenSource(targetedAdvertisingConsentGivenSource: (() -> Boolean)?) {
            synchronized(IsTargetedAdvertisingConsentGiven::class.java) {
                this.targetedAdvertisingConsentGivenSource = targetedAdvertisingConsentGivenSource
            }
        }
    }
}
