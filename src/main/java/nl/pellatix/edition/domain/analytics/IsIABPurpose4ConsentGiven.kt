/*
 * Answers a Tag Manager variable with a consent flag from a lambda held in the companion. Getter
 * and setter synchronize on the class object, so their calls never overlap.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class IsIABPurpose4ConsentGiven : CustomVariableProvider {

    /**
     * Returns "true" or "false" from the source, or "null" if it is unset. A slow source blocks
     * the setter until it returns.
     */
    override fun getValue(map: Map<String, Any>): String = synchronized(IsIABPurpose4ConsentGiven::class.java) {
        iabPurpose4ConsentGivenSource?.invoke().toString()
    }

    companion object {
        @JvmField
        var iabPurpose4ConsentGivenSource: (() -> Boolean)? = null

        fun setIABPurpose4ConsentGivenSource(iabPurpose4ConsentGivenSource: (() -> Boolean)?) {
            synchronized(IsIABPurpose4ConsentGiven::class.java) {
                this.iabPurpose4ConsentGivenSource = iabPurpose4ConsentGivenSource
            }
        }
    }
}
