/*
 * Supplies a consent flag to Google Tag Manager as text, read from a lambda the app registers
 * here. Reads and registrations share one class-level lock.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class IsIABPurpose1ConsentGiven : CustomVariableProvider {

    /**
     * Gives "true" or "false" from the source, or the string "null" while no source is registered.
     * The lambda runs while the lock is held.
     */
    override fun getValue(map: Map<String, Any>): String = synchronized(IsIABPurpose1ConsentGiven::class.java) {
        iabPurpose1ConsentGivenSource?.invoke().toString()
    }

    companion object {
        @JvmField
        var iabPurpose1ConsentGivenSource: (() -> Boolean)? = null

        fun setIABPurpose1ConsentGivenSource(iabPurpose1ConsentGivenSource: (() -> Boolean)?) {
            synchronized(IsIABPurpose1ConsentGiven::class.java) {
                this.iabPurpose1ConsentGivenSource = iabPurpose1ConsentGivenSource
            }
        }
    }
}
