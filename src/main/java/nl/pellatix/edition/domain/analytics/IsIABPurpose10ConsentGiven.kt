/*
 * Exposes IAB purpose 10 consent to Tag Manager as a string. It calls a static supplier that
 * FirebaseTracker's observer installs, and both access paths synchronize on the class object.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

// Tag Manager variable reporting whether IAB purpose 10 consent was given
@Keep
class IsIABPurpose10ConsentGiven : CustomVariableProvider {

    /**
     * Returns "true" or "false" from the current supplier, or the string "null" until
     * setIABPurpose10ConsentGivenSource has run once.
     */
    override fun getValue(map: Map<String, Any>): String {
        synchronized(IsIABPurpose10ConsentGiven::class.java) {
            return iabPurpose10ConsentGivenSource?.invoke().toString()
        }
    }

    companion object {
        private var iabPurpose10ConsentGivenSource: (() -> Boolean)? = null

        /**
         * Shares the lock with getValue, so a concurrent read sees either the old supplier or the
         * new one, never a partial update.
         */
        fun setIABPurpose10ConsentGivenSource(source: () -> Boolean) {
            synchronized(IsIABPurpose10ConsentGiven::class.java) {
                iabPurpose10ConsentGivenSource = source
            }
        }
    }
}
