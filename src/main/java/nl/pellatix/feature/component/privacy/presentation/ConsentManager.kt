// The privacy component's ConsentManager (missing from the tree, written from its callers): a plain
// consent dialog (accept all / reject all) whose choice is kept in SharedPreferences.
package nl.pellatix.feature.component.privacy.presentation

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle
import be.pellatix.tracking.consent.Consent
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import nl.pellatix.feature.component.privacy.domain.model.CustomPurpose

class ConsentManager(context: Context) {

    private val preferences = context.getSharedPreferences("consent_manager", Context.MODE_PRIVATE)
    private var resumedActivity: WeakReference<Activity>? = null

    init {
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityResumed(activity: Activity) {
                    resumedActivity = WeakReference(activity)
                }
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
                override fun onActivityStarted(activity: Activity) = Unit
                override fun onActivityPaused(activity: Activity) = Unit
                override fun onActivityStopped(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
                override fun onActivityDestroyed(activity: Activity) = Unit
            }
        )
    }

    /** The platform treats every user as one who must be asked. */
    val isConsentRequired: Boolean = true

    /** Null until the user has chosen. */
    val consentGiven: Boolean?
        get() = if (preferences.contains(KEY_ACCEPTED)) preferences.getBoolean(KEY_ACCEPTED, false) else null

    /** Asks for consent when none was given yet. */
    suspend fun refreshConsent(activity: Activity) {
        if (consentGiven == null) askConsent(activity)
    }

    suspend fun requestUpdateIfRequired(activity: Activity) = refreshConsent(activity)

    /** Shows the consent choice again, whatever was chosen before. */
    suspend fun resurfaceConsent(activity: Activity) = askConsent(activity)

    /** Shows the consent choice on the screen in front, without waiting for it. */
    fun showSettings() {
        resumedActivity?.get()?.let { showDialog(it) {} }
    }

    fun hasConsentForPurposes(): Boolean = consentGiven == true

    fun isCustomPurposeAllowed(purpose: CustomPurpose): Boolean = consentGiven == true

    fun resetConsentChoices() {
        preferences.edit().remove(KEY_ACCEPTED).apply()
    }

    fun resetUserConsentChoices() = resetConsentChoices()

    fun getConsent(): Consent? = consentGiven?.let { Consent(snowplowAllowed = it) }

    private suspend fun askConsent(activity: Activity) = suspendCancellableCoroutine { continuation ->
        val dialog = showDialog(activity) { if (continuation.isActive) continuation.resume(Unit) }
        continuation.invokeOnCancellation { dialog.dismiss() }
    }

    private fun showDialog(activity: Activity, onChosen: () -> Unit): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle("Privacy")
            .setMessage("Do you allow cookies and similar techniques for analytics, personalised content and ads?")
            .setPositiveButton("Accept all") { _, _ -> store(true) }
            .setNegativeButton("Reject all") { _, _ -> store(false) }
            .setCancelable(false)
            .setOnDismissListener { onChosen() }
            .show()

    private fun store(accepted: Boolean) {
        preferences.edit().putBoolean(KEY_ACCEPTED, accepted).apply()
    }

    private companion object {
        const val KEY_ACCEPTED = "accepted"
    }
}
