/*
 * Supplies Tag Manager with a consent string read from one function that every instance shares
 * through the companion. Until a source is set, or after it is set to null, getValue returns null.
 * Reads and writes both lock on the class.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep

import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class ConsentStringVariableProvider : CustomVariableProvider {
    override fun getValue(map: Map<String, Any>): String? =
        synchronized(ConsentStringVariableProvider::class.java) {
            consentStringSource?.invoke()
        }

    companion object {
        private var consentStringSource: (() -> String)? = null
        fun setConsentStringSource(source: (() -> String)?) = synchronized(ConsentStringVariableProvider::class.java) {
            consentStringSource = source
        }
    }
}
