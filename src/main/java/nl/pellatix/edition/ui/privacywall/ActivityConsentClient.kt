/*
 * Connects the Sourcepoint GDPRConsentLib to the app's ConsentClient contract for a single
 * FragmentActivity. Each public entry point builds a new library instance through
 * buildLifeCycleAwareConsentLib. That method routes every library callback through
 * makeActivityAware, so results reach callers on the main thread and only while the activity is
 * resumed. When consent is ready, the received GDPRUserConsent is installed as the
 * PrivacyWallIntegration instance before the caller's completion runs. The two UI callbacks are
 * mutable fields that are read as defaults at build time, so they must be set before a build to
 * take effect.
 */
package nl.pellatix.edition.ui.privacywall

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.whenResumed
import be.pellatix.android.news.mobilepa.R
import com.q42.tolbaaken.TolbaakenLogLevel
import com.q42.tolbaaken.log
import com.sourcepoint.gdpr_cmplibrary.GDPRConsentLib
import com.sourcepoint.gdpr_cmplibrary.GDPRUserConsent
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegration
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegrationTCF2
import nl.pellatix.edition.repositories.ConsentConfigurationRepository

class ActivityConsentClient(
    val activity: FragmentActivity,
    private val consentConfigurationRepository: ConsentConfigurationRepository,
) : ConsentClient {

    override var onConsentUiReadyCallback: (View) -> Unit = {}
    override var onConsentUiFinishedCallback: (View) -> Unit = {}
    /**
     * The account, property and privacy-manager identifiers are read from resources once, at
     * construction, and reused by every builder.
     */
    private val accountId = activity.resources.getInteger(R.integer.privacy_wall_account_id)
    private val propertyName = activity.getString(R.string.privacy_wall_property_name)
    private val propertyId = activity.resources.getInteger(R.integer.privacy_wall_property_id)
    private val pmId = activity.getString(R.string.privacy_wall_pm_id)

    // Wraps the callback so it runs on the main thread once the activity is resumed.
    fun <T> makeActivityAware(callback: (T) -> Unit): (T) -> Unit {
        log("Make activity aware: $callback", level = TolbaakenLogLevel.Debug)
        fun handle(t: T) {
            log(
                "Posting result to Main state: ${activity.lifecycle.currentState}",
                level = TolbaakenLogLevel.Debug
            )
            // Dispatchers.Main.immediate runs at once when already on the main thread, and
            // whenResumed suspends until the lifecycle reaches RESUMED, so a result that arrives
            // while the activity is paused is delayed rather than delivered.
            CoroutineScope(Dispatchers.Main.immediate).launch {
                activity.lifecycle.whenResumed { callback(t) }
            }
        }
        return ::handle
    }

    /**
     * This builds the same callbacks as showConsentUi and differs only in calling run() instead of
     * showPm(); both error and ready map onto a ConsentResult.
     */
    override fun checkConsentUpdated(onComplete: (ConsentResult) -> Unit) {
        buildLifeCycleAwareConsentLib(
            onError = { exception -> onComplete(ConsentResult.error(exception)) },
            onConsentReady = { onComplete(ConsentResult.success()) }
        ).run()
    }

    override fun showConsentUi(onComplete: (ConsentResult) -> Unit) {
        buildLifeCycleAwareConsentLib(
            onError = { exception -> onComplete(ConsentResult.error(exception)) },
            onConsentReady = { onComplete(ConsentResult.success()) }
        ).showPm()
    }

    /**
     * This resumes on the first callback of any kind, errors included, so it only signals that the
     * library responded. The hasCompleted flag blocks a second resume, which would throw on an
     * already resumed continuation.
     */
    override suspend fun awaitSdkReady(): Unit = suspendCancellableCoroutine { continuation ->
        var hasCompleted = false
        fun complete() {
            if (!hasCompleted) {
                hasCompleted = true
                continuation.resume(Unit)
            }
        }

        buildLifeCycleAwareConsentLib(
            onError = { complete() },
            onConsentReady = { complete() },
            onConsentUiReady = { complete() },
            onConsentUiFinished = { complete() }
        ).run()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun buildLifeCycleAwareConsentLib(
        onError: (exception: Exception) -> Unit,
        onConsentReady: () -> Unit,
        onConsentUiReady: (view: View) -> Unit = onConsentUiReadyCallback,
        onConsentUiFinished: (view: View) -> Unit = onConsentUiFinishedCallback,
    ): GDPRConsentLib {
        val androidResourceProvider = AndroidResourceProvider.getInstance(activity)

        val onConsentReadyAware = makeActivityAware { it: GDPRUserConsent ->
            log("ready!", level = TolbaakenLogLevel.Debug)
            // The integration is set before onConsentReady so that callers already see the new
            // consent state when their completion runs.
            PrivacyWallIntegration.setConcreteInstance(
                activity,
                PrivacyWallIntegrationTCF2(
                    resources = androidResourceProvider,
                    userConsent = it,
                    consentUUID = it.uuid
                )
            )
            onConsentReady()
        }

        return GDPRConsentLib.newBuilder(
            accountId, propertyName, propertyId, pmId, activity
        ).apply {
            setShouldCleanConsentOnError(false)
            setOnError(makeActivityAware(onError))
            setOnConsentReady(onConsentReadyAware)
            // The auth id is fetched from the repository on each build, not cached.
            setAuthId(consentConfigurationRepository.getAuthId())
            setOnConsentUIReady(makeActivityAware(onConsentUiReady))
            setOnConsentUIFinished(makeActivityAware(onConsentUiFinished))
        }.build()
    }
}
