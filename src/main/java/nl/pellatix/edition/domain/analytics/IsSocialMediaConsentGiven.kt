/*
 * Hands a social-media consent flag to Google Tag Manager as a string, computed by a lambda that
 * the app registers. Getter and setter share one class lock.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class IsSocialMediaConsentGiven : CustomVariableProvider {

    /**
     * Returns "true" or "false", or "null" when unset. The source is invoked anew on every
     * request.
     */
    override fun getValue(map: Map<String, Any>): String = synchronized(IsSocialMediaConsentGiven::class.java) {
        socialMediaConsentGivenSource?.invoke().toString()
    }

    companion object {
        @JvmField
        var socialMediaConsentGivenSource: (() -> Boolean)? = null

        fun setSocialMediaConsentGivenSource(socialMediaConsentGivenSource: (() -> Boolean)?) {
            synchronized(IsSocialMediaConsentGiven::class.java) {
                this.socialMediaConsentGivenSource = socialMediaConsentGivenSource
            }
        }
    }
}
