/*
 * Exposes a consent flag to Google Tag Manager as text, read on each request from a lambda the app
 * sets through the companion. Both paths lock on the same class object.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class IsIABPurpose7ConsentGiven : CustomVariableProvider {

    /**
     * Returns "true" or "false", or "null" with no source. Nothing is cached, so each request
     * calls the lambda again.
     */
    override fun getValue(map: Map<String, Any>): String = synchronized(IsIABPurpose7ConsentGiven::class.java) {
        iabPurpose7ConsentGivenSource?.invoke().toString()
    }

    companion object {
        @JvmField
        var iabPurpose7ConsentGivenSource: (() -> Boolean)? = null

        fun setIABPurpose7ConsentGivenSource(iabPurpose7ConsentGivenSource: (() -> Boolean)?) {
            synchronized(IsIABPurpose7ConsentGiven::class.java) {
                this.iabPurpose7ConsentGivenSource = iabPurpose7ConsentGivenSource
            }
        }
    }
}
