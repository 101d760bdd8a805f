// Stand-in for the Sourcepoint CMP SDK's GDPRConsentLib (a consent service, not served): no server; the
// consent view is one button, and the consent given there is kept per property in this app's preferences.
package com.sourcepoint.gdpr_cmplibrary

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import java.util.UUID

class GDPRConsentLib private constructor(private val builder: Builder) {

    private val preferences = builder.activity.getSharedPreferences("sourcepoint_${builder.propertyId}", Context.MODE_PRIVATE)

    /** Reports the stored consent, or shows the consent view when none is stored yet. */
    fun run() {
        val uuid = preferences.getString(KEY_UUID, null)
        if (uuid == null) showPm() else builder.onConsentReady(consent(uuid))
    }

    /** Shows the consent view; its button stores the consent, closes the view and reports it. */
    fun showPm() {
        val view = Button(builder.activity).apply { text = "OK" }
        view.setOnClickListener {
            val uuid = preferences.getString(KEY_UUID, null) ?: UUID.randomUUID().toString()
            preferences.edit().putString(KEY_UUID, uuid).putString(KEY_AUTH_ID, builder.authId).apply()
            builder.onConsentUIFinished(view)
            builder.onConsentReady(consent(uuid))
        }
        builder.onConsentUIReady(view)
    }

    // No purpose is accepted in this view: only what needs no consent.
    private fun consent(uuid: String) = GDPRUserConsent(uuid, null, emptyList(), mapOf("IABTCF_PolicyVersion" to POLICY_VERSION))

    class Builder internal constructor(
        internal val accountId: Int,
        internal val propertyName: String,
        internal val propertyId: Int,
        internal val pmId: String,
        internal val activity: Activity
    ) {
        internal var shouldCleanConsentOnError = true
        internal var onError: (Exception) -> Unit = {}
        internal var onConsentReady: (GDPRUserConsent) -> Unit = {}
        internal var onConsentUIReady: (View) -> Unit = {}
        internal var onConsentUIFinished: (View) -> Unit = {}
        internal var authId: String? = null

        fun setShouldCleanConsentOnError(value: Boolean) = apply { shouldCleanConsentOnError = value }
        fun setOnError(callback: (Exception) -> Unit) = apply { onError = callback }
        fun setOnConsentReady(callback: (GDPRUserConsent) -> Unit) = apply { onConsentReady = callback }
        fun setOnConsentUIReady(callback: (View) -> Unit) = apply { onConsentUIReady = callback }
        fun setOnConsentUIFinished(callback: (View) -> Unit) = apply { onConsentUIFinished = callback }
        fun setAuthId(value: String?) = apply { authId = value }
        fun build() = GDPRConsentLib(this)
    }

    companion object {
        private const val KEY_UUID = "consentUUID"
        private const val KEY_AUTH_ID = "authId"
        private const val POLICY_VERSION = 2

        fun newBuilder(accountId: Int, propertyName: String, propertyId: Int, pmId: String, activity: Activity) =
            Builder(accountId, propertyName, propertyId, pmId, activity)
    }
}
