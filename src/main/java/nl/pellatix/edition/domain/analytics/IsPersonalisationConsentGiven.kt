/*
 * Reports a personalisation consent flag to Google Tag Manager as text, read from a lambda the app
 * registers in the companion. Reads and registration lock on the class object.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class IsPersonalisationConsentGiven : CustomVariableProvider {

    /**
     * Gives "true" or "false" when a source is set, otherwise the literal string "null" from the
     * safe call.
     */
    override fun getValue(map: Map<String, Any>): String = synchronized(IsPersonalisationConsentGiven::class.java) {
        personalisationConsentGivenSource?.invoke().toString()
    }

    companion object {
        @JvmField
        var personalisationConsentGivenSource: (() -> Boolean)? = null

        fun setPersonalisationConsentGivenSource(personalisationConsentGivenSource: (() -> Boolean)?) {
            synchronized(IsPersonalisationConsentGiven::class.java) {
                this.personalisationConsentGivenSource = personalisationConsentGivenSource
            }
        }
    }
}
