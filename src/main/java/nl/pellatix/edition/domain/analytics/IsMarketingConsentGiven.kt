/*
 * Supplies a marketing consent flag to Google Tag Manager as a string from a registered lambda.
 * Registration and reads share the class lock.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class IsMarketingConsentGiven : CustomVariableProvider {

    /**
     * Returns "true" or "false" from the source, or the string "null" while none is set. The
     * lambda runs under the lock.
     */
    override fun getValue(map: Map<String, Any>): String = synchronized(IsMarketingConsentGiven::class.java) {
        marketingConsentGivenSource?.invoke().toString()
    }

    companion object {
        @JvmField
        var marketingConsentGivenSource: (() -> Boolean)? = null

        fun setMarketingConsentGivenSource(marketingConsentGivenSource: (() -> Boolean)?) {
            synchronized(IsMarketingConsentGiven::class.java) {
                this.marketingConsentGivenSource = marketingConsentGivenSource
            }
        }
    }
}
