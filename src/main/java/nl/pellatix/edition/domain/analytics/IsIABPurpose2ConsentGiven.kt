/*
 * Supplies a consent flag to Google Tag Manager as text, taken from a lambda that the app
 * registers in the companion. Reads and writes lock on the same class object.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class IsIABPurpose2ConsentGiven : CustomVariableProvider {

    /**
     * Gives "true" or "false", or "null" when no source is set. The source is called inside the
     * lock, so it cannot be swapped mid-call.
     */
    override fun getValue(map: Map<String, Any>): String = synchronized(IsIABPurpose2ConsentGiven::class.java) {
        iabPurpose2ConsentGivenSource?.invoke().toString()
    }

    companion object {
        @JvmField
        var iabPurpose2ConsentGivenSource: (() -> Boolean)? = null

        fun setIABPurpose2ConsentGivenSource(iabPurpose2ConsentGivenSource: (() -> Boolean)?) {
            synchronized(IsIABPurpose2ConsentGiven::class.java) {
                this.iabPurpose2ConsentGivenSource = iabPurpose2ConsentGivenSource
            }
        }
    }
}
