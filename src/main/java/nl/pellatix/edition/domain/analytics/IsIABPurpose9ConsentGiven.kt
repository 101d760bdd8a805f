/*
 * Gives Google Tag Manager a consent flag as text, produced by a lambda stored in the companion.
 * The stored lambda is read and replaced under one class-wide lock.
 */
package nl.pellatix.edition.domain.analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class IsIABPurpose9ConsentGiven : CustomVariableProvider {

    /**
     * A source returning false gives "false". A missing source gives "null", not "false", so the
     * two cases stay distinct.
     */
    override fun getValue(map: Map<String, Any>): String = synchronized(IsIABPurpose9ConsentGiven::class.java) {
        iabPurpose9ConsentGivenSource?.invoke().toString()
    }

    companion object {
        @JvmField
        var iabPurpose9ConsentGivenSource: (() -> Boolean)? = null

        fun setIABPurpose9ConsentGivenSource(iabPurpose9ConsentGivenSource: (() -> Boolean)?) {
            synchronized(IsIABPurpose9ConsentGiven::class.java) {
                this.iabPurpose9ConsentGivenSource = iabPurpose9ConsentGivenSource
            }
        }
    }
}
