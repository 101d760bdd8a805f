package nl.pellatix.edition.domain.analytics

import android.content.Context
import android.os.Handler
import android.os.Looper

import be.pellatix.advertising.userprofile.UserProfileSDK
import be.pellatix.android.news.mobilepa.R

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.domain.analytics.events.AnalyticsEvent
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegration
import nl.pellatix.edition.repositories.analytics.EventFactory

/**
 * Only Firebase receives events. Cim and Comscore start on construction; Snowplow and Facebook
 * start on the first privacy wall notification.
 */
internal class AnalyticsDispatcherFirebase(
    val context: Context,
    private val analyticsRegistry: AnalyticsRegistry,
    private val privacyWallIntegration: PrivacyWallIntegration,
    private val eventFactory: EventFactory,
    firebaseAnalytics: AnalyticsTracker = AnalyticsTrackerImpl(context),
    private val handler: Handler = Handler(Looper.getMainLooper()),
    userProfileSDK: UserProfileSDK = UserProfileSDK
) : AnalyticsDispatcher {

    private val res = AndroidResourceProvider.getInstance(context)
    /**
     * Null until that notification, and stays null if the Facebook app id is empty.
     */
    private var facebookAnalytics: FacebookAnalytics? = null
    private val firebaseTracker = FirebaseTracker(
        privacyWallIntegration = privacyWallIntegration,
        eventFactory = eventFactory,
        firebaseAnalytics = firebaseAnalytics,
        userProfileSDK = userProfileSDK
    )

    /**
     * Must stay below the property initializers, because startTrackers reads res.
     */
    init {
        startTrackers()
    }

    private fun startTrackers() {
        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Starting analytics tracers", null, TolbaakenLogLevel.Debug) }

        val defaultPageUrl = res.getString(R.string.snowplow_default_page_url)
        val snowplowAppId = res.getString(R.string.snowplow_id)
        val cimScriptId = res.getString(R.string.cim_gemius_script_id)

        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Starting CimTracker", null, TolbaakenLogLevel.Debug) }
        analyticsRegistry.startCim(context, cimScriptId)

        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Starting Comscore", null, TolbaakenLogLevel.Debug) }
        analyticsRegistry.startComscore(context, "COMSCORE_PUBLISHER_ID", "total")

        val facebookAppId = res.getString(R.string.facebook_app_id)
        val facebookAppName = res.getString(R.string.facebook_app_name)

        // Snowplow and Facebook are started once the privacy wall reports a change
        privacyWallIntegration.addObserver(object : () -> Unit {
            // Written as an anonymous object rather than a lambda, so that this refers to the
            // observer and removeObserver can unregister it.
            override fun invoke() {
                try {
                    Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Starting Snowplow", null, TolbaakenLogLevel.Debug) }
                    // Consent is passed as a function, so it is read when called rather than fixed
                    // now.
                    analyticsRegistry.startSnowplow(context, defaultPageUrl, snowplowAppId) {
                        privacyWallIntegration.isContentRecommendationConsentGivenSource()
                    }

                    if (facebookAppId.isNotEmpty()) {
                        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Starting Facebook", null, TolbaakenLogLevel.Debug) }
                        // Gets consent as it is now; later changes arrive through
                        // observeMarketingConsentForFacebookTracking.
                        facebookAnalytics = analyticsRegistry.startFacebook(
                            context,
                            facebookAppId,
                            facebookAppName,
                            privacyWallIntegration.isMarketingConsentGivenSource()
                        )
                    }

                    // Reached only if nothing above threw. Otherwise the observer stays registered
                    // and the whole block, Snowplow included, runs again on the next notification.
                    privacyWallIntegration.removeObserver(this)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })

        observeMarketingConsentForFacebookTracking()
    }

    private fun observeMarketingConsentForFacebookTracking() {
        // Runs on every change, but only logs until Facebook has started.
        privacyWallIntegration.addObserver {
            facebookAnalytics?.setMarketingConsent(privacyWallIntegration.isMarketingConsentGivenSource)
                ?: Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Unable to set marketing consent for Facebook SDK", null, TolbaakenLogLevel.Debug) }
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        firebaseTracker.trackEvent(event)
    }
}
