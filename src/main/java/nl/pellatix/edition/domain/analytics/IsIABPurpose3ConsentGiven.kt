/*
 * Passes a consent flag to Google Tag Manager as a string, computed by a registered lambda. @Keep
 * keeps the class through code shrinking so it can still be found by name.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class IsIABPurpose3ConsentGiven : CustomVariableProvider {

    /**
     * A registered source yields "true" or "false". Before registration, or after passing null to
     * the setter, the safe call yields the string "null".
     */
    override fun getValue(map: Map<String, Any>): String = synchronized(IsIABPurpose3ConsentGiven::class.java) {
        iabPurpose3ConsentGivenSource?.invoke().toString()
    }

    companion object {
        @JvmField
        var iabPurpose3ConsentGivenSource: (() -> Boolean)? = null

        fun setIABPurpose3ConsentGivenSource(iabPurpose3ConsentGivenSource: (() -> Boolean)?) {
            synchronized(IsIABPurpose3ConsentGiven::class.java) {
                this.iabPurpose3ConsentGivenSource = iabPurpose3ConsentGivenSource
            }
        }
    }
}
